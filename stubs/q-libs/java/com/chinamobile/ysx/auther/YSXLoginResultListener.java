// Plain stand-in for the video meeting SDK's login callback (the SDK is an engine, not rebuilt here).
package com.chinamobile.ysx.auther;

public interface YSXLoginResultListener {
    void onLoginResult(int code, String message);
}
