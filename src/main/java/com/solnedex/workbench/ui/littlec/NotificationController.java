/*
 * Builds and posts status-bar notifications for new chat messages and friend-request results
 * through one lazily created instance that holds the system NotificationManager. showNotification
 * records the sender in shared name sets, builds the title and text from those sets and the
 * message counter, wraps type, sender count and username in a broadcast intent, and posts under id
 * 0 for messages and id 1 for every other type. Sound and vibration are added only when at least
 * TIME_SPAN ms have passed since the previous call. init empties the sets and counters, and both
 * cancel methods call it, so counts restart after notifications are cleared.
 */
package com.solnedex.workbench.ui.littlec;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;

import java.util.Date;
import java.util.LinkedHashSet;

@SuppressWarnings("deprecation")
public class NotificationController {

    /**
     * Type codes passed to showNotification; only 0 to 3 get a title and text from getTitle and
     * getSubtitle.
     */
    public static final int NEW_MESSAGE_NOTIFICATION = 0;
    public static final int NEW_FRIEND_APPLY_NOTIFICATION = 1;
    public static final int AGREE_NOTIFICATION = 2;
    public static final int REFUSE_NOTIFICATION = 3;
    public static final int PHONE_NOTIFICATION = 4;
    public static final int LOAD_CONTACTS = 5;

    /**
     * Created on the first getInstance call, without any locking.
     */
    private static NotificationController controller;
    /**
     * Minimum gap in ms between two showNotification calls for sound or vibration to be added;
     * calls at 1000 and 2500 are 1500 apart, so the second is silent.
     */
    public static final long TIME_SPAN = 2000;
    /**
     * Insertion-ordered, so getMultiSenderSubtitle names the earliest senders first; its size is
     * sent as SENDER_COUNT. init replaces it with a new set.
     */
    public static LinkedHashSet<String> userNameHashSet;
    /**
     * 上一次发送消息的时间
     */
    private long firstTime = 0;
    /**
     * 本次发送消息的时间
     */
    private long secondTime = 0;
    /**
     * Counts type 0 calls since the last init and is shown in the message title.
     */
    public static int msgCount = 0;
    /**
     * Names from non-message notifications; getMultiSenderSubtitle skips any sender found here.
     */
    private LinkedHashSet<String> ackuserNameHashSet;
    /**
     * Name from the latest showNotification call, used by getSubtitle for the friend-request
     * texts.
     */
    private String currentName;

    /**
     * Has value 1, the same as NEW_FRIEND_APPLY_NOTIFICATION, so showNotification gives it the
     * friend-request title.
     */
    public static final int GROUP_NOTIFICATION = 1;
    public static final int SCHEDULE_PLAN_NOTIFICATION = 7;//日程安排
    public static final int ANNOUNCEMENT_NOTIFICATION = 4;//信息中心-公告
    /**
     * Aliases of existing codes: these three equal 3, 5 and 2, so SYSTEM_NOTIFICATION gets the
     * "agree" title.
     */
    public static final int MSG_MUST_REACH_NOTIFICATION = REFUSE_NOTIFICATION;
    public static final int DEPARTMENT_REPORT_NOTIFICATION = 6;//工作简报
    public static final int CONFERENCE_PLAN_NOTIFICATION = LOAD_CONTACTS;
    public static final int SYSTEM_NOTIFICATION = AGREE_NOTIFICATION;

    /**
     * Keys and action for the broadcast intent that a notification tap sends; a receiver reads the
     * extras under these keys.
     */
    public static final String PHONE_NOTIFICATION_ACTION = "notification_action_phone";
    public static final String NOTIFICATION_ACTION = "notification_action_demo_user";
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String SENDER_COUNT = "sender_count";
    public static final String SINGLE_SENDER_USERNAME = "single_sender_username";
    public static final String SINGLE_USER_OR_GROUP_OR_SYSTEM_NOTIFICATION = "single_user_or_group_or_system_notification";
    public static final int SINGLE_USER_NOTIFICATION = 0;
    public static final String NAVIAGTE_TO_MAINTABACTIVITY_SELECTED_TABINDEX = "navigate_to_maintabactivity_seleted_tabindex";

    NotificationManager manager;// 通知对象

    /**
     * Calls init so the name sets exist before the first showNotification call.
     */
    private NotificationController() {
        manager = (NotificationManager) TApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        init();
    }

    public static NotificationController getInstance() {
        if (controller == null) {
            controller = new NotificationController();
        }
        return controller;
    }

