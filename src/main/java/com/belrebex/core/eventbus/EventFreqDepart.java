package com.belrebex.core.eventbus;

/**
 * The frequently used departments changed.
 */
public class EventFreqDepart {
}
