package com.belrebex.core.eventbus;

/**
 * The frequent contacts changed and their list is to be reloaded.
 */
public class EventFrequentRefresh {
}
