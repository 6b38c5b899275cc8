package com.belrebex.qoffice.biz.meetingroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * A meeting room of an organisation: where, how many seats, whether bookings need approval,
 * whether an administrator disabled it, and its bookings on the asked day.
 */
public class RoomVo implements Serializable {
    private long roomId;
    private long orgId;
    private String name;
    private String address;
    private int capacity;
    private boolean needApprove;
    private boolean isDisabled;
    private List<BookingVo> bookings;

    public long getRoomId() {
        return roomId;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getCapacity() {
        return capacity;
    }

    public boolean getNeedApprove() {
        return needApprove;
    }

    public boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public List<BookingVo> getBookings() {
        return bookings;
    }
}
