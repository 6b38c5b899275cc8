/*
 * Listener for call progress events. Every method takes an int fd as its first argument, and
 * onMakeCallFailed and onCallSwitchResult also carry an int code.
 */
package com.mobile.voip.sdk.callback;

public interface VoIpCallStateCallBack {

    public void onCallAnswered(int fd);
    // 呼叫失败
    public void onMakeCallFailed(int fd, int reason);
    // 呼叫释放
    public void onCallReleased(int fd);

    // 呼叫中
    public void onCallProceeding(int fd);
    // 对方振铃
    public void onCallAlerting(int fd);

    public void onStopCallAlerting(int fd);

    // 接收到呼叫转移
    public void onReceiveCallSwitch(int fd);
    // 呼叫转移结果
    public void onCallSwitchResult(int fd, int result);
}
