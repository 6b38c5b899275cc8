/*
 * An interface that declares no methods or constants.
 */
package com.solnedex.workbench.ui.mail;

public interface IEventType {
}
