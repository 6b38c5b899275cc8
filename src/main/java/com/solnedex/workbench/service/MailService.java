package com.solnedex.workbench.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.utils.CheckHasNewMailUtils;
import com.solnedex.workbench.ui.xxbd.net.NetRequestBase;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.apache.http.util.TextUtils;

public class MailService extends Service {
    private List<String> emaAress = new ArrayList<String>();
    private String[] mails;
    private String defaulMails;
    private int AallEmailSize = 0;
    private int nowEmialSize = 0;
    private int readAllEmailSize = 0;
    private CheckHasNewMailUtils checkHasNewMailUtils;
    private boolean receiverRegistered;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TLogUtils.d("htt_sercive", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (CacheData.user == null) {
            return Service.START_STICKY;
        }
        if (TokenResponseEntity.getUserName() == null) {
            return Service.START_STICKY;
        }
        regestReceive();
        TLogUtils.d("htt_sercive", "onStartCommand");

        defaulMails = PreferenceUtils.getMailAccount(this, TokenResponseEntity.getUserName() + "defaultmail", "mymail");
        if (!defaulMails.equals("")) {
            String mailinfo = PreferenceUtils.getMailAccount(this, TokenResponseEntity.getUserName() + "mail", "mymail");
            mails = mailinfo.split("\\,");
            getEmailsMap();
            setUpTask();
        } else {
            PreferenceUtils.getInstance(this).putBoolean("HAS_NEW_MAIL_MESSAGE", false);
            sendBroadcast(new Intent(CheckHasNewMailUtils.HASNEWMAIL));
        }
        return Service.START_STICKY;
    }

    private void getEmailsMap() {
        emaAress.clear();
        for (int i = 0; i < mails.length; i++) {
            if (!TextUtils.isEmpty(mails[i])) {
                String s = mails[i];
                String email = s.split("\\|")[0];
                emaAress.add(email);
            }
        }
        readAllEmailSize = 0;
        nowEmialSize = 0;
        AallEmailSize = emaAress.size();
    }


    private void setUpTask() {
        if (nowEmialSize < AallEmailSize) {
            if (mails.length < nowEmialSize + 2) {
                nowEmialSize = mails.length - 2;
            }
            checkHasNewMailUtils = new CheckHasNewMailUtils(this, mails[nowEmialSize + 1]);
            if (CommonUtils.isNetWork(this)) {
                NetRequestBase.jishu(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        TLogUtils.d("htt_jishu", "onError");
                    }

                    @Override
                    public void onResponse(String response) {
                        TLogUtils.d("htt_jishu", "无返回值");
                    }
                });
            }
            nowEmialSize++;
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(CheckHasNewMailUtils.DOWNLOADFINISH)) {
                String nowEmail = intent.getStringExtra(CheckHasNewMailUtils.HASDOWNEMAIL);
                int unread = intent.getIntExtra(CheckHasNewMailUtils.UNREADEMAIL, -1);
                if (checkHasNewMailUtils.mAccount.getEmail().equals(nowEmail)) {
                    if (unread == -1) {
                        setUpTask();
                        return;
                    } else if (unread > 0) {
                        PreferenceUtils.getInstance(MailService.this).putBoolean("HAS_NEW_MAIL_MESSAGE", true);
                        sendBroadcast(new Intent(CheckHasNewMailUtils.HASNEWMAIL));
                    } else {
                        readAllEmailSize++;
                        if (readAllEmailSize == AallEmailSize) {
                            PreferenceUtils.getInstance(MailService.this).putBoolean("HAS_NEW_MAIL_MESSAGE", false);
                            sendBroadcast(new Intent(CheckHasNewMailUtils.HASNEWMAIL));
                        }
                    }
                    setUpTask();
                }
            }
        }
    };


    public void regestReceive() {
        IntentFilter filter = new IntentFilter(CheckHasNewMailUtils.DOWNLOADFINISH);
        registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    @Override
    public void onDestroy() {
        System.out.println("onDestroy");
        TLogUtils.d("htt_sercive", "onDestroy");
        super.onDestroy();
        // the receiver is only registered once a user is logged in
        if (receiverRegistered) {
            unregisterReceiver(receiver);
        }
    }

}
