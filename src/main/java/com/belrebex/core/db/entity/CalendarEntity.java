package com.belrebex.core.db.entity;

/** A calendar entry of the user (table CALENDAR_ENTITY). */
public class CalendarEntity {
    private long calendarId;
    private String content;
    private String desc;
    private String creatorName;
    private String creatorUid;
    private long beginTime;
    private long endTime;
    private long createTime;
    private boolean isWarm;
    private String warnTime;
    private int remindType;
    private String addressStr;
    private String members;
    private int status;
    private int personStatus;
    private boolean personRemind;
    private boolean personDelete;
    private String personMark;
    private long personMarkTime;

    public CalendarEntity() {
    }

    public CalendarEntity(long calendarId, String content, String desc, String creatorName, String creatorUid, long beginTime, long endTime, long createTime, boolean isWarm, String warnTime, int remindType, String addressStr, String members, int status, int personStatus, boolean personRemind, boolean personDelete, String personMark, long personMarkTime) {
        this.calendarId = calendarId;
        this.content = content;
        this.desc = desc;
        this.creatorName = creatorName;
        this.creatorUid = creatorUid;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.createTime = createTime;
        this.isWarm = isWarm;
        this.warnTime = warnTime;
        this.remindType = remindType;
        this.addressStr = addressStr;
        this.members = members;
        this.status = status;
        this.personStatus = personStatus;
        this.personRemind = personRemind;
        this.personDelete = personDelete;
        this.personMark = personMark;
        this.personMarkTime = personMarkTime;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean getIsWarm() {
        return isWarm;
    }

    public void setIsWarm(boolean isWarm) {
        this.isWarm = isWarm;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public String getAddressStr() {
        return addressStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(int personStatus) {
        this.personStatus = personStatus;
    }

    public boolean getPersonRemind() {
        return personRemind;
    }

    public void setPersonRemind(boolean personRemind) {
        this.personRemind = personRemind;
    }

    public boolean getPersonDelete() {
        return personDelete;
    }

    public void setPersonDelete(boolean personDelete) {
        this.personDelete = personDelete;
    }

    public String getPersonMark() {
        return personMark;
    }

    public void setPersonMark(String personMark) {
        this.personMark = personMark;
    }

    public long getPersonMarkTime() {
        return personMarkTime;
    }

    public void setPersonMarkTime(long personMarkTime) {
        this.personMarkTime = personMarkTime;
    }
}
