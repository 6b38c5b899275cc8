package com.belrebex.core.eventbus;

/**
 * The user's tools changed; the tools card is redrawn.
 */
public class EventUpdateTools {
}
