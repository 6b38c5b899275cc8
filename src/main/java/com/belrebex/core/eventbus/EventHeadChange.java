package com.belrebex.core.eventbus;

/**
 * The user's avatar changed.
 */
public class EventHeadChange {
}
