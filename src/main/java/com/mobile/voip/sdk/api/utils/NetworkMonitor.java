/*
 * Watches connectivity broadcasts and hangs up or refreshes calls when the network drops or
 * changes. On loss it flags the drop and schedules a hangup 20 seconds later for each of channels
 * 0 and 1 that has a non-zero call state. When a network is back or has switched, it waits 2
 * seconds; then, if the engine reports video or voice running, it cancels pending hangups and
 * sends SipJni.CallUpdate on the current talking channel, and AutoHangupconnNetwork may also
 * cancel them. The constructor registers the receiver and destory unregisters it.
 */
package com.mobile.voip.sdk.api.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.mobile.voip.sdk.api.VoIpManager;
import com.mobile.voip.sdk.constants.VoIpConstant;
import com.solnedex.workbench.common.utils.MyLogger;
import com.suwoit.sip.android.SipJni;

public class NetworkMonitor extends BroadcastReceiver {

    private final static MyLogger sLogger = MyLogger.getLogger("NetworkMonitor");
    /**
     * Set on disconnect and cleared by the next available network, which then counts as a change;
     * it also aborts the delayed update if the network drops again first.
     */
    private boolean mFirstInit = false;
    /**
     * Set when channel 0 was in state 2 or 5 at disconnect; on reconnect it cancels pending
     * hangups even when no media is running.
     */
    private boolean networkFlag = false;
    /**
     * Channel of the latest scheduled hangup, or -1 when none is armed; pending runnables act only
     * while it is not -1.
     */
    private int channel = -1;

    private int netWorkType = -1;
    private String netWorkTypeName = "";
    private Context mAppContext = null;
    private Runnable runnable;
    /**
     * Created on the constructing thread, which therefore needs a Looper; it carries every pending
     * hangup, so removeCallbacksAndMessages(null) cancels them all at once.
     */
    private Handler handler = new Handler();

    public NetworkMonitor(Context applicaContext) {
        mAppContext = applicaContext;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        sLogger.e("注册NetworkMonitor");
        // Each instance must be paired with one destory call; unregistering a receiver twice
        // throws IllegalArgumentException.
        mAppContext.registerReceiver(this, intentFilter);
    }

    public void destory() {
        if (mAppContext != null) {
            mAppContext.unregisterReceiver(this);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // 获得网络连接服务
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 取出当前网络状态信息
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (null != info && info.isAvailable()) {
                // 断开后 又连上，或网络发生切换
                if ((mFirstInit || (netWorkType != info.getType() && netWorkType != -1)) || (!TextUtils.equals(netWorkTypeName, info.getExtraInfo()) && !TextUtils.isEmpty(netWorkTypeName))) {
                    netWorkType = info.getType();
                    netWorkTypeName = info.getExtraInfo();
                    sLogger.e("网络恢复netWorkType" + netWorkType);
                    mFirstInit = false;
                    // The work runs 2 seconds later; if the network drops again within that time,
                    // mFirstInit is set again and the runnable returns without updating.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mFirstInit) {
                                return;
                            }
                            // getEngine creates an engine if none exists, so this check never sees
                            // a null engine.
                            if (MediaEngineManager.getEngine().vieRunning_) {
                                handler.removeCallbacksAndMessages(null);
                                sLogger.w("vieRunning_channel" + MediaEngineManager.getInstance().getCurrentTalkingChannel());
                                // 视频通话中，更新当前通道
                                SipJni.CallUpdate(MediaEngineManager.getInstance().getCurrentTalkingChannel());
                            } else if (MediaEngineManager.getEngine().voeRunning_) {
                                handler.removeCallbacksAndMessages(null);
                                sLogger.w("vieRunning_channelvoeRunning_channel" + MediaEngineManager.getInstance().getCurrentTalkingChannel());
                                // 语音通话中，更新当前通道
                                sLogger.e("网络恢复执行了callupdate");
                                SipJni.CallUpdate(MediaEngineManager.getInstance().getCurrentTalkingChannel());
                            }
                            // Runs whether or not media was running; with no running media and
                            // networkFlag false, the 20 second hangups stay armed.
                            AutoHangupconnNetwork();
                        }
                    }, 2000);


                } else {
                    netWorkType = info.getType();
                    netWorkTypeName = info.getExtraInfo();
                }
            } else {
                sLogger.w("vieRunning_channel断网");
                sLogger.w("网络处于断开情况");
                // 标记断网，网络恢复时按重连处理
                mFirstInit = true;
                autoHangupByNetwork();
            }
        }
    }


    // 断网后延时20秒挂断指定通道
    private void autoHangupByNetworkTime(final int hangupChannel) {
        // runnable and channel are single fields shared by all scheduled hangups; each runnable
        // hangs up the channel it was created for but checks and resets the shared channel.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (channel != -1) {
                    sLogger.w("AutoHangupconnNetwork,ByNetworkTime" + "hangUpCall");
                    VoIpManager.getInstance().hangUpCall(hangupChannel);
                    channel = -1;
                }
            }
        };
        channel = hangupChannel;
        handler.postDelayed(runnable, 20000);
    }


    /**
     * 点对点状态下断网操作
     *
     * 取出native端的点对点通话状态
     */
    private void autoHangupByNetwork() {
        // Checks channel 0 and then channel 1; each non-zero state schedules its own hangup, so
        // with both busy two runnables are pending and channel ends as 1.
        int currentState = VoIpConstant.getCurrentCallState(0);
        sLogger.w("autoHangupByNetwork,CHANNEL_ONE currentState:" + currentState);
        if (currentState == 2 || currentState == 5) {
            networkFlag = true;
        }
        if (currentState != 0) {
            autoHangupByNetworkTime(0);
        }

        currentState = VoIpConstant.getCurrentCallState(1);
        sLogger.w("autoHangupByNetwork,CHANNEL_TWO currentState:" + currentState);
        if (currentState != 0) {
            autoHangupByNetworkTime(1);
        }
    }


    /**
     * 断网恢复操作
     */
    private void AutoHangupconnNetwork() {
        sLogger.w("AutoHangupconnNetwork " + networkFlag + channel);
        if (networkFlag == true) {
            // 取消延时挂断，5秒后重置通道
            handler.removeCallbacksAndMessages(null);
            Handler errorHandler = new Handler();
            // Only channel is reset 5 seconds later; the pending hangups were already cancelled
            // above.
            errorHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (channel != -1) {
                        channel = -1;
                    }
                }
            }, 5000);
            networkFlag = false;
        }
    }
}
