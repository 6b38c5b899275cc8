package com.belrebex.protocol.push;

/**
 * One push of the server: a notice in a conversation (cid, its name and the text), a new friend,
 * a group joined (groupId) or a shared file, from the user sendId.
 */
public class PushInfo {
    public long id;
    /** notice, friend, groupJoin or share. */
    public String type;
    public long time;
    public String cid;
    public String name;
    public String sendId;
    public String sendName;
    public String content;
    public long groupId;
}
