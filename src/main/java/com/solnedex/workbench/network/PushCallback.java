/*
 * Turns each MQTT message into a status-bar notification that plays the default sound, with the
 * payload's JSON "title" as ticker text, and records in TApplication and the "setting" preferences
 * that a notice arrived. When the app is not running, tapping the notification launches it with
 * the extra "type" set to true. Connection loss and delivery confirmations are ignored.
 */
package com.solnedex.workbench.network;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.util.AppUtil;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class PushCallback implements MqttCallback {
    /**
     * 上下文
     */
    private Context context;

    /**
     * @param context 上下文
     */
    public PushCallback(Context context) {
        this.context = context;
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void messageArrived(String topic, MqttMessage message)
            throws Exception {
        // 通知栏(开始)
        TApplication.isNotice = true;
        PreferenceUtils.setPreference(context, "isNotice", "true", "setting");
        // The payload is decoded with the platform default charset. A non-JSON payload throws out
        // of this method to the MQTT client before any notification is shown.
        JSONObject obj = new JSONObject(new String(message.getPayload()));
        // 获取通知栏管理
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建通知
        Notification n = new Notification(R.drawable.logo_dmt,
                obj.optString("title"), System.currentTimeMillis());
        // 设置效果
        n.defaults = Notification.DEFAULT_SOUND;
        // 点击后自动取消
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        // When the app is already running, no content intent is attached, so tapping only
        // dismisses the notification.
        if (!AppUtil.isRunning(context)) {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(
                            "com.solnedex.workbench");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("type", true);
            n.contentIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Every message posts under id 0 and so replaces the previous notification, and number is
        // 1 on each new Notification.
        n.number += 1;
        manager.notify(0, n);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
