package com.belrebex.core.db.entity;

/** A meeting of the user (table MEETING_ENTITY). */
public class MeetingEntity {
    private Long meetingId;
    private String content;
    private String voiceUrl;
    private Integer voiceLength;
    private String voiceWave;
    private String address;
    private Long beginTime;
    private Long endTime;
    private Long createTime;
    private Integer remindMin;
    private Integer remindType;
    private boolean isVoiceRemind;
    private String creatorName;
    private String creatorUid;
    private String members;
    private String recorders;
    private Integer status;
    private Integer personStatus;
    private Boolean personRemind;
    private Boolean personDelete;
    private Integer signModel;
    private Boolean isSign;
    private String signMemberList;
    private String unsignMemberList;
    private boolean isPushMail;
    private int comments;
    private int signs;
    private long remindAgainTime;
    private boolean bigSignUped;
    private int signType;
    private String signCode;
    private long meetingRoomId;
    private long roomOrgId;
    private String attachments;
    private String minutes;
    private long roomAddrId;
    private String roomName;

    public MeetingEntity() {
    }

    public MeetingEntity(Long meetingId, String content, String voiceUrl, Integer voiceLength, String voiceWave, String address, Long beginTime, Long endTime, Long createTime, Integer remindMin, Integer remindType, boolean isVoiceRemind, String creatorName, String creatorUid, String members, String recorders, Integer status, Integer personStatus, Boolean personRemind, Boolean personDelete, Integer signModel, Boolean isSign, String signMemberList, String unsignMemberList, boolean isPushMail, int comments, int signs, long remindAgainTime, boolean bigSignUped, int signType, String signCode, long meetingRoomId, long roomOrgId, String attachments, String minutes, long roomAddrId, String roomName) {
        this.meetingId = meetingId;
        this.content = content;
        this.voiceUrl = voiceUrl;
        this.voiceLength = voiceLength;
        this.voiceWave = voiceWave;
        this.address = address;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.createTime = createTime;
        this.remindMin = remindMin;
        this.remindType = remindType;
        this.isVoiceRemind = isVoiceRemind;
        this.creatorName = creatorName;
        this.creatorUid = creatorUid;
        this.members = members;
        this.recorders = recorders;
        this.status = status;
        this.personStatus = personStatus;
        this.personRemind = personRemind;
        this.personDelete = personDelete;
        this.signModel = signModel;
        this.isSign = isSign;
        this.signMemberList = signMemberList;
        this.unsignMemberList = unsignMemberList;
        this.isPushMail = isPushMail;
        this.comments = comments;
        this.signs = signs;
        this.remindAgainTime = remindAgainTime;
        this.bigSignUped = bigSignUped;
        this.signType = signType;
        this.signCode = signCode;
        this.meetingRoomId = meetingRoomId;
        this.roomOrgId = roomOrgId;
        this.attachments = attachments;
        this.minutes = minutes;
        this.roomAddrId = roomAddrId;
        this.roomName = roomName;
    }

    public Long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(Long meetingId) {
        this.meetingId = meetingId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public Integer getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(Integer voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getVoiceWave() {
        return voiceWave;
    }

    public void setVoiceWave(String voiceWave) {
        this.voiceWave = voiceWave;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getRemindMin() {
        return remindMin;
    }

    public void setRemindMin(Integer remindMin) {
        this.remindMin = remindMin;
    }

    public Integer getRemindType() {
        return remindType;
    }

    public void setRemindType(Integer remindType) {
        this.remindType = remindType;
    }

    public boolean getIsVoiceRemind() {
        return isVoiceRemind;
    }

    public void setIsVoiceRemind(boolean isVoiceRemind) {
        this.isVoiceRemind = isVoiceRemind;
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

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getRecorders() {
        return recorders;
    }

    public void setRecorders(String recorders) {
        this.recorders = recorders;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(Integer personStatus) {
        this.personStatus = personStatus;
    }

    public Boolean getPersonRemind() {
        return personRemind;
    }

    public void setPersonRemind(Boolean personRemind) {
        this.personRemind = personRemind;
    }

    public Boolean getPersonDelete() {
        return personDelete;
    }

    public void setPersonDelete(Boolean personDelete) {
        this.personDelete = personDelete;
    }

    public Integer getSignModel() {
        return signModel;
    }

    public void setSignModel(Integer signModel) {
        this.signModel = signModel;
    }

    public Boolean getIsSign() {
        return isSign;
    }

    public void setIsSign(Boolean isSign) {
        this.isSign = isSign;
    }

    public String getSignMemberList() {
        return signMemberList;
    }

    public void setSignMemberList(String signMemberList) {
        this.signMemberList = signMemberList;
    }

    public String getUnsignMemberList() {
        return unsignMemberList;
    }

    public void setUnsignMemberList(String unsignMemberList) {
        this.unsignMemberList = unsignMemberList;
    }

    public boolean getIsPushMail() {
        return isPushMail;
    }

    public void setIsPushMail(boolean isPushMail) {
        this.isPushMail = isPushMail;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getSigns() {
        return signs;
    }

    public void setSigns(int signs) {
        this.signs = signs;
    }

    public long getRemindAgainTime() {
        return remindAgainTime;
    }

    public void setRemindAgainTime(long remindAgainTime) {
        this.remindAgainTime = remindAgainTime;
    }

    public boolean getBigSignUped() {
        return bigSignUped;
    }

    public void setBigSignUped(boolean bigSignUped) {
        this.bigSignUped = bigSignUped;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public long getRoomOrgId() {
        return roomOrgId;
    }

    public void setRoomOrgId(long roomOrgId) {
        this.roomOrgId = roomOrgId;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public long getRoomAddrId() {
        return roomAddrId;
    }

    public void setRoomAddrId(long roomAddrId) {
        this.roomAddrId = roomAddrId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
