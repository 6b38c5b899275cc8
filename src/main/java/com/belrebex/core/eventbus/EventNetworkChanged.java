package com.belrebex.core.eventbus;

/**
 * The network came or went.
 */
public class EventNetworkChanged {
}
