// Plain stand-in for the video meeting SDK's IM message callback (the SDK is an engine, not rebuilt here).
package com.chinamobile.ysx.im;

public interface YSXIMMessageService {
    void onMessage(String message);
}
