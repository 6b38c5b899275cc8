package com.belrebex.qoffice.biz.friends.data;

/** Where a person detail was opened from: the organisation's contacts, or a group chat (tribe). */
public class FriendSource {
    public static final int SOURCE_CONTACTS = 1;
    public static final int SOURCE_TRIB = 2;
}
