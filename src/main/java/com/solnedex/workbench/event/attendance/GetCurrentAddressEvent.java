package com.solnedex.workbench.event.attendance;

import com.amap.api.maps2d.model.LatLng;
import com.solnedex.workbench.event.base.IEventType;

/**
 * The phone's current address for a sign-in: result 1 with the address and its position, 0 when
 * it could not be found.
 */
public class GetCurrentAddressEvent implements IEventType {

    private int result;
    private String address;
    private LatLng latLng;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
