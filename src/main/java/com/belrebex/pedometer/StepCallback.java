package com.belrebex.pedometer;

/**
 * Told of the steps a detector counted.
 */
public interface StepCallback {
    void addSteps(int steps);
}
