package com.belrebex.pedometer.event;

/**
 * Today's steps as another counter knows them; the pedometer takes them when they are more.
 */
public class StepSyncEvent {
    private final int steps;

    public StepSyncEvent(int steps) {
        this.steps = steps;
    }

    public int getSteps() {
        return steps;
    }
}
