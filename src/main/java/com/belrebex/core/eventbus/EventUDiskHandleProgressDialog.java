package com.belrebex.core.eventbus;

/**
 * A disk operation's progress dialog is to be handled.
 */
public class EventUDiskHandleProgressDialog {
}
