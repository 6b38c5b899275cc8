/*
 * Places a call to a firm contact and may first send that contact an invite SMS. With the shared
 * network status at "close", the call is placed at once. Otherwise a server request decides: only
 * a parsed retCode of "true" sends the SMS, then calls. Every other outcome, including errors,
 * calls directly. Nothing happens without a logged-in CacheData.user.
 */
package com.solnedex.workbench.ui.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.telephony.SmsManager;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.responseEntity.StringResponse;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetRequest;

import java.util.ArrayList;

import okhttp3.Call;

public class CallUtils {
    public static final String TAG = CallUtils.class.getSimpleName();

    public static void callFirmContact(final Context context, @NonNull final Contact contact){

        if(CacheData.user != null) {
            // NETWORK_STATUS is shared state set elsewhere, for example by
            // SpeechManager.appLunchCheck; it must be non-null here or equals throws.
            if (BusinessManager.NETWORK_STATUS.equals("close")) {
                callPhone(context, contact);
            } else {
                final String content = context.getString(R.string.invite_sms);
                // The request is keyed by the contact's CHM, and each failure path below still
                // ends in callPhone.
                NetRequest.weatherPullPopularizationSms(contact.CHM, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        callPhone(context, contact);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            StringResponse smsResponse = JSON.parseObject(response, StringResponse.class);
                            // A response with no result or no retCode falls back to a call.
                            if(smsResponse != null
                                    && smsResponse.getResult() != null
                                    && smsResponse.getResult().getRetCode() != null){
                                if(smsResponse.getResult().getRetCode().equals("true")){
                                    // new Handler() binds to the Looper of the thread running
                                    // onResponse, so that thread must have one; sendSMS then runs
                                    // on it later.
                                    new Handler().post(new Runnable(){
                                        public void run() {
                                            sendSMS(context, contact, content);
                                        }
                                    });
                                }else{
                                    callPhone(context, contact);
                                }
                            }else{
                                callPhone(context, contact);
                            }
                        } catch (Exception e) {
                            callPhone(context, contact);
                        }
                    }
                });
            }
        }
    }

    /**
     * Always ends in callPhone, so the call follows the SMS whatever path is taken.
     */
    private static void sendSMS(Context context, @NonNull Contact contact, @NonNull String content){
        //向号码发送短信
        SmsManager sms = SmsManager.getDefault();
        Intent mmsIntent = new Intent();
        PendingIntent mmsPending = PendingIntent.getActivity(context, 0, mmsIntent, 0);
        // Text over 70 characters, the limit of one single-part message in 16-bit encoding, is
        // split and each part is sent as its own message. This split path also needs
        // CacheData.user, and sends nothing without it.
        if(content.length()>70){
            ArrayList<String> msgArray = sms.divideMessage(content);
            if(CacheData.user != null){
                for (String aMsgArray : msgArray) {
                    sms.sendTextMessage(contact.CHM, null, aMsgArray, mmsPending, null);
                }
            }
        }else{
            sms.sendTextMessage(contact.CHM, null, content, mmsPending, null);
        }
        callPhone(context, contact);
    }

    /**
     * Exceptions from either step are swallowed, so a failed call gives no error to the caller.
     */
    public static void callPhone(Context context, @NonNull Contact contact){
        try {
            PicHeadUtil.requestAlertWindowPermission(context);
            PhoneUtil.callPhone(context, contact, true);
        }catch (Exception e){}
    }
}
