package com.belrebex.core.eventbus;

/**
 * A call started; the pending contacts sync waits.
 */
public class EventCall {
}
