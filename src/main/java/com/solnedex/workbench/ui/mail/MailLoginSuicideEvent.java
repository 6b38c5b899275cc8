/*
 * A data-free event that the mail login screen posts on EventBus, where only its type carries
 * meaning.
 */
package com.solnedex.workbench.ui.mail;

public class MailLoginSuicideEvent implements IEventType {

}
