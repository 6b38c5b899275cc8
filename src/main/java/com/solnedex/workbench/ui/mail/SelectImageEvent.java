/*
 * Event type with no fields, so subscribers can react only to its arrival.
 */
package com.solnedex.workbench.ui.mail;

public class SelectImageEvent implements IEventType
{
}
