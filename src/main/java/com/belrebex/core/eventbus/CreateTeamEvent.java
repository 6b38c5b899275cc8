package com.belrebex.core.eventbus;

/**
 * A team was created; the work list is shown.
 */
public class CreateTeamEvent {
}
