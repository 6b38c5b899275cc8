package com.belrebex.core.eventbus;

/**
 * The work cards are to be loaded again.
 */
public class EventUpdateWork {
}
