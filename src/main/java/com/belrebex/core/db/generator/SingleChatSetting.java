package com.belrebex.core.db.generator;

/** A one-to-one chat's settings: muted, pinned. */
public class SingleChatSetting {
    private String cid;
    private Boolean mute;
    private Boolean top;

    public SingleChatSetting() {
    }

    public SingleChatSetting(String cid, Boolean mute, Boolean top) {
        this.cid = cid;
        this.mute = mute;
        this.top = top;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Boolean getMute() {
        return mute;
    }

    public void setMute(Boolean mute) {
        this.mute = mute;
    }

    public Boolean getTop() {
        return top;
    }

    public void setTop(Boolean top) {
        this.top = top;
    }
}
