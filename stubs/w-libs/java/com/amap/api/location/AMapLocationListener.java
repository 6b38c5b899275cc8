// Plain stand-in for the AMap location SDK (the served versions do not fit W's calls): receives fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
