// Plain stand-in for the AMap location SDK (the served versions do not fit W's calls): a fix, with error code 0,
// or an error code when the device has no position. No address lookup: the address parts are
// empty.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final int errorCode;

    public AMapLocation(double latitude, double longitude, int errorCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorCode == 0 ? "success" : "no location";
    }

    public String getLocationDetail() {
        return getErrorInfo();
    }

    public String getAddress() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }
}
