package com.belrebex.pedometer.model;

/**
 * The user's pedometer setting: the daily goal in steps.
 */
public class PedometerProfile {
    public int goal;

    public PedometerProfile(int goal) {
        this.goal = goal;
    }
}
