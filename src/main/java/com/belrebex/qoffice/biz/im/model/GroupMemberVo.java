package com.belrebex.qoffice.biz.im.model;

import java.io.Serializable;

/** A member of a group chat: activated or not, and (in a message's read detail) whether he read it. */
public class GroupMemberVo implements Serializable {
    public String uid;
    public String name;
    public String pinyin;
    public boolean isActive;
    public boolean isRead;
}
