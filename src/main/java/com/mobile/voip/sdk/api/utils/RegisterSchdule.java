/*
 * Background thread that retries registration every two minutes until stopped: it calls
 * RegisterUtil.reRegister and, unless that returns 6 or the network is down, performs a full
 * register with the saved account and the 1v1 address.
 */
package com.mobile.voip.sdk.api.utils;

import android.content.Context;

import com.mobile.voip.sdk.config.VoIpConfig;
import com.mobile.voip.sdk.model.AccountSave;
import com.solnedex.workbench.common.utils.MyLogger;

public class RegisterSchdule extends Thread {

    private static final MyLogger sLogger = MyLogger.getLogger("RegisterSchdule");
    private Context mContext ;
    private volatile boolean mStop = false;

    /**
     * 点对点使用的注册定时器
     *
     * @param context
     */
    public RegisterSchdule(Context context) {
        mContext = context;
    }

    /**
     * 此线程为点对点自动注册开启的线程
     */
    @Override
    public void run() {
        while (!mStop) {
            int _state = RegisterUtil.reRegister();
            // Any reRegister result other than 6 leads to a full register, provided the network is
            // connected.
            if (6 != _state && NetworkUtil.isNetworkConnected(mContext)) {
                RegisterUtil.register(mContext, StringUtils.getStringWithAppkey(AccountSave.account), AccountSave.passWord,
                        VoIpConfig.getAddress1v1());
            }

            try {
                // stopSchdule takes effect only after this sleep ends, up to two minutes later; an
                // interrupt is printed and the loop goes on.
                Thread.sleep(1000 * 120);
                // 休眠2分钟
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startSchdule() {
        mStop = false;
        // Thread.start throws IllegalThreadStateException on a second call, so a stopped schedule
        // cannot be restarted on the same object.
        start();
    }

    public void stopSchdule() {
        mStop = true;
    }

    public interface SchduleCallBack {
        public void schduleCallBack();
    }
}
