package com.belrebex.qoffice.biz.ysx.model;

/**
 * A row of the video meeting list: 1/2 section titles (coming, past), 3/4 "more" rows, 5 a
 * meeting not yet over, 6 a past one.
 */
public class MeetListItemVo {
    private final int type;
    private final MeetingInfo meetingInfo;

    public MeetListItemVo(int type, MeetingInfo meetingInfo) {
        this.type = type;
        this.meetingInfo = meetingInfo;
    }

    public int getType() {
        return type;
    }

    public MeetingInfo getMeetingInfo() {
        return meetingInfo;
    }
}
