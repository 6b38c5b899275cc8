package com.belrebex.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * Counts a step each time the acceleration's strength rises through 11.5 m/s² (a little above
 * gravity), at most one step every 250 ms.
 */
public class AccelStepDetector extends StepDetector {
    static final float THRESHOLD = 11.5f;
    static final long MIN_INTERVAL_NS = 250_000_000L;

    private boolean above;
    private long lastStep;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        boolean now = Math.sqrt(x * x + y * y + z * z) > THRESHOLD;
        if (now && !above && event.timestamp - lastStep >= MIN_INTERVAL_NS) {
            lastStep = event.timestamp;
            if (stepCallback != null) {
                stepCallback.addSteps(1);
            }
        }
        above = now;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
