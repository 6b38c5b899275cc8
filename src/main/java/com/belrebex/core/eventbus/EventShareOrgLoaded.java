package com.belrebex.core.eventbus;

/**
 * The shared organisations were loaded from the server.
 */
public class EventShareOrgLoaded {
}
