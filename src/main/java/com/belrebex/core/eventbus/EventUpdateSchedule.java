package com.belrebex.core.eventbus;

/**
 * Schedules changed. targets names the lists to reload (2 notices, 3 meetings, 5 reminders);
 * none named means all of them.
 */
public class EventUpdateSchedule {

    private final int[] targets;

    public EventUpdateSchedule(int... targets) {
        this.targets = targets;
    }

    public boolean isTarget(int type) {
        if (targets.length == 0) {
            return true;
        }
        for (int target : targets) {
            if (target == type) {
                return true;
            }
        }
        return false;
    }
}
