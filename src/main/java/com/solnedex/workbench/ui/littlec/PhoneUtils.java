/*
 * Static helpers for calls and for the app's own task. A single PhoneStateListener, registered by
 * listenToHungUp, tracks call-state changes in lastS: it reports a pickup to the current
 * TelListener and brings the app's task forward when a call ends. doLogin sends the account and a
 * password from CMSharedPreferences to the VoIP manager and turns failure codes into toasts.
 * registerVoipRelogin hooks connectListener to the app's network receiver, which logs in again and
 * replays pending acknowledgements each time the network comes back. The other methods read
 * running tasks and processes to find the app's task, its top activity or its background state.
 */
package com.solnedex.workbench.ui.littlec;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.littlec.sdk.CMChatConfig;
import com.littlec.sdk.entity.AckMessage;
import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.manager.HistoryMessageManager;
import com.littlec.sdk.utils.MyLogger;
import com.littlec.sdk.utils.SdkUtils;
import com.mobile.voip.sdk.api.VoIpManager;
import com.mobile.voip.sdk.callback.VoIpLoginCallBack;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class PhoneUtils {
    /**
     * Fetched when the class loads; getSelf_PackageID fetches it again if it is null.
     */
    private static ActivityManager acitivityManager = (ActivityManager) TApplication.getInstance().
            getSystemService(Context.ACTIVITY_SERVICE);

    private final static MyLogger logger = MyLogger.getLogger("PhoneUtils");
    /**
     * Last call state seen by PhoneListener; starts at 0, which is CALL_STATE_IDLE.
     */
    private static int lastS = 0;
    /**
     * One shared listener, so all registrations share the same lastS tracking.
     */
    private static PhoneListener pl = new PhoneListener();
    public static boolean isflush = false;

    private PhoneUtils() {
    }

    /**
     * Read by PhoneListener on each state change; while it is null, pickups are not reported.
     */
    private static TelListener telListener;

    private static TelephonyManager tm;

    public static void setTelListener(TelListener telListener) {
        PhoneUtils.telListener = telListener;
    }

    /**
     * Fetched on first use and cached.
     */
    public static TelephonyManager getTelephonyManager() {
        if (tm == null) {
            tm = (TelephonyManager) TApplication.getInstance().
                    getSystemService(Context.TELEPHONY_SERVICE);
        }
        return tm;
    }

    /**
     * Sets the listener first, so the first state callback already sees it.
     */
    public static void listenToHungUp(TelListener telListener) {
        PhoneUtils.telListener = telListener;
        tm = PhoneUtils.getTelephonyManager();
        tm.listen(pl, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 程序切换到前台，保持原有状态
     * 设置的是最高任务栈
     */
    public static void moveTask() {
        // The value is a task id, not a process id; -1 means no running task of this app was
        // found, and then nothing is moved.
        int processID = PhoneUtils
                .getSelf_PackageID(TApplication.getInstance());
        if (processID != -1) {
            logger.d("########################################################" + processID);
            acitivityManager.moveTaskToFront(processID, ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }

    /**
     * 获取到自己的应用程序运行的id
     *
     * @param context
     * @return int
     */
    public static int getSelf_PackageID(Context context) {
        if (acitivityManager == null) {
            acitivityManager = (ActivityManager) TApplication.getInstance().
                    getSystemService(Context.ACTIVITY_SERVICE);
        }
        // Looks at no more than the 20 tasks this call returns.
        List<ActivityManager.RunningTaskInfo> tasksInfo = acitivityManager.getRunningTasks(20);
        if (tasksInfo == null || tasksInfo.size() == 0) {
            return -1;
        }
        for (ActivityManager.RunningTaskInfo rtf : tasksInfo) {
            if (rtf == null || rtf.topActivity == null) {
                continue;
            }
            if (context.getPackageName().equals(
                    rtf.topActivity.getPackageName())) {
                // Returns the id of the first listed task whose top activity belongs to this app's
                // package.
                return rtf.id;
            }
        }
        return -1;
    }

    /**
     * 此处主要处理一下拨打电话的流程
     *
     * @param context
     * @param phoneNumber
     * @param contact
     */
    public static void setupCallActivity(final Context context,
                                         String phoneNumber, String contact, boolean fromDialPan) {
        // An empty number and the user's own name each stop here with a toast.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(context, R.string.dial_fail_message2,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (phoneNumber.equals(TApplication.getInstance().getCurrentUserName())) {
            Toast.makeText(context, "本号码不允许呼叫", Toast.LENGTH_SHORT).show();
            return;
        }

        // A number that ends with the app key has it removed, so a name followed by the key
        // becomes the bare name for the user lookup.
        if (phoneNumber.endsWith(CMChatConfig.appKey)) {
            phoneNumber = phoneNumber.replace(CMChatConfig.appKey, "");
        }
        // A known user's stored phone number and name take the place of the values passed in.
        User user = TApplication.getInstance().getUserByUsername(phoneNumber);
        if (user != null) {
            if (!TextUtils.isEmpty(user.getPhoneNumber()))
                phoneNumber = user.getPhoneNumber();
        }
        if (user != null) {
            if (!TextUtils.isEmpty(user.getName()))
                contact = user.getName();
        }
    }

    public static void destoryEngine() {
    }

    /**
     * True when a task of this package, among the first 20, has the given class as its top
     * activity; it stops at the first match.
     */
    public static boolean isActivityStackTop(Class<?> activity) {
        boolean isStackTop = false;
        ActivityManager activityManager = (ActivityManager) TApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(20);
        String packageName = TApplication.getInstance().getPackageName();
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                if (runningTaskInfo != null && runningTaskInfo.topActivity != null && packageName.equals(runningTaskInfo.topActivity.getPackageName())) {
                    String top_activityName = runningTaskInfo.topActivity.getClassName();
                    if(!TextUtils.isEmpty(top_activityName)){
                        if (top_activityName.equals(activity.getName())) {
                            isStackTop = true;
                            break;
                        }
                    }
                }
            }
        }
        return isStackTop;
    }

    /**
     * 退出登录界面后，将登录成功后的界面提前显示在前台
     */
    public static boolean isActivityStackTop(
            Context context, Class<?> activity) {
        boolean isStackTop = false;
        ActivityManager activityManager = (ActivityManager) TApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(20);
        String packageName = TApplication.getInstance().getPackageName();
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                if (runningTaskInfo != null && runningTaskInfo.topActivity != null && packageName.equals(runningTaskInfo.topActivity.getPackageName())) {
                    String top_activityName = runningTaskInfo.topActivity.getClassName();
                    String login = activity.getName();
                    logger.d("isActivityStackTop top_activityName:" + top_activityName + " replace  login:" + login);
                    // 如果本身退出登录不需要启动登录界面的话
                    if (!login.equals(top_activityName)) {
                        runningTaskInfo.topActivity = new ComponentName(packageName, login);
                        runningTaskInfo.baseActivity = new ComponentName(packageName, login);
                        isStackTop = true;
                        logger.d("isActivityStackTop top_activityName:" + runningTaskInfo.topActivity.getClassName() + "   baseActivity:" + runningTaskInfo.baseActivity.getClassName());
                        context.startActivity(new Intent(context, activity)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                    }
                    break;
                }
            }
        }
        return isStackTop;
    }

    static class PhoneListener extends PhoneStateListener {
        public PhoneListener() {

        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // A change into OFFHOOK from another state counts as a pickup; a change into IDLE from
            // another state counts as a call end. A repeated state does nothing, so IDLE, OFFHOOK,
            // OFFHOOK calls pickup once.
            if (PhoneUtils.lastS != TelephonyManager.CALL_STATE_OFFHOOK
                    && state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (telListener != null) {
                    telListener.pickup();
                }
            } else if (PhoneUtils.lastS != TelephonyManager.CALL_STATE_IDLE
                    && state == TelephonyManager.CALL_STATE_IDLE) {
                PhoneUtils.moveTask();
            }
            // Saved after the checks so the next callback compares with this state.
            PhoneUtils.lastS = state;
        }
    }

    @SuppressWarnings("static-access")
    public static void doLogin(final String loginString) {
        if (TextUtils.isEmpty(loginString)) {
            Toast.makeText(TApplication.getInstance(), "当前账号无效!", Toast.LENGTH_LONG).show();
        } else {
            VoIpLoginCallBack callback = new VoIpLoginCallBack() {

                @Override
                public void onLoginSuccess() {

                }

                @Override
                public void onLoginFailed(int code) {
                    // Codes 51 to 55 each show a toast from a string resource; any other code
                    // shows nothing, and success does nothing either.
                    switch (code) {
                        case 51:
                            Toast.makeText(TApplication.getInstance(), TApplication.getInstance().getString(R.string.initfailure),
                                    Toast.LENGTH_LONG).show();
                            break;
                        case 52:
                            Toast.makeText(TApplication.getInstance(), TApplication.getInstance().getString(R.string.registerfailure),
                                    Toast.LENGTH_LONG).show();
                            break;
                        case 53:
                            Toast.makeText(TApplication.getInstance(), TApplication.getInstance().getString(R.string.servererror),
                                    Toast.LENGTH_LONG).show();
                            break;
                        case 54:
                            Toast.makeText(TApplication.getInstance(), TApplication.getInstance().getString(R.string.netexception),
                                    Toast.LENGTH_LONG).show();
                            break;
                        case 55:
                            Toast.makeText(TApplication.getInstance(), TApplication.getInstance().getString(R.string.login_timeout),
                                    Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            };
            Map<String, String> map = new HashMap<String, String>();
            logger.e("userName:" + loginString + CMChatConfig.appKey);
            map.put("account", loginString);
            // The password is read from preferences on every call, with an empty string as
            // default.
            map.put("password", CMSharedPreferences.getString("password", ""));
            VoIpManager.getInstance().doLogin(map, callback);
        }

    }


    public static void registerVoipRelogin() {
        // Until this is called, connectListener is not attached to the network receiver.
        TApplication.getInstance().getmNetStateReceiver()
                .setNetChangeListener(connectListener);
    }

    private static NetChangeListener connectListener = new NetChangeListener() {

        @Override
        public void onNetChange(boolean netState) {
            // Acts only when the network comes up; a lost network does nothing.
            if (netState) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("account", CMIMHelper.getCmAccountManager().getCurrentAccount()
                        .getUserName());
                map.put("password", CMSharedPreferences.getString("password", ""));
                // Only the account from the map is used here; doLogin reads the password again by
                // itself.
                doLogin(map.get("account"));
                CMIMHelper.getHistoryMessageManager().getAckMessages(null, new HistoryMessageManager.AckMessageCallback() {
                    @Override
                    public void Success(HashMap<String, Long> guid) {
                        // Each returned key is a sender, and its long value is placed in an
                        // acknowledgement to this user's own address and passed to MessageHandle
                        // as a received acknowledgement. Errors are ignored.
                        for (String from : guid.keySet()) {
                            AckMessage ackMessage = new AckMessage(SdkUtils.getAddressFromString(SdkUtils.myJid, false), guid.get(from));
                            ackMessage.setFrom(from);
                            MessageHandle.getInstance().doReceivedAckMessage(ackMessage);
                        }
                    }

                    @Override
                    public void Error(int errorCode, int responseCode) {

                    }
                });
            }
        }
    };

    /**
     * Shows msg.obj as a long toast when arg1 is 1000; other values are ignored. Created without a
     * Looper, so it binds to the thread that first loads this class.
     */
    private static final Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1000:
                    Toast.makeText(TApplication.getInstance(), (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    public static final String BROADCAST_UPDATE_PHONERECORD = "broadcast.phonerecord.update";

    /**
     * Returns the pid of this app's process when its importance is BACKGROUND, and -1 when it is
     * in any other state or is not listed.
     */
    public static int isAppBackground() {
        int pid = -1;
        ActivityManager manager = (ActivityManager) TApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess == null) {
                continue;
            }
            if (appProcess.processName.equals(TApplication.getInstance().getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    pid = appProcess.pid;
                } else {
                    pid = -1;
                }
                break;
            }
        }
        return pid;
    }

    public static void recoveryAudioManager() {
        AudioManager audioManager = (AudioManager) TApplication.getInstance()
                .getSystemService(Context.AUDIO_SERVICE);
        // Turns the speaker on and sets the audio mode back to normal.
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

}
