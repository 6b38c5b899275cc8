// Plain stand-in for AMap's 2D map SDK (the served version does not fit W's calls; no map is drawn): a marker's picture (a hue).
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
