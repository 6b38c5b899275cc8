// Plain stand-in for AMap's 2D map SDK (the served version does not fit W's calls; no map is drawn): a marker on the map.
package com.amap.api.maps2d.model;

public class Marker {
    public final MarkerOptions options;
    private LatLng position;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
