/*
 * Runs in the background to keep the signed-in user's push receiver thread alive and to turn
 * event-bus events into system notifications that open MainActivity. The events covered are chat
 * messages, disk shares, mail, card recognition, friend requests, group joins and calls.
 * onStartCommand either clears the login session when no user id is stored or starts a
 * PushReceiver. It then fires handler message 1, which starts the pedometer when allowed, records
 * a timestamp and repeats every ten minutes. A contacts observer debounces changes into message 0,
 * which syncs local contacts. onDestroy unregisters everything and arms a wake-up alarm that
 * restarts the service five seconds later, and onCreate cancels that alarm.
 */
package com.belrebex.qoffice.push;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.cmcc.sso.sdk.R;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.db.generator.SingleChatSetting;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.utils.LogUtil;
import com.belrebex.core.utils.NotificationUtil;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.eventbus.EventBeforeCall;
import com.belrebex.core.eventbus.EventCall;
import com.belrebex.core.eventbus.EventDiskPush;
import com.belrebex.core.eventbus.EventMail;
import com.belrebex.core.eventbus.EventMailPush;
import com.belrebex.core.eventbus.EventNewFriend;
import com.belrebex.core.eventbus.EventPushGroupJoin;
import com.belrebex.core.eventbus.EventPushMessage;
import com.belrebex.core.eventbus.EventRolodexNotify;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.manager.MailPushManager;
import com.belrebex.pedometer.PedometerService;
import com.belrebex.pedometer.StepCounterReceiver;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.im.data.impl.ConversationInfo;
import com.belrebex.qoffice.biz.im.data.Conversation;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.schedule.ScheduleManager;
import com.belrebex.qoffice.file.Analytics;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class YoubanService extends Service {
    public static final String serviceName = YoubanService.class.getName();
    // One notification id per conversation, so later messages replace the earlier notification
    private static Map<String, Integer> notifyIds = new HashMap();
    /**
     * Starts at 0, so the first id handed out is 1; being static, both this and notifyIds outlive
     * a single service instance within the process.
     */
    private static int notifyIdCounter = 0;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for a service
     * is the main thread, so every handler message runs there.
     */
    private ServiceHandler handler = new ServiceHandler();
    private StepCounterReceiver stepCounterReceiver;
    private NetWorkReciver netWorkReceiver;
    /**
     * Reused while its thread is alive; onStartCommand replaces it only when it is null or has
     * stopped.
     */
    private PushReceiver pushReceiver;

    public YoubanService() {
    }

    /**
     * The PendingIntent from createAlarmIntent matches the one set in scheduleAlarm (same request
     * code 0, same explicit intent), which is how this finds the pending restart alarm.
     */
    public static void cancelAlarm(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(createAlarmIntent(context));
    }

    /**
     * Converts a delay in seconds into an absolute wall-clock time; e.g. delay 5 gives now plus
     * 5000 ms, and RTC_WAKEUP wakes the device to deliver it.
     */
    public static void scheduleAlarm(Context context, int delay) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = new GregorianCalendar();
        calendar.add(Calendar.SECOND, delay);
        mgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), createAlarmIntent(context));
    }

    /**
     * FLAG_CANCEL_CURRENT cancels any existing PendingIntent with this request code and intent
     * before returning a new one.
     */
    private static PendingIntent createAlarmIntent(Context context) {
        return PendingIntent.getService(context, 0,
                new Intent(context, YoubanService.class),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * startService can throw, for example when the app is in the background on newer Android
     * versions; every Throwable is swallowed so callers never fail here.
     */
    public static void startYoubanService(Context context) {
        try {
            context.startService(new Intent(context, YoubanService.class));
        } catch (Throwable e) {
        }
    }

    /**
     * Wraps before the counter reaches Integer.MAX_VALUE - 100: at that value it resets to 100 and
     * returns 101. Returned ids therefore stay below the fixed ids MAX_VALUE - 1 to MAX_VALUE - 5
     * used for summary, disk, card and mail notifications.
     */
    public static int nextNotifyId() {
        if (notifyIdCounter >= Integer.MAX_VALUE - 100) {
            notifyIdCounter = 100;
        }
        return ++notifyIdCounter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so the onEvent handlers below receive events for the whole life of the
        // service; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The service is running again, so the restart alarm armed by a previous onDestroy is no
        // longer needed.
        cancelAlarm(this);
        // notifyForDescendants is true, so changes under any contacts sub-URI also reach
        // contactsObserver.
        getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
        // For apps targeting Android N or later, the connectivity broadcast is only delivered to
        // receivers registered at runtime, so it is registered here on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            netWorkReceiver = new NetWorkReciver();
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(netWorkReceiver, filter);
        }
        ScheduleManager.getInstance().init(this);
        // Two seconds after creation, the step-counter receiver is registered only when the stored
        // step_sensor_type is 2; the field keeps it so onDestroy can unregister it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int type = PreferenceUtil.getGlobalInstance().getInt("step_sensor_type");
                if (type == 2) {
                    stepCounterReceiver = new StepCounterReceiver();
                    registerReceiver(stepCounterReceiver, new IntentFilter("com.belrebex.qoffice.biz.step.counter"));
                }
            }
        }, 2000L);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no user id there is nothing to receive, so the session is cleared and no push
        // thread is started.
        if (TextUtils.isEmpty(LoginDataManager.getInstance().getUserId())) {
            clearLoginSession();
        } else if (pushReceiver == null || !pushReceiver.isAlive()) {
            // the user's messages and pushes arrive while the service runs
            pushReceiver = new PushReceiver();
            pushReceiver.start();
        }

        Analytics.init();
        // Starts the periodic cycle; case 1 removes pending 1 messages before rescheduling, so
        // repeated start commands do not stack timers.
        handler.sendEmptyMessage(1);

        super.onStartCommand(intent, flags, startId);
        // The system will not recreate the service by itself after a kill; restarts come from the
        // alarm set in onDestroy or from startYoubanService.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Arms a wake-up alarm that restarts this service in five seconds.
        scheduleAlarm(this, 5);

        getContentResolver().unregisterContentObserver(contactsObserver);
        // Drops pending contact syncs, the ten-minute cycle and the delayed receiver registration
        // so none runs after destroy.
        handler.removeCallbacksAndMessages(null);
        if (stepCounterReceiver != null) {
            unregisterReceiver(stepCounterReceiver);
        }
        if (netWorkReceiver != null) {
            unregisterReceiver(netWorkReceiver);
        }
        if (pushReceiver != null) {
            pushReceiver.quit();
        }
    }


    /**
     * Cancels only a pending contacts sync (message 0); the periodic message 1 keeps running.
     */
    public void onEvent(EventCall event) {
        handler.removeMessages(0);
    }

    private void clearLoginSession() {
        LoginDataManager.getInstance().clearSession();
    }

    /**
     * Debounces contact changes: each change resets a ten-second timer, so changes at 0 s, 4 s and
     * 7 s produce a single sync at 17 s.
     */
    public ContentObserver contactsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 10 * 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Passes a message through filters in order (clear request, null, message kind, NewMsgAlert,
     * do-not-disturb, mute) and only then builds either one summary notification or a
     * per-conversation one.
     */
    public void onEventMainThread(EventPushMessage event) {
        PreferenceUtil sp = PreferenceUtil.getUserInstance();
        // A clear request cancels that conversation's notification and forgets its id, so the next
        // message from it gets a fresh id.
        if (!TextUtils.isEmpty(event.clearCid)) {
            if (notifyIds.containsKey(event.clearCid)) {
                NotificationUtil.getManager().cancel(notifyIds.get(event.clearCid));
                notifyIds.remove(event.clearCid);
            }
            return;
        }

        MessageVo messageVo = event.messageVo;
        if (messageVo == null) {
            return;
        }

        if ((messageVo.type == 9 && messageVo.getStatus() != 91) || messageVo.cid.equals("19999")) {
            return;
        }
        // A missing key counts as alerts on; only a stored false suppresses.
        if (sp.contains("NewMsgAlert") && !sp.getBoolean("NewMsgAlert")) {
            return;
        }

        if (ServiceLocator.getInstance().getDoNotDisturbManager().isEnabled()
                && !ServiceLocator.getInstance().getDoNotDisturbManager().isNotifyAllowed()) {
            return;
        }

        Conversation conversationEntity = ServiceLocator.getInstance().getConversationManager().getConversation(messageVo.cid);

        // A muted conversation suppresses the notification unless the message isBida; for
        // conversation type 2, messages from a priority contact also get through.
        if (conversationEntity != null) {
            if (event.conversationType == 2 && conversationEntity.isMuted()
                    && !messageVo.isBida && !ServiceLocator.getInstance().getContactManager().isPriorityContact(messageVo.sendId)) {
                return;
            } else if (event.conversationType == 1 && conversationEntity.isMuted()
                    && !messageVo.isBida) {
                return;
            }
        } else if (event.conversationType == 1) {
            // With no conversation record, type 1 falls back to the stored single-chat setting,
            // where a null mute counts as unmuted.
            SingleChatSetting chatSetting = ServiceLocator.getInstance().getConversationManager().getSingleChatSetting(messageVo.cid);
            if (chatSetting != null && chatSetting.getMute() != null && chatSetting.getMute() && !messageVo.isBida) {
                return;
            }
        } else if (event.conversationType == 2) {
            GroupVo groupEntity = ServiceLocator.getInstance().getGroupManager().getGroup(Long.valueOf(messageVo.cid));
            if (groupEntity != null) {
                // For type 2 without a conversation record, the group's isNotification flag acts
                // as the mute, with the same isBida and priority-contact exceptions.
                if (groupEntity.isNotification && !messageVo.isBida
                        && !ServiceLocator.getInstance().getContactManager().isPriorityContact(messageVo.sendId)) {
                    return;
                }
            }
        }

        Intent intent = createMainIntent();
        String title = event.title;
        // Boxed Integer because notifyIds.get returns null for a conversation not seen yet.
        Integer notifyId = 0;
        String text = "";
        if (sp.contains("NewMsgDetail") && !sp.getBoolean("NewMsgDetail")) {
            // Message details hidden: one summary notification with conversation and message counts
            notifyId = Integer.MAX_VALUE - 1;
            List<ConversationInfo> list = ServiceLocator.getInstance().getConversationManager().getConversationList();
            int newMsgCount = 0;
            int unreadCount = 0;
            // Counts only unmuted conversations with unread messages; e.g. unmuted ones with 3 and
            // 2 unread plus a muted one with 5 give newMsgCount 2 and unreadCount 5.
            if (list != null && list.size() > 0) {
                for (Conversation item : list) {
                    if (!item.isMuted() && item.getUnreadCount() > 0) {
                        ++newMsgCount;
                        unreadCount += item.getUnreadCount();

                    }
                }
                // The title becomes the app name only for a non-empty list; an empty list leaves
                // both counts at 0 and returns below anyway.
                title = getString(R.string.app_name);
            }

            // Nothing unread outside muted conversations, so no summary is shown.
            if (unreadCount == 0 || newMsgCount == 0) {
                return;
            }
            text = getString(com.belrebex.base.R.string.notification_text, newMsgCount, unreadCount);
            intent.putExtra("launch_type", 3);

        } else {
            // Reusing the stored id makes each new message replace that conversation's existing
            // notification.
            notifyId = notifyIds.get(messageVo.cid);
            if (notifyId == null) {
                notifyId = nextNotifyId();
                notifyIds.put(messageVo.cid, notifyId);
            }

            // Security events hide the sender and content behind a generic title and text.
            if (event.isSecurity) {
                title = getString(R.string.app_name);
                text = getString(com.belrebex.base.R.string.notification_new_one);
            } else {
                if (messageVo.isBida) {
                    text = getString(com.belrebex.base.R.string.message_bida) + AvatarLoader.getMessageText(messageVo);
                } else {
                    text = AvatarLoader.getMessageText(messageVo);
                }
                // Prefix order ends up as at/reply marker, then sender name, then bida marker,
                // then message text.
                if (event.conversationType == 2) {
                    text = messageVo.name + ": " + text;
                }

                if (event.isAt) {
                    text = getString(com.belrebex.base.R.string.at_you) + text;
                } else if (event.isReply) {
                    text = getString(com.belrebex.base.R.string.reply_you) + text;
                }
            }

            // The unread-count suffix is added only when more than one message is unread.
            if (event.unreadCount > 1) {
                String str = getString(com.belrebex.base.R.string.chat_new_count, String.valueOf(event.unreadCount));
                title += "(" + str + ")";
            }

            // These extras let MainActivity open the conversation the notification came from.
            intent.putExtra("cid", messageVo.cid);
            intent.putExtra("type", event.conversationType);
            intent.putExtra("chatname", event.title);

            if (messageVo instanceof AssistantMessageVo && messageVo.isJump) {
                AssistantVo vo = ((AssistantMessageVo) messageVo).assistantVo;
                if (vo != null && !TextUtils.isEmpty(vo.getAction())) {
                    intent.putExtra("jump", true);
                    intent.putExtra("action", vo.getAction());
                }
            }

            // For conversation 10107 the assistant action is passed even when isJump is false, but
            // without the jump flag.
            if (messageVo.cid.equals("10107") && messageVo instanceof AssistantMessageVo) {
                AssistantVo vo = ((AssistantMessageVo) messageVo).assistantVo;
                if (vo != null) {
                    intent.putExtra("action", vo.getAction());
                }
            }
            if (event.isSecurity) {
                intent.putExtra("launch_type", 5);
            } else {
                intent.putExtra("launch_type", 1);
            }

        }
        // Goes through postNotificationWithText, so chat notifications are built with
        // keepNotification true.
        postNotificationWithText(intent, notifyId, title, text);

    }

    /**
     * Only type 10005 notifies; the fixed id makes each new share notification replace the
     * previous one.
     */
    public void onEventMainThread(EventDiskPush event) {
        if (event.type == 10005) {
            String text = getString(com.belrebex.base.R.string.disk_file_share_push2);
            Intent intent = createMainIntent();
            intent.putExtra("file_share", true);
            intent.putExtra("launch_type", 8);
            postNotification(intent, Integer.MAX_VALUE - 2, text);
        }
    }

    /**
     * Types 4, 7, 8 and 9 all share id MAX_VALUE - 5, so each replaces the last; type 10 only
     * refreshes, and other types do nothing. Only type 4 passes keepNotification true.
     */
    public void onEventMainThread(EventMail event) {
        boolean keepNotification = false;
        String text = "";
        Intent intent = createMainIntent();
        intent.putExtra("launch_type", 12);
        switch (event.type) {
            case 4:
                text = getString(com.belrebex.base.R.string.send_failure_subject);
                keepNotification = true;
                break;
            case 7:
                text = getString(com.belrebex.base.R.string.mail_send_success);
                break;
            case 8:
                text = getString(com.belrebex.base.R.string.mail_send_success);
                refreshMailAccount();
                break;
            case 9:
                text = getString(com.belrebex.base.R.string.notification_bg_send_title);
                break;
            case 10:
                refreshMailAccount();
                return;
            default:
                return;
        }

        postNotificationFull(intent, Integer.MAX_VALUE - 5, "", text, keepNotification);

    }

    /**
     * Refreshes mail only when the conversation with id "3" exists.
     */
    private void refreshMailAccount() {
        if (ServiceLocator.getInstance().getConversationManager().getConversation("3") != null) {
            MailManager.getInstance().refresh();
        }
    }

    public void onEventMainThread(EventRolodexNotify event) {
        String code = event.code;
        String cardId = event.cardId;
        Intent intent = createMainIntent();
        // Success and failure use different fixed ids, so one outcome does not replace the other's
        // notification.
        if (code.equals("200")) {
            intent.putExtra("launch_type", 9);
            postNotification(intent, Integer.MAX_VALUE - 3, getString(com.belrebex.base.R.string.identification_succeed));
        } else {
            intent.putExtra("launch_type", 10);
            postNotification(intent, Integer.MAX_VALUE - 4, getString(com.belrebex.base.R.string.identification_failure));
        }
    }

    /**
     * Hands the push bean to the mail push manager and then syncs; no notification is posted here.
     */
    public void onEventMainThread(EventMailPush event) {
        LogUtil.log("EventMailPush", "event.bean:" + event.bean);
        MailPushManager.getInstance().handlePush(event.bean);
        MailPushManager.getInstance().syncMail();
    }

    /**
     * A fresh id each time, not stored in notifyIds, so every friend notice stays as its own
     * notification.
     */
    public void onEventMainThread(EventNewFriend event) {
        String msg = event.msg;
        Intent intent = createMainIntent();
        intent.putExtra("launch_type", 13);
        postNotificationWithText(intent, nextNotifyId(), getString(com.belrebex.base.R.string.my_new_friend), msg);
    }

    public void onEventMainThread(EventPushGroupJoin event) {
        Intent intent = createMainIntent();
        intent.putExtra("launch_type", 14);
        postNotificationWithText(intent, nextNotifyId(), getString(com.belrebex.base.R.string.group_join_msg), AvatarLoader.getGroupJoinText(event.entity));
    }


    /**
     * Uses the same launch_type 5 as security chat notifications.
     */
    public void onEventMainThread(EventBeforeCall event) {
        String content = event.content;
        Intent intent = createMainIntent();
        intent.putExtra("launch_type", 5);
        postNotification(intent, nextNotifyId(), content);
    }

    /**
     * The string passed in becomes the notification content, and the empty title is replaced by
     * the app name in postNotificationFull.
     */
    private void postNotification(Intent intent, int notifyId, String title) {
        postNotificationWithText(intent, notifyId, "", title);
    }

    private void postNotificationFull(Intent intent, int notifyId, String title, String content, boolean keepNotification) {
        if(TextUtils.isEmpty(title)){
            title = getString(R.string.app_name);
        }

        // Every notification uses request code 1 with FLAG_UPDATE_CURRENT; the random action from
        // createMainIntent makes each intent distinct, so one notification's PendingIntent does
        // not overwrite another's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = NotificationUtil.build(pendingIntent, com.belrebex.base.R.mipmap.logo, null, title, title, content, keepNotification);
        NotificationUtil.show(notifyId, notification);
    }

    private void postNotificationWithText(Intent intent, int notifyId, String title, String content) {
        postNotificationFull(intent, notifyId, title, content, true);
    }

    /**
     * A random UUID action makes every intent unique for PendingIntent matching;
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
     */
    private Intent createMainIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(UUID.randomUUID().toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void startPedometerService() {
        // step_sensor_type is checked once: 1 when the phone has an accelerometer, 0 when it has
        // no sensor to count with. A missing pedometerpause reads as true. So the pedometer starts
        // only when type is 1 and the pedometer screen's switch set pause false, and only if it
        // is not already running.
        int type = PreferenceUtil.getGlobalInstance().getInt("step_sensor_type", -1);
        if (type == -1) {
            SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
            type = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null ? 1 : 0;
            PreferenceUtil.getGlobalInstance().putInt("step_sensor_type", type);
        }
        if (type != 1
                || PreferenceUtil.getUserInstance().getBoolean("pedometerpause", true)
                || DensityUtils.isServiceRunning(this, PedometerService.class.getName())) {
            return;
        }

        // A failed start is ignored; message 1 tries again ten minutes later.
        try {
            startService(new Intent(this, PedometerService.class));
        } catch (Exception e) {
        }
    }

    /**
     * elapsedRealtime counts from boot, so the stored value is only comparable with readings taken
     * since the same boot.
     */
    private void recordCheckTime(){
        PreferenceUtil.getUserInstance().putLong("check_isExists", SystemClock.elapsedRealtime());
    }

    /**
     * Being an inner class, it holds the service; onDestroy clears its queue so no message runs
     * against a destroyed service.
     */
    @SuppressLint("HandlerLeak")
    private class ServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    syncLocalData();
                    break;
                // Self-rescheduling: removing pending 1 messages before posting keeps exactly one
                // ten-minute timer.
                case 1:
                    startPedometerService();
                    recordCheckTime();
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 10 * 60 * 1000L);
                    break;
                default:
                    break;
            }
        }


        private void syncLocalData() {
            ServiceLocator.getInstance().getLocalContactManager().syncLocalContacts();
        }
    }


}
