// Plain stand-in for AMap's 2D map SDK (the served version does not fit W's calls; no map is drawn): makes marker pictures.
package com.amap.api.maps2d.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
