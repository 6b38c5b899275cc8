// Plain stand-in for the AMap location SDK (the served versions do not fit W's calls): reports the device's
// last known position from Android's LocationManager (its address from Android's Geocoder) on each start; a geofence alert fires its
// PendingIntent when that position lies inside the fence.
package com.amap.api.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && started) {
                    listener.onLocationChanged(getLastKnownLocation());
                }
                if (option.onceLocation) {
                    started = false;
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    /** The last fix (error code 12 when the device has none). */
    public AMapLocation getLastKnownLocation() {
        Location fix = lastKnown();
        return fix == null ? new AMapLocation(0, 0, 12, null) : new AMapLocation(fix.getLatitude(), fix.getLongitude(), 0, address(fix));
    }

    private Address address(Location fix) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public void addGeoFenceAlert(String fenceId, double latitude, double longitude, float radius, long expiration, PendingIntent intent) {
        Location fix = lastKnown();
        if (fix == null) {
            return;
        }
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, fix.getLatitude(), fix.getLongitude(), distance);
        try {
            intent.send(context, 0, new Intent().putExtra("event", distance[0] <= radius ? 1 : 2).putExtra("fenceid", fenceId));
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
