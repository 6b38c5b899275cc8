package com.belrebex.protocol.contacts;

import java.util.ArrayList;

/**
 * An organisation's settings: message encryption, the start tab, the departments whose mobiles
 * are hidden (0: all), whether files may leave the app (restricted) and whether the schedule
 * assistant is hidden.
 */
public class OrgConfVo {
    public boolean msgEncryptOpen;
    public int startTab;
    public ArrayList<Long> hideMobileDepts;
    public boolean restricted;
    public boolean assistantHidden;

    public boolean getMsgEncryptOpen() {
        return msgEncryptOpen;
    }

    public void setMsgEncryptOpen(boolean msgEncryptOpen) {
        this.msgEncryptOpen = msgEncryptOpen;
    }

    public int getStartTab() {
        return startTab;
    }

    public void setStartTab(int startTab) {
        this.startTab = startTab;
    }

    public ArrayList<Long> getHideMobileDepts() {
        return hideMobileDepts;
    }

    public void setHideMobileDepts(ArrayList<Long> hideMobileDepts) {
        this.hideMobileDepts = hideMobileDepts;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isAssistantHidden() {
        return assistantHidden;
    }
}
