package com.belrebex.qoffice.biz.workbench.model;

/**
 * One schedule item as the workbench server sends it. workbenchType: 2 notice, 3 meeting,
 * 5 reminder, 6 full-day, 7 team schedule, 999 calendar. Statuses: readStatus 0 unread;
 * updateStatus 1 changed since read; cancelStatus 1 cancelled, 2 refused; approveStatus -1 when
 * no meeting room approval applies. fromUser is the creator's JSON (a CreateUser).
 */
public class WorkbenchDetailVo {
    private long bid;
    private int workbenchType;
    private String title;
    private String fromUser;
    private long startTime;
    private long endTime;
    private long remindTime;
    private int timeType;
    private boolean allDay;
    private int readStatus;
    private int updateStatus;
    private int cancelStatus;
    private int approveStatus = -1;
    private int conflictStates;
    private int contentType;
    private long teamId;
    private String extendedData;
    private java.util.List<MemberVo> members;

    public long getBid() {
        return bid;
    }

    public int getWorkbenchType() {
        return workbenchType;
    }

    public String getTitle() {
        return title;
    }

    public String getFromUser() {
        return fromUser;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public int getTimeType() {
        return timeType;
    }

    public boolean getAllDay() {
        return allDay;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public int getConflictStates() {
        return conflictStates;
    }

    public int getContentType() {
        return contentType;
    }

    public long getTeamId() {
        return teamId;
    }

    public String getExtendedData() {
        return extendedData;
    }

    /** The people a team item is for. */
    public java.util.List<MemberVo> getMembers() {
        return members;
    }

    /** When the item falls on the calendar: its start, or its remind time when it has no start. */
    public long getTime() {
        return startTime > 0 ? startTime : remindTime;
    }
}
