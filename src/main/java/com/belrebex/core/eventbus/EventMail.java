package com.belrebex.core.eventbus;

/**
 * A mail event for the notification; type names its kind (4: a send failed).
 */
public class EventMail {

    public int type;
}
