package com.belrebex.pedometer.model;

/**
 * The step count last saved and when it was saved.
 */
public class DayStartSteps {
    private int steps;
    private long time;

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
