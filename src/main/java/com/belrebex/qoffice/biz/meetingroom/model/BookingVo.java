package com.belrebex.qoffice.biz.meetingroom.model;

import java.io.Serializable;

/** A booking of a room: for what, by whom, when, and its approval (0 waiting, 1 approved, 2 refused). */
public class BookingVo implements Serializable {
    private long bookId;
    private long roomId;
    private String roomName;
    private String title;
    private String uid;
    private String userName;
    private long startTime;
    private long endTime;
    private int approveStatus;

    public long getBookId() {
        return bookId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getApproveStatus() {
        return approveStatus;
    }
}
