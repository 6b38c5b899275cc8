package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.meetingroom.model.RoomVo;

/**
 * Meeting rooms changed: type 1 a room changed (roomVo), 2 a room was removed (roomId), 3 a room
 * was added (roomVo; setAdmin when the user became a room administrator), 4 reload, 5 a booking
 * was made.
 */
public class EventRoom {
    public int type;
    public long roomId;
    public RoomVo roomVo;
    public boolean setAdmin;

    public EventRoom(int type) {
        this.type = type;
    }
}
