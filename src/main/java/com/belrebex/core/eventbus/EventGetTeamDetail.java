package com.belrebex.core.eventbus;

/**
 * The team schedule's detail was loaded.
 */
public class EventGetTeamDetail {
}
