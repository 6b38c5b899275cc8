package com.solnedex.workbench.contacts.bean;

/**
 * The leave state of one contact within a period (state 7 or 8 means on leave).
 */
public class ContactStates {

    private String user_id;
    private String state;
    private String start_time;
    private String end_time;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
