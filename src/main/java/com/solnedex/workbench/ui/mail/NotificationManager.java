/*
 * Posts and clears mail status notifications through the system notification service, using a
 * lazily created singleton. The four show methods build the same high-priority notification with
 * the logo icon, the title and no content intent. They differ only in ticker and text, and in that
 * the sending notice is ongoing; all of them post under id 888. clearMailSengdingNotification
 * removes whichever one is showing, and clearTaskNotification cancels each id recorded in
 * notifItemList and then empties the list.
 */
package com.solnedex.workbench.ui.mail;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件相关通知的管理类
 */
public class NotificationManager {
	private static NotificationManager mNotificationManager= null;
	private List<NotifItem> notifItemList = new ArrayList<>();

	

	/**
	 * Records a posted notification id. Of its fields, only notifId is read here, by
	 * clearTaskNotification.
	 */
	private class NotifItem {
		public int notifId = 0;
		public int size = 0;
		public String changeId;
	}

	private  NotificationManager() {
		
	}
	
	public static NotificationManager getInstance() {
		if (mNotificationManager == null) {
			// The null check is repeated inside the lock so that a thread that waited for the lock
			// does not create a second instance after another thread has already done so.
			synchronized (NotificationManager.class) {
				if (mNotificationManager == null) {
					mNotificationManager = new NotificationManager();
				}
			}
		}
		return mNotificationManager;
	}
	public void clearTaskNotification() {
		// The system service is looked up from the application instance on each call, so callers
		// pass no Context.
		android.app.NotificationManager notifyMgr = (android.app.NotificationManager) TApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		for (NotifItem notifItem : notifItemList) {
			notifyMgr.cancel(notifItem.notifId);
		}
		// The list is cleared after the loop so it is not changed while being iterated. Leaving it
		// empty also means a second call cancels nothing.
		notifItemList.clear();
	}

	/**
	 * 显示正在发送邮件的通知
	 */
	public void showSendingMailNotify() {
		android.app.NotificationManager notifyMgr = (android.app.NotificationManager) TApplication.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(TApplication.getInstance());
		notifyBuilder.setSmallIcon(R.drawable.logo_dmt);
		notifyBuilder.setWhen(System.currentTimeMillis());
		// setOngoing(true) makes this the only notice the user cannot swipe away. The result
		// notices below are posted with it set to false and, because they share id 888, they
		// replace this one.
		notifyBuilder.setOngoing(true);
		notifyBuilder.setTicker("正在发送邮件...");
		notifyBuilder.setContentTitle("邮件");
		notifyBuilder.setContentText("正在发送邮件");
		notifyBuilder.setAutoCancel(true);
		notifyBuilder.setPriority(Notification.PRIORITY_HIGH);
		// With a null content intent, tapping the notification opens nothing.
		notifyBuilder.setContentIntent(null);
		// Sending, failed, success and a draft's failure all share id 888, so each replaces the previous one. The old
		// one is cancelled before the new one is posted.
		notifyMgr.cancel(888);
		notifyMgr.notify(888, notifyBuilder.build());
	}

	/**
	 * 显示发送邮件失败的通知
	 */
	public void showSendingMailFailNotify() {
		android.app.NotificationManager notifyMgr = (android.app.NotificationManager) TApplication.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(TApplication.getInstance());
		notifyBuilder.setSmallIcon(R.drawable.logo_dmt);
		notifyBuilder.setWhen(System.currentTimeMillis());
		notifyBuilder.setOngoing(false);
		notifyBuilder.setTicker("邮件发送失败！");
		notifyBuilder.setContentTitle("邮件");
		notifyBuilder.setContentText("邮件发送失败！");
		notifyBuilder.setAutoCancel(true);
		notifyBuilder.setPriority(Notification.PRIORITY_HIGH);
		notifyBuilder.setContentIntent(null);
		notifyMgr.cancel(888);
		notifyMgr.notify(888, notifyBuilder.build());
	}

	/**
	 * 显示草稿保存失败的通知
	 */
	public void showSaveDraftFailNotify() {
		android.app.NotificationManager notifyMgr = (android.app.NotificationManager) TApplication.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(TApplication.getInstance());
		notifyBuilder.setSmallIcon(R.drawable.logo_dmt);
		notifyBuilder.setWhen(System.currentTimeMillis());
		notifyBuilder.setOngoing(false);
		notifyBuilder.setTicker("草稿保存失败！");
		notifyBuilder.setContentTitle("邮件");
		notifyBuilder.setContentText("草稿保存失败！");
		notifyBuilder.setAutoCancel(true);
		notifyBuilder.setPriority(Notification.PRIORITY_HIGH);
		notifyBuilder.setContentIntent(null);
		notifyMgr.cancel(888);
		notifyMgr.notify(888, notifyBuilder.build());
	}

	/**
	 * 显示邮件发送成功的通知
	 */
	public void showSendingMailSuccessNotify() {
		android.app.NotificationManager notifyMgr = (android.app.NotificationManager) TApplication.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(TApplication.getInstance());
		notifyBuilder.setSmallIcon(R.drawable.logo_dmt);
		notifyBuilder.setWhen(System.currentTimeMillis());
		notifyBuilder.setOngoing(false);
		notifyBuilder.setTicker("邮件发送成功！");
		notifyBuilder.setContentTitle("邮件");
		notifyBuilder.setContentText("邮件发送成功！");
		notifyBuilder.setAutoCancel(true);
		notifyBuilder.setPriority(Notification.PRIORITY_HIGH);
		notifyBuilder.setContentIntent(null);
		notifyMgr.cancel(888);
		notifyMgr.notify(888, notifyBuilder.build());
	}

	/**
	 * 清除所有的邮件发送的所有通知
	 */
	public void clearMailSengdingNotification() {
		android.app.NotificationManager notifyMgr = (android.app.NotificationManager) TApplication.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
		// Cancelling id 888 removes whichever of the four notices is currently shown. Cancelling
		// the id when nothing is posted has no effect.
		notifyMgr.cancel(888);
	}
}
