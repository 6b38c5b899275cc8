/*
 * Holds one member of a meeting invite: user id and name, a numeric status, reminder and deletion
 * flags, reply text, reply time in milliseconds, and whether mail is bound. It can be built empty,
 * from an id and name, or copied from a protocol MemberUser. Equality and hash code use only uid,
 * so two instances with the same uid but different status or reply count as one member in sets,
 * maps and list lookups.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.protocol.remindstruct.MemberUser;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;

public class MeetInviteMemberVo implements MemberAble {

    protected String uid;
    protected String name;

    protected int status;
    protected boolean isRemind;
    protected boolean isDelete;
    protected String reply;
    /**
     * Reply time in epoch milliseconds, already converted from the protocol value when built from
     * a MemberUser.
     */
    private long gmtReply;
    private boolean isBindingMail;



    public MeetInviteMemberVo() {
    }

    public MeetInviteMemberVo(String id, String name) {
        this.uid = id;
        this.name = name;
    }

    /**
     * Copies every field from the protocol object; memberUser must not be null.
     */
    public MeetInviteMemberVo(MemberUser memberUser) {
        uid = memberUser.getUid();
        name = memberUser.getName();
        status = memberUser.getStatus();
        isRemind = memberUser.getIsRemind();
        isDelete = memberUser.getIsDelete();
        reply = memberUser.getReply();
        // The protocol reply time is turned into a long here so callers can compare or format it
        // without the protocol type.
        gmtReply = CalendarUtils.toMillis(memberUser.getGmtReply());
        isBindingMail = memberUser.getIsBindingMail();
    }

    @Override
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MeetInviteMemberVo user = (MeetInviteMemberVo)o;

        // Only uid decides equality; two members whose uid is null are equal to each other.
        return uid != null ? uid.equals(user.uid) : user.uid == null;

    }

    @Override
    public int hashCode() {
        // Kept in line with equals: same uid gives the same hash, and a null uid hashes to 0.
        return uid != null ? uid.hashCode() : 0;
    }

    public boolean isBindingMail() {
        return isBindingMail;
    }

    public void setBindingMail(boolean bindingMail) {
        isBindingMail = bindingMail;
    }

    public long getGmtReply() {
        return gmtReply;
    }

    public void setGmtReply(long gmtReply) {
        this.gmtReply = gmtReply;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
