/*
 * Static helpers behind the speech assistant turn a recognized command into an action: look up
 * firm contacts by name, pick a number, check the SIM, place a call, open a chat, send an SMS, or
 * open an in-app feature by its spoken name. Each feature launch in openAPP first passes
 * appLunchCheck, which needs a logged-in status and an open network. The network check writes the
 * shared BusinessManager.NETWORK_STATUS, which CallUtils also reads. sendShortMessage reports back
 * by adding a message to the calling SpeechRecognitionActivity, so it only works with that
 * activity as its context.
 */
package com.solnedex.workbench.ui.speech.manager;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnedex.workbench.ability.DialogUtil;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.LoginManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.HandheldBusinessHall;
import com.solnedex.workbench.ui.MeetingActivity;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.mail.ChooseMailAccount;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistant;
import com.solnedex.workbench.ui.speech.activity.SpeechRecognitionActivity;
import com.solnedex.workbench.ui.speech.message.SpeechTextMessage;
import com.solnedex.workbench.ui.util.SimUtil;
import com.solnedex.workbench.ydkq.ui.AttendanceActivity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeechManager {

    /**
     * The private constructor keeps this a static-only holder.
     */
    private SpeechManager() {
    }

    //获取通讯录
    public static List<Contact> getContactInfo(String name) {
        // Stays null when the lookup throws, so callers must handle a null list as well as an
        // empty one.
        List<Contact> contactList = null;
        try {
            contactList = BusinessManager.getFirmContactByName(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactList;
    }


    /**
     * The current user's DHM decides the choice: if it is empty, the contact's CHM is always used.
     * Otherwise the contact's DHM is used when present and CHM when not. For example, with user
     * DHM "x", contact DHM "" and CHM "138…", the result is CHM.
     */
    public static String getPhoneNumber(Contact contact) {
        return TextUtils.isEmpty(CacheData.user.DHM) ? contact.CHM :
                (TextUtils.isEmpty(contact.DHM) ? contact.CHM : contact.DHM);
    }



    //检查手机sim卡情况
    public static boolean checkSIM(Context mContext) {
        TelephonyManager mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; absent, locked or unknown states all give false.
        return mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static void call(Context context, String phoneNumber) {
        SimUtil.call(context, phoneNumber, 0);
    }

    /**
     * Opens the chat screen with desc prefilled; the contact's CHM serves both as the address and
     * as the input to the conversation id, and XM becomes the title.
     */
    public static void sendMessage(Context context, Contact contact, String desc) {
        Intent intent = new Intent(context,
                MessageActivity.class);
        intent.putExtra("text", desc);
        intent.putExtra("conversation_id", MsgUtil.getConversationId(0,
                contact.CHM, 0));
        intent.putExtra("message_title", contact.XM);
        intent.putExtra("address",contact.CHM);
        intent.putExtra("chat_type", 0);
        intent.putExtra("user_type", 2);
        context.startActivity(intent);
    }

    /**
     * Returns true once the parts are handed to SmsManager, not when they are delivered. Without a
     * ready SIM it shows a toast and returns false.
     */
    public static boolean sendShortMessage(Context context, String phoneNumber, String contentContr) {
        boolean flag;
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            String SENT_SMS_ACTION = "SMS_SENT";
            String DELIVERED_SMS_ACTION = "SMS_DELIVERED";

            // Both PendingIntents use request code 0 and broadcast fixed actions; whichever
            // receiver listens for those actions gets the results.
            PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(SENT_SMS_ACTION), 0);

            // create the deilverIntent parameter
            PendingIntent deliverIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(DELIVERED_SMS_ACTION), 0);

            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> texts = smsManager.divideMessage(contentContr);
            ArrayList<PendingIntent> sents = new ArrayList<>();
            ArrayList<PendingIntent> delis = new ArrayList<>();
            // sendMultipartTextMessage pairs each part with one entry in each list, so the same
            // sent and delivered intents are repeated once per part, e.g. three entries each for a
            // text split into three parts.
            for (int i = 0; i < texts.size(); i++) {
                sents.add(sentIntent);
                delis.add(deliverIntent);
            }
            smsManager.sendMultipartTextMessage(phoneNumber, null, texts, sents, delis);
            // The next line casts context to SpeechRecognitionActivity; any other context throws a
            // ClassCastException after the SMS has already gone out.
            flag = true;
            ((SpeechRecognitionActivity)context).addMessage(new SpeechTextMessage(1, "短信已发送"));
        } else {
            flag = false;
            Toast.makeText(context, "请插入SIM卡后再操作", Toast.LENGTH_SHORT).show();
        }

        return flag;
    }


    /**
     * The name must match one of the case labels exactly; an empty or unmatched name does nothing.
     */
    public static void openAPP(Context context,String appName){
        if(!TextUtils.isEmpty(appName)){
            switch (appName){
                case "移动考勤":
                    if(appLunchCheck(context)){
                        context.startActivity(new Intent(context, AttendanceActivity.class));
                    }
                    break;
                case "智办公":
                    break;
                case "会议助理":
                    if(appLunchCheck(context)){
                        // When Config.isJttxl is set, the check is handed to
                        // LoginManager.jttxlCheck instead of the preference test.
                        if(Config.isJttxl){
                            LoginManager.jttxlCheck(context);
                        }else{
                            // Only the stored value "1" opens the assistant; any other value,
                            // including a missing one, shows the not-joined dialog.
                            String HYZL = PreferenceUtils.getPreference(context, "HYZL");
                            if("1".equals(HYZL)){
                                context.startActivity(new Intent(context,
                                        MettingAssistant.class));
                            }else{
                                DialogUtil.showSmsDialog((Activity) context, "对不起，您还没有加入任何会议，暂时不能使用此功能。");
                            }
                        }
                    }
                    break;
                case "电话会议":
                    if(appLunchCheck(context)){
                        context.startActivity(new Intent(context,
                                MeetingActivity.class));
                    }
                    break;
                case "邮箱":
                    if(appLunchCheck(context)){
                        context.startActivity(new Intent(context,
                                ChooseMailAccount.class));
                    }
                    break;
                case "请示审批":
                    if(appLunchCheck(context)){
                    }
                    break;
                case "掌上营业厅":
                    if(appLunchCheck(context)){
                        context.startActivity(new Intent(context, HandheldBusinessHall.class));
                    }
                    break;
            }
        }
    }

    /**
     * Returns false when not logged in, after calling LoginManager.loginCheck, so the caller does
     * not open the screen on this call. Both dialog paths cast the context to Activity.
     */
    private static boolean appLunchCheck(Context mContext){
        boolean flag = false;
        if(Config.getStatus() != 2){
            //检查登录
            LoginManager.loginCheck(mContext);
        }else{
            // Updates the shared status, so later readers such as CallUtils see the result of this
            // check too.
            BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(mContext);
            if(BusinessManager.NETWORK_STATUS.equals("close")){
                DialogUtil.showLoginNetWorkDialog((Activity) mContext, "网络访问异常，请检查网络。");
            }else{
                //无异常
                flag = true;
            }
        }
        return flag;
    }
}
