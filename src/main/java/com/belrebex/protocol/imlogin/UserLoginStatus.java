package com.belrebex.protocol.imlogin;

/** Whether a user has ever logged in. */
public class UserLoginStatus {
    public String uid;
    public boolean hasLogin;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean getHasLogin() {
        return hasLogin;
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }
}
