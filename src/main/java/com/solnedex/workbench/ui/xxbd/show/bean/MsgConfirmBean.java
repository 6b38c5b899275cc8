/*
 * Groups MsgConfirm entries into two separate lists, confirm and unconfirm, each with its own
 * getter and setter; nothing ties the two lists together or checks them for overlap or null.
 */
package com.solnedex.workbench.ui.xxbd.show.bean;

import java.io.Serializable;
import java.util.List;

public class MsgConfirmBean implements Serializable{

    private List<MsgConfirm> confirm;
    private List<MsgConfirm> unconfirm;

    public List<MsgConfirm> getConfirm() {
        return confirm;
    }

    public void setConfirm(List<MsgConfirm> confirm) {
        this.confirm = confirm;
    }

    public List<MsgConfirm> getUnconfirm() {
        return unconfirm;
    }

    public void setUnconfirm(List<MsgConfirm> unconfirm) {
        this.unconfirm = unconfirm;
    }

}
