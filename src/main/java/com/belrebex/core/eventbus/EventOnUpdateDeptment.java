package com.belrebex.core.eventbus;

/**
 * A department of the shown organisation changed.
 */
public class EventOnUpdateDeptment {
}
