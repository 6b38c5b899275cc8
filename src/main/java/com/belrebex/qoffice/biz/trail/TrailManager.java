package com.belrebex.qoffice.biz.trail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;

import io.reactivex.Observable;

/** The device's position for the features that need one. */
public class TrailManager {

    /** The last known position of the device's providers; nothing when it has none. */
    @SuppressLint("MissingPermission")
    public static Observable<AMapLocation> requestLocation(Context context) {
        return Observable.defer(() -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return Observable.just(new AMapLocation(location.getLatitude(), location.getLongitude()));
                }
            }
            return Observable.empty();
        });
    }
}
