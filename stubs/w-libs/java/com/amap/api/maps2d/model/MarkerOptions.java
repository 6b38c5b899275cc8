// Plain stand-in for AMap's 2D map SDK (the served version does not fit W's calls; no map is drawn): how a marker looks.
package com.amap.api.maps2d.model;

public class MarkerOptions {
    float anchorU;
    float anchorV;
    BitmapDescriptor icon;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
