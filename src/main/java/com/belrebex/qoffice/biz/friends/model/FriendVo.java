package com.belrebex.qoffice.biz.friends.model;

import com.belrebex.qoffice.biz.contacts.addressbook.library.data.BaseContacts;

/** A personal contact (friend) of the user. */
public class FriendVo extends BaseContacts {
    public String uid;
    public String name;
    public String mobile;
    public String pinyin;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPinyin() {
        return pinyin;
    }
}
