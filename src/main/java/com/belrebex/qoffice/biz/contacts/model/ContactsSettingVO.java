package com.belrebex.qoffice.biz.contacts.model;

/** The user's address-book settings: automatic update (on wifi only), sort order, and the last update's state. */
public class ContactsSettingVO {
    private boolean autoUpdate = true;
    private boolean onlyWifiUpdate;
    private int sort;
    private int displayAdvance;
    private boolean hasNew;
    private long lastUpdateTime;

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public boolean isOnlyWifiUpdate() {
        return onlyWifiUpdate;
    }

    public int getSort() {
        return sort;
    }

    public int getDisplayAdvance() {
        return displayAdvance;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
