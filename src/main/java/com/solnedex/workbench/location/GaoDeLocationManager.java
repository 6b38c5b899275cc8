/*
 * Turns the AMap location client into one-shot location requests. init must run first: it creates
 * the client on the application context, sets high-accuracy mode with a 2000 ms interval, and
 * installs the callback. getLocation queues a listener and starts the client if it is idle. The
 * first successful fix delivers latitude and longitude to each queued listener and then empties
 * the queue. getLasttLocation reads the client's cached fix without starting anything.
 */
package com.solnedex.workbench.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.solnedex.workbench.location.Interface.IMLocationListener;
import com.solnedex.workbench.location.Interface.IMLocationManager;
import com.solnedex.workbench.location.Interface.MLocation;
import com.solnedex.workbench.ui.TApplication;

import java.util.ArrayList;

/**
 * 高德定位
 */

public class GaoDeLocationManager implements IMLocationManager {
    private AMapLocationClient mlocationClient = null;
    /**
     * Shared between getLocation, which appends to it, and the location callback, which drains it;
     * a listener added twice is called twice.
     */
    ArrayList<IMLocationListener> _listeners = new ArrayList<>();

    @Override
    public void init() {
        //初始化定位
        mlocationClient = new AMapLocationClient(TApplication.getInstance());
        //初始化定位参数
        final AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is stopped on every callback, failures included, so each start yields
                // one fix; after a failure isStarted() is false, so the next getLocation restarts
                // the client.
                mlocationClient.stopLocation();
                // A failed request carries no real coordinates; listeners stay queued for the
                // next getLocation call.
                if (aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS)
                    return;
                double la = aMapLocation.getLatitude();//获取纬度
                double lon = aMapLocation.getLongitude();//获取经度
                if (_listeners != null) {
                    for (IMLocationListener li : _listeners) {
                        li.onReciveLocation(la, lon);
                    }
                    _listeners.clear();
                }
            }
        });
//        设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
//        设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public MLocation getLasttLocation() {
        MLocation location = null;
        // Returns null if init has not run or the client holds no cached fix.
        if (mlocationClient != null) {
            AMapLocation lo = mlocationClient.getLastKnownLocation();
            if (lo != null)
                location = new MLocation(lo.getLatitude(), lo.getLongitude());
        }
        return location;
    }

    @Override
    public void getLocation(IMLocationListener listener) {
        // Before init the listener is dropped and never called.
        if (mlocationClient != null) {
            _listeners.add(listener);
            if (!mlocationClient.isStarted())
                mlocationClient.startLocation();
        }
    }
}
