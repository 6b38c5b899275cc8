package com.belrebex.core.eventbus;

/**
 * The customised entries changed; the message-box card is redrawn.
 */
public class EventCustomize {
}
