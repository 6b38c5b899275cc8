package com.belrebex.pedometer.data;

/**
 * Where the pedometer's profile and uploads go.
 */
public class PedometerManager {
    private static final PedometerDataSource DATA_SOURCE = new PedometerDataSource();

    public static PedometerDataSource getDataSource() {
        return DATA_SOURCE;
    }
}
