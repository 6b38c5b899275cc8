package com.solnedex.workbench.event.attendance;

import com.solnedex.workbench.event.base.IEventType;

/**
 * The attendance location watch: result 1 the phone entered the fence locationId, 0 it left it,
 * 2 locating failed.
 */
public class AttendanceLocationEvent implements IEventType {

    private int result;
    private String locationId;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }
}
