// Replacement of the IM SDK's global state (com.littlec.sdk, not served): who is logged in and
// where downloads go.
package com.littlec.sdk.constants;

import android.os.Environment;

public class CMChatGlobalStorage {

    public static final String MTC_DOWNLOAD_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/littlec/download";

    private static final CMChatGlobalStorage instance = new CMChatGlobalStorage();
    private volatile String loginUserName;

    public static CMChatGlobalStorage getInstance() {
        return instance;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }
}
