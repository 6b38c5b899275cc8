// Plain stand-in for the iflytek speech SDK (not served; a cloud speech service is not rebuilt): told how engine start-up went.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
