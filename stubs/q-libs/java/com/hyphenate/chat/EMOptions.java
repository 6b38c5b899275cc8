// Plain stand-in for the Hyphenate IM SDK's options (the served SDK is native and lacks
// setHuaweiPushAppId): the settings are kept.
package com.hyphenate.chat;

public class EMOptions {
    private String miPushAppId;
    private String miPushAppKey;
    private String huaweiPushAppId;
    private boolean acceptInvitationAlways = true;
    private boolean autoLogin = true;

    public void setMipushConfig(String appId, String appKey) {
        miPushAppId = appId;
        miPushAppKey = appKey;
    }

    public void setHuaweiPushAppId(String appId) {
        huaweiPushAppId = appId;
    }

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
