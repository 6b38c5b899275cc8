// Plain stand-in for AMap's 2D map SDK (the served version does not fit W's calls; no map is drawn): makes camera changes.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
