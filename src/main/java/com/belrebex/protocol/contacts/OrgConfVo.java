package com.belrebex.protocol.contacts;

import java.util.ArrayList;

/** An organisation's settings: message encryption, the start tab, the departments whose mobiles are hidden (0: all). */
public class OrgConfVo {
    public boolean msgEncryptOpen;
    public int startTab;
    public ArrayList<Long> hideMobileDepts;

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
}
