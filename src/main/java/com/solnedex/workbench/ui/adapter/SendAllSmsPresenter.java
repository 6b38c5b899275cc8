/*
 * Sends one text to a list of contacts by SMS, either directly through SmsManager on a background
 * thread or by opening the system compose screen, and reports the contacts' CHM numbers upstream.
 * A constructor stores the text, turns the contacts into recipients via confirmAimPhoneNum and
 * creates the status pending intents; sendSMS is called afterwards to send. The contact list and
 * the toast flag are static, so the static SendSmsStatus and upload act on the list of the most
 * recently constructed presenter. A RESULT_OK status, or opening the compose screen, triggers
 * upload.
 */
package com.solnedex.workbench.ui.adapter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;

import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbench.ui.xxbd.show.base.FToastIsUtils;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbench.ui.xxbd.show.base.StringUtil;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbench.ui.xxbd.show.base.ThreadUtils;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SendAllSmsPresenter {

    /**
     * Action strings of the broadcasts fired through sentPI and deliverPI; a receiver has to
     * listen for these same strings to see send results.
     */
    public final static String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    public final static String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
    private Context mContext;
    private String mContent;
    /**
     * Recipients joined by ';', used as the compose-screen address; starts empty and is only ever
     * appended to by confirmAimPhoneNum.
     */
    private String mAimPhone = "";
    private Boolean mIsNeedJumpToSysytem;
    /**
     * One number per contact, in contact order, used for direct sending.
     */
    private List<String> mPhoneNumList = new ArrayList<String>();
    /**
     * Static, so it is shared by all presenters and is what the static SendSmsStatus and upload
     * read.
     */
    private static List<Contact> mContact;
    /**
     * Static toast switch passed to every FToastIsUtils call; defaults to true.
     */
    private static Boolean IsNeedToast = true;


    /**
     * Broadcast through sentPI when the send result is reported.
     */
    Intent sentIntent = new Intent(SENT_SMS_ACTION);
    // 当短信被对方收到后，将触发此intent，也是一个广播intent
    Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
    // sentPI表示被发送短信的intent，参数0可以根据需要自定义
    PendingIntent sentPI;
    // deliverPI表示被对方收到短信的intent，参数0可以根据需要自定义
    PendingIntent deliverPI;

    /**
     * With a null contact list only the mode flag is set; the pending intents are not.
     */
    public SendAllSmsPresenter(String content, List<Contact> contact, Context context, Boolean isNeedJumpToSysytem) {
        this.mContent = content;
        this.mContact = contact;
        this.mContext = context;
        mIsNeedJumpToSysytem = isNeedJumpToSysytem;
        if (mContact != null) {
            // sentPI表示被发送短信的intent，参数0可以根据需要自定义
            sentPI = PendingIntent.getBroadcast(mContext, 0, sentIntent, 0);
            deliverPI = PendingIntent.getBroadcast(mContext, 0, deliverIntent, 0);
            // Must run after mContact is assigned, since it reads that list to build mAimPhone and
            // mPhoneNumList.
            confirmAimPhoneNum();
        }
    }

    public SendAllSmsPresenter(String content, List<Contact> contact, Context context, Boolean isNeedJumpToSysytem, Boolean NeedToast) {
        this.mContent = content;
        this.mContact = contact;
        this.mContext = context;
        mIsNeedJumpToSysytem = isNeedJumpToSysytem;
        if (mContact != null) {
            // Only this constructor changes the static IsNeedToast, and only when contacts are
            // given; the value then stays for later presenters.
            IsNeedToast = NeedToast;
            // sentPI表示被发送短信的intent，参数0可以根据需要自定义
            sentPI = PendingIntent.getBroadcast(mContext, 0, sentIntent, 0);
            deliverPI = PendingIntent.getBroadcast(mContext, 0, deliverIntent, 0);
            confirmAimPhoneNum();
        }
    }
    /**
     * Picks one number per contact: for a contact whose JTID == the logged-in user's JTID, its DHM
     * if not blank, else its CHM; for any other contact, its CHM. Each number is added to
     * mPhoneNumList and to mAimPhone, with ';' before every number except the one at index 0.
     * Example: contacts [X with another JTID and CHM 111, Y with the user's JTID and DHM 222] give
     * mAimPhone "111;222" and the list [111, 222].
     */
    public void confirmAimPhoneNum() {
        mPhoneNumList.clear();
        for (int i = 0;i<mContact.size();i++) {
            if (mContact.get(i).JTID == CacheData.user.JTID) {
                if (StringUtil.isNotBlank(mContact.get(i).DHM)) {
                    if (i == 0) {
                        mAimPhone += mContact.get(i).DHM;
                    }else {
                        mAimPhone += ";" + mContact.get(i).DHM;
                    }
                    mPhoneNumList.add(mContact.get(i).DHM);
                }else {
                    if (i == 0) {
                        mAimPhone += mContact.get(i).CHM;
                    }else {
                        mAimPhone += ";" + mContact.get(i).CHM;
                    }
                    mPhoneNumList.add(mContact.get(i).CHM);
                }
            }else {
                if (i == 0) {
                    mAimPhone += mContact.get(i).CHM;
                }else {
                    mAimPhone += ";" + mContact.get(i).CHM;
                }
                mPhoneNumList.add(mContact.get(i).CHM);
            }
        }
    }

    /**
     * A null content sends nothing. The text is split into SMS-sized parts, which are sent
     * together as one message.
     */
    public void sendSMS() {
        if (mContent != null) {
            final SmsManager smsManager = SmsManager.getDefault();
            // The start toast appears only for direct sending, not in compose mode.
            if (!mIsNeedJumpToSysytem) {
                FToastIsUtils.showMsg("开始发送～～",IsNeedToast);
            }
            // divideMessage splits by SMS length, so a short text yields a single part.
            final List<String> divideContents = smsManager.divideMessage(mContent);
            // Both branches end in break, so the loop runs at most once and only serves to pick
            // text, the first part, which is the whole message when there is one part; an empty
            // split sends nothing.
            for (final String text : divideContents) {
                if (mIsNeedJumpToSysytem) {
                    // Opens a single compose screen with the whole text, addressed to all numbers
                    // joined by ';'.
                    doSendSMSTo(mAimPhone, mContent);
                    break;
                } else {
                    // Starts one thread that sends all parts to each recipient as one multipart
                    // message.
                    ThreadUtils.newThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<PendingIntent> sentPIs = new ArrayList<PendingIntent>();
                            ArrayList<PendingIntent> deliverPIs = new ArrayList<PendingIntent>();
                            for (int j = 0; j < divideContents.size(); j++) {
                                // Only the last part carries the intents, so each broadcast fires
                                // once per message: for 3 parts the lists are [null, null, sentPI]
                                // and [null, null, deliverPI].
                                sentPIs.add(j == divideContents.size() - 1 ? sentPI : null);
                                deliverPIs.add(j == divideContents.size() - 1 ? deliverPI : null);
                            }
                            // The index runs over mPhoneNumList, the numbers of this presenter.
                            for (int i = 0; i < mPhoneNumList.size(); i++) {
                                if (i == 0) {
                                    // Only the first recipient carries the sent and delivered
                                    // intents, so the status broadcasts reflect that recipient
                                    // alone.
                                    // A text of one part goes as a plain SMS.
                                    if (divideContents.size() == 1) {
                                        smsManager.sendTextMessage(mPhoneNumList.get(i), null, text, sentPI, deliverPI);
                                    } else {
                                        // The parts are copied into a new ArrayList, the type this
                                        // call takes.
                                        smsManager.sendMultipartTextMessage(mPhoneNumList.get(i), null, new ArrayList<String>(divideContents), sentPIs, deliverPIs);
                                    }
                                } else if (divideContents.size() == 1) {
                                    // Later recipients get no intents, so their results raise no
                                    // broadcasts.
                                    smsManager.sendTextMessage(mPhoneNumList.get(i), null, text, null, null);
                                } else {
                                    smsManager.sendMultipartTextMessage(mPhoneNumList.get(i), null, new ArrayList<String>(divideContents), null, null);
                                }
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Opens the default SMS compose screen for phoneNumber with message prefilled under sms_body,
     * then calls upload right away, whether or not the user goes on to send. A null contact list
     * only shows an error toast; with exactly one contact the number must pass
     * isGlobalPhoneNumber, and a failing number only shows a toast; with several contacts the
     * ';'-joined string is passed unchecked.
     */
    public void doSendSMSTo(String phoneNumber, String message) {
        if (mContact == null) {
            FToastIsUtils.showMsg("选择人错误，请重新发送～～", IsNeedToast);
        } else if (mContact.size() == 1) {
            if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:" + phoneNumber));
                intent.putExtra("sms_body", message);
                mContext.startActivity(intent);
                upload();
            } else {
                FToastIsUtils.showMsg("号码不科学～～", IsNeedToast);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                    + phoneNumber));
            intent.putExtra("sms_body", message);
            mContext.startActivity(intent);
            upload();
        }
    }
    /**
     * Shows a toast for a send result code, naming the first one or two contacts of the static
     * list; only Activity.RESULT_OK also calls upload. RESULT_ERROR_GENERIC_FAILURE and
     * RESULT_ERROR_RADIO_OFF give the same kind of failure text, RESULT_ERROR_NULL_PDU a fixed
     * one, and 66 a "received" message; any other code, or a null list, shows nothing.
     */
    public static void SendSmsStatus(int pause){
        if (mContact != null) {
            switch (pause) {
                case Activity.RESULT_OK:
                    if (mContact.size() > 1) {
                        FToastIsUtils.showMsg("给 " + mContact.get(0).XM + "," + mContact.get(1).XM + " 等人发送短信完毕~~", IsNeedToast);
                    } else {
                        FToastIsUtils.showMsg("给 " + mContact.get(0).XM + " 发送短信完毕~~~", IsNeedToast);
                    }
                    upload();
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    if (mContact.size() > 1) {
                        FToastIsUtils.showMsg("短信发送失败,部分联系人可能没有sms卡或已经离线", IsNeedToast);
                    } else {
                        FToastIsUtils.showMsg("短信发送失败," + mContact.get(0).XM + " 可能没有sms卡或已经离线", IsNeedToast);
                    }
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    if (mContact.size() > 1) {
                        FToastIsUtils.showMsg("短信发送失败,部分联系人可能没有sms卡或已经离线", IsNeedToast);
                    } else {
                        FToastIsUtils.showMsg("短信发送失败,+" + mContact.get(0).XM + " 可能没有sms卡或已经离线", IsNeedToast);
                    }
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    FToastIsUtils.showMsg("短信发送失败,当前手机没有pdu支持", IsNeedToast);
                    break;
                case 66:
                    String toast;
                    if (mContact.size() > 1) {
                        toast = mContact.get(0).XM + "," + mContact.get(1).XM + " 等人";
                    } else {
                        toast = mContact.get(0).XM + " ";
                    }
                    FToastIsUtils.showMsg(toast + "成功接收短信～～", IsNeedToast);
                    break;
            }
        }
    }

    /**
     * Reports each contact's CHM for the current user name. Contacts with a blank CHM are skipped,
     * and a blank user name uploads nothing.
     * Errors are ignored.
     */
    public static void upload() {
        List<String> chms = new ArrayList<String>();
        List<Contact> cchms = mContact;
        for (int i = 0;
             i < cchms.size() && !StringUtil.isBlank(TokenResponseEntity.getUserName()); i++) {
            if (StringUtil.isBlank(cchms.get(i).CHM)) {
                continue;
            }
            TLogUtils.d("wxy_chm", "" + cchms.get(i).CHM);
            // One asynchronous request per contact that is kept; the response is logged and parsed
            // into InviteUploadRp.
            NetRequest.uploadInvaite(TokenResponseEntity.getUserName(), cchms.get(i).CHM, new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        TLogUtils.d("wxy", "" + response);
                        InviteUploadRp inrp = JsonUtil.Json2T(response, InviteUploadRp.class);
                        if (inrp.getRet()!= null) {
                            if (inrp.getRet().equals("1")) {

                            }
                        }
                    }
                }
            });
        }
    }
}
