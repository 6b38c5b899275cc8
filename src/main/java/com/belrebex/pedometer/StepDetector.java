package com.belrebex.pedometer;

import android.hardware.SensorEventListener;

/**
 * Turns a sensor's readings into steps, which it hands to its callback.
 */
public abstract class StepDetector implements SensorEventListener {
    protected StepCallback stepCallback;

    public void setStepCallback(StepCallback stepCallback) {
        this.stepCallback = stepCallback;
    }
}