    /**
     * 弹出系统消息
     */
    public void showNotification(int type, int singleUserOrGroupOrSystemNotification, String username, String name) {
        Context context = TApplication.getInstance().getApplicationContext();
        // Returning here, before any state changes, keeps the counter and name sets from growing
        // while notifications are switched off.
        if (!SettingEntity.getInstance().getWeatherAcceptMessageNotification()) {
            return;
        }
        if (type == 0) {
            msgCount++;
        }
        // Non-message senders go into the ack set by display name. getMultiSenderSubtitle leaves out
        // any entry of userNameHashSet that is found there.
        if (type != NEW_MESSAGE_NOTIFICATION) {
            ackuserNameHashSet.add(name);
        }
        // A set, so a repeated name is stored once and SENDER_COUNT counts distinct names.
        userNameHashSet.add(name);
        currentName = name;
        // Built after the counter and sets are updated, so the third message gives a title with
        // count 3.
        String title = getTitle(type);
        String subTitle = getSubtitle(type);
        Intent intent = new Intent(NOTIFICATION_ACTION);
        Bundle bundle = new Bundle();
        bundle.putInt(NOTIFICATION_TYPE, type);
        bundle.putInt(SENDER_COUNT, userNameHashSet.size());
        bundle.putString(SINGLE_SENDER_USERNAME, username);
        bundle.putInt(SINGLE_USER_OR_GROUP_OR_SYSTEM_NOTIFICATION, singleUserOrGroupOrSystemNotification);
        intent.putExtras(bundle);
        Notification notification = null;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // The request code follows the notification id, so FLAG_UPDATE_CURRENT overwrites the
        // extras only of the PendingIntent of the same kind.
        PendingIntent contentIndent = PendingIntent.getBroadcast(context, type == 0 ? 0 : 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIndent).setSmallIcon(R.drawable.logo_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_dmt))
                .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setContentTitle(title).setContentText(subTitle);
        notification = builder.getNotification();
        // Throttle: firstTime holds the previous call's time. With TIME_SPAN 2000, calls at 0,
        // 2500 and 3000 give sound or vibration at 0 and 2500 but not at 3000.
        secondTime = new Date().getTime();
        if (secondTime - firstTime >= TIME_SPAN) {
            if (SettingEntity.getInstance().getIsVibrateNotificationOn()) {
                notification.vibrate = new long[]{50, 100, 50, 100};
            }
            // Sound needs voice on and vibrate-only off.
            if (SettingEntity.getInstance().getIsVoiceNotificationOn() && !SettingEntity.getInstance().getIsVibrateOnlyOn()) {
                notification.defaults = Notification.DEFAULT_SOUND;
            }
        }
        // Updated on every call, throttled ones too, so calls every 1500 ms stay silent after the
        // first.
        firstTime = secondTime;
        // When vibrate-only is off, the legacy fields are set directly, and flags is replaced by
        // FLAG_AUTO_CANCEL alone.
        if (!SettingEntity.getInstance().getIsVibrateOnlyOn()) {
            notification.icon = R.drawable.logo_small;
            notification.tickerText = title;
            notification.when = System.currentTimeMillis();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        // The vibrate-only setting is cleared after each call, so it affects one notification.
        SettingEntity.getInstance().setIsVibrateOnlyOn(false);
        // Messages share id 0 and all other types share id 1, so each new one replaces the one
        // shown under the same id.
        manager.notify(type == 0 ? type : 1, notification);
    }

    /**
     * 初始化通知
     */
    public void init() {
        // Also called by the cancel methods, which zeroes the throttle time, so the next
        // notification can sound at once.
        firstTime = 0;
        secondTime = 0;
        userNameHashSet = new LinkedHashSet<String>();
        ackuserNameHashSet = new LinkedHashSet<String>();
        msgCount = 0;
    }

    /**
     * 获得通知的标题
     *
     * @param type
     * @return String
     */
    private String getTitle(int type) {
        // Types outside 0 to 3 get an empty title.
        String title = "";
        switch (type) {
            case NEW_MESSAGE_NOTIFICATION:
                title = "收到新消息（共" + msgCount + "条）";
                break;
            case NEW_FRIEND_APPLY_NOTIFICATION:
                title = "收到好友请求";
                break;
            case AGREE_NOTIFICATION:
                title = "同意好友请求";
                break;
            case REFUSE_NOTIFICATION:
                title = "拒绝好友请求";
                break;
        }
        return title;
    }

    /**
     * 获得通知的内容
     *
     * @param type
     * @return String
     */
    private String getSubtitle(int type) {
        // For a friend request, more than one stored invite id gives the generic text instead of
        // currentName.
        String subTitle = "";
        switch (type) {
            case NEW_MESSAGE_NOTIFICATION:
                subTitle = getMultiSenderSubtitle();
                break;
            case NEW_FRIEND_APPLY_NOTIFICATION:
                if (InviteMessgeDao.getInstance(TApplication
                        .getInstance().getApplicationContext())
                        .getInviteIdList().size() > 1) {
                    subTitle = "已有多个联系人申请添加你为好友";
                } else {
                    // Takes the name of the current sender, which showNotification stores
                    // before building the text.
                    subTitle = currentName
                            + "请求加你为好友";
                }
                break;
            case AGREE_NOTIFICATION:
                subTitle = currentName
                        + "同意你的好友请求";
                break;
            case REFUSE_NOTIFICATION:
                subTitle = currentName
                        + "拒绝你的好友请求";
                break;
        }
        return subTitle;

    }

    /**
     * 获得多人消息发送时候的内容
     *
     * @return String
     */
    private String getMultiSenderSubtitle() {
        // Skips acknowledged names, shows at most two, and adds "等" once two are shown. For {A,
        // B(ack), C, D}: A gives "来自A", B is skipped, C gives "来自A、C", D hits the limit, then "等"
        // is added. Exactly two unacknowledged names also get "等". With none, the result is "来自".
        String multiSenderSubtitle = "来自";
        int i = 0;
        for (String nick : userNameHashSet) {
            if (ackuserNameHashSet.contains(nick)) {
                continue;
            }
            if (i >= 2) {
                break;
            }
            if (i == 0) {
                multiSenderSubtitle += nick;
            } else {
                multiSenderSubtitle += "、" + nick;
            }
            i++;
        }
        if (i > 1) {
            multiSenderSubtitle += "等";
        }
        return multiSenderSubtitle;
    }

    // 关闭所有通知
    public void cancelAllNotification() {
        init();
        manager.cancelAll();
    }

    // 关闭指定通知
    public void cancelNotification(int id) {
        // Resets every counter and set whatever id is cancelled.
        init();
        manager.cancel(id);
    }

    public void showPhoneNotification(int type) {
    }

    public void cancelPhoneNotification() {
        // Cancels id 4 and, through cancelNotification, resets the controller state.
        cancelNotification(PHONE_NOTIFICATION);
    }

}
