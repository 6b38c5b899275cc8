// Plain stand-in for the AMap location SDK (the served versions do not fit W's calls): a fix, with error code 0,
// or an error code when the device has no position; the address parts are those of Android's
// Geocoder for the fix (empty when it finds none).
package com.amap.api.location;

import android.location.Address;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;

    private final double latitude;
    private final double longitude;
    private final int errorCode;
    private final Address address;

    public AMapLocation(double latitude, double longitude, int errorCode, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
        this.address = address;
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
        return address == null || address.getAddressLine(0) == null ? "" : address.getAddressLine(0);
    }

    public String getProvince() {
        return address == null || address.getAdminArea() == null ? "" : address.getAdminArea();
    }

    public String getCity() {
        return address == null || address.getLocality() == null ? "" : address.getLocality();
    }
}
