// Plain stand-in for the iflytek speech SDK (not served; a cloud speech service is not rebuilt): result codes.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech engine on this device. */
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;
}
