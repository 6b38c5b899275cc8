/*
 * Single process-wide entry point that forwards every location call to a GaoDeLocationManager,
 * which is created and initialised when the class loads.
 */
package com.solnedex.workbench.location;

import com.solnedex.workbench.location.Interface.IMLocationListener;
import com.solnedex.workbench.location.Interface.IMLocationManager;
import com.solnedex.workbench.location.Interface.MLocation;

/**
 * 定位控制类，单例
 */
public class MLocationUtil implements IMLocationManager {
    /**
     * Eager instance: its constructor runs init, so the AMap client exists before getInstance
     * first returns.
     */
    private static IMLocationManager _instance = new MLocationUtil();
    IMLocationManager _manager = null;

    private MLocationUtil() {
        init();
    }

    public static IMLocationManager getInstance() {
        return _instance;
    }

    @Override
    public void init() {
        // Calling init again keeps the same manager but runs its init again, which builds a new
        // location client.
        if (_manager == null)
            _manager = new GaoDeLocationManager();
        _manager.init();
    }

    @Override
    public MLocation getLasttLocation() {
        return _manager.getLasttLocation();
    }

    @Override
    public void getLocation(IMLocationListener listener) {
        _manager.getLocation(listener);
    }
}
