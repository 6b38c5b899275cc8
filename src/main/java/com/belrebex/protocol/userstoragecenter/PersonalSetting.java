package com.belrebex.protocol.userstoragecenter;

/** A user's personal settings kept by the storage centre. */
public class PersonalSetting {
    public boolean ifDisplayOrgInfo;

    public boolean getIfDisplayOrgInfo() {
        return ifDisplayOrgInfo;
    }

    public void setIfDisplayOrgInfo(boolean ifDisplayOrgInfo) {
        this.ifDisplayOrgInfo = ifDisplayOrgInfo;
    }
}
