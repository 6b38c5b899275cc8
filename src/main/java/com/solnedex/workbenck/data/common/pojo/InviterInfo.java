/*
 * Plain holder of invitation data: activity type, corpId, group code, timestamp, inviter name and
 * phone, device and user ids.
 */
package com.solnedex.workbenck.data.common.pojo;

public class InviterInfo {
    public int activityType;
    public String corpId;
    public long groupCode;
    public long timeStamp;
    public String inviteName;
    public String invitePhone;
    public String deviceId;
    public String userId;
}
