/*
 * init fetches the platform location service through the application object; getLasttLocation
 * returns null, and getLocation returns without calling its listener.
 */
package com.solnedex.workbench.location;

import android.content.Context;
import android.location.LocationManager;

import com.solnedex.workbench.location.Interface.IMLocationListener;
import com.solnedex.workbench.location.Interface.IMLocationManager;
import com.solnedex.workbench.location.Interface.MLocation;
import com.solnedex.workbench.ui.TApplication;

/**
 * 基本定位类，这个类用Android自带的定位
 */
public class NormalLocationManager implements IMLocationManager {
    LocationManager locationManager = null;

    @Override
    public void init() {
        locationManager = (LocationManager) TApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public MLocation getLasttLocation() {
        return null;
    }

    @Override
    public void getLocation(IMLocationListener listener) {

    }
}
