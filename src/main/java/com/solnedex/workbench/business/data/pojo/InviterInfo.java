/*
 * Holds invitation details: device, user, inviter name and phone, corpId, timestamp, group code,
 * activity type.
 */
package com.solnedex.workbench.business.data.pojo;

public class InviterInfo {

    public String deviceId;

    public String userId;
    public String inviteName;
    public String invitePhone;
    public String corpId;
    public long timeStamp;
    public long groupCode;
    public int activityType;
}
