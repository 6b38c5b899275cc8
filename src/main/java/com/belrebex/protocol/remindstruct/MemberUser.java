package com.belrebex.protocol.remindstruct;

/**
 * A person invited to a meeting as the reminder service sends him: his answer (status, reply and
 * its time "yyyy-MM-dd HH:mm"), whether he is reminded, removed, and reachable by mail.
 */
public class MemberUser {
    private String uid;
    private String name;
    private int status;
    private boolean isRemind;
    private boolean isDelete;
    private String reply;
    private String gmtReply;
    private boolean isBindingMail;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public boolean getIsRemind() {
        return isRemind;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public String getReply() {
        return reply;
    }

    public String getGmtReply() {
        return gmtReply;
    }

    public boolean getIsBindingMail() {
        return isBindingMail;
    }
}
