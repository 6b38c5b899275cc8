package com.belrebex.core.eventbus;

/**
 * The web login state changed.
 */
public class EventWebLogin {
}
