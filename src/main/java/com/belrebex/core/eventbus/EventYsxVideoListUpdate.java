package com.belrebex.core.eventbus;

/**
 * The video meetings changed; their list is loaded again.
 */
public class EventYsxVideoListUpdate {
}
