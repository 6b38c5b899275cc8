package com.belrebex.protocol.friend;

/** A personal contact of the user, as the friend service gives it. */
public class FriendInfo {
    public String uid;
    public String name;
    public String mobile;
}
