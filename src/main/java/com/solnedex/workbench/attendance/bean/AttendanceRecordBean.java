package com.solnedex.workbench.attendance.bean;

/**
 * One clock-in of the attendance record: when, where (location name, address), its state and its
 * type (signin_type; 11-13 automatic or Wi-Fi clock-ins).
 */
public class AttendanceRecordBean {

    private int id;
    private String location;
    private String address;
    private String state;
    private String time;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AttendanceRecordBean{id=" + id + ", time=" + time + ", type=" + type + ", state=" + state + "}";
    }
}
