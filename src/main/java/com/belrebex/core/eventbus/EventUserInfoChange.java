package com.belrebex.core.eventbus;

/**
 * A member's information changed.
 */
public class EventUserInfoChange {
}
