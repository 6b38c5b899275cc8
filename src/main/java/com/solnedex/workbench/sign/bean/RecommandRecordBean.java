/*
 * Same shape as the invitation holder plus a confirm time and an invitee phone. It implements
 * Serializable, so every field must stay serializable; the Date and String fields already are.
 * Getters and setters pass values straight through with no validation.
 */
package com.solnedex.workbench.sign.bean;

import java.io.Serializable;
import java.util.Date;

public class RecommandRecordBean implements Serializable {
    /**
     * confirm is a primitive int, so a record built without setting it reads 0, while the two Date
     * fields read null.
     */
    int confirm;
    Date confirm_time;
    Date invite_time;
    String invitee;
    String invitee_name;
    String invitee_phone;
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

    public void setInvite_time(Date invite_time) {
        this.invite_time = invite_time;
    }

    public Date getConfirm_time() {
        return confirm_time;
    }

    /**
     * The Date is stored by reference, not copied, so changes the caller makes to it afterwards
     * also appear here.
     */
    public void setConfirm_time(Date confirm_time) {
        this.confirm_time = confirm_time;
    }

    public String getInvitee() {
        return invitee;
    }

    public void setInvitee(String invitee) {
        this.invitee = invitee;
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

    public String getInvitee_name() {
        return invitee_name;
    }

    public void setInvitee_name(String invitee_name) {
        this.invitee_name = invitee_name;
    }

    public String getInvitee_phone() {
        return invitee_phone;
    }

    public void setInvitee_phone(String invitee_phone) {
        this.invitee_phone = invitee_phone;
    }
}
