package com.belrebex.core.eventbus;

/**
 * Trail recording started or stopped.
 */
public class EventTrailRecord {
}
