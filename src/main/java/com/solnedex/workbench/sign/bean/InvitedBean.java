/*
 * Plain mutable holder for one invitation entry: an int confirm value, an invite time and four
 * string fields, each reached through a getter and setter pair with no checks. The accessor names
 * keep the underscores of the fields, so a JavaBeans-style mapper sees properties such as
 * invite_time and user_id.
 */
package com.solnedex.workbench.sign.bean;

import java.util.Date;

public class InvitedBean {

    int confirm;
    Date invite_time;
    String invitee;
    String invitee_name;
    String name;
    String user_id;

    public int getConfirm() {
        return confirm;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public Date getInvite_time() {
        return invite_time;
    }

    /**
     * The setter keeps the caller's Date object itself rather than a copy, so later changes to
     * that object show through this bean.
     */
    public void setInvite_time(Date invite_time) {
        this.invite_time = invite_time;
    }

    public String getInvitee() {
        return invitee;
    }

    public void setInvitee(String invitee) {
        this.invitee = invitee;
    }

    public String getInvitee_name() {
        return invitee_name;
    }

    public void setInvitee_name(String invitee_name) {
        this.invitee_name = invitee_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
