/*
 * Runs one mail check per start request, then stops itself and leaves the rescheduling to
 * MailPullReceiver. The static helpers send a START_SERVICE or STOP_SERVICE intent to this
 * service. onStartCommand registers the inner Listener with the MessagingController singleton and
 * starts checkMail, unless a listener is already registered; in that case it only stores the new
 * start id. When the check finishes or fails, the listener unregisters itself, broadcasts
 * RECEIVER_POLL_SERVICE so the next alarm is set, and stops the service.
 */
package com.solnedex.workbench.ui.mail;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类是服务类,主要控制邮箱的回调信息.
 */
public class MailPollService extends Service {
	public static String START_SERVICE = "com.cmri.ercs.MailPollService.startService";
	public static String STOP_SERVICE = "com.cmri.ercs.MailPollService.stopService";
	private Listener mListener = new Listener();

	/**
	 * 开启服务的方法
	 * 
	 * @param context
	 */
	public static void startService(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MailPollService.class);
		intent.setAction(START_SERVICE);
		context.startService(intent);
	}

	/**
	 * 关闭服务
	 * 
	 * @param context
	 */
	public static void stopService(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MailPollService.class);
		intent.setAction(STOP_SERVICE);
		// Stopping also goes through startService, so onStartCommand receives the STOP_SERVICE
		// action and calls stopSelf from there.
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (START_SERVICE.equals(intent.getAction())) {
			// 当启动的时候首先同步邮箱的信息
			MessagingController messagingController = MessagingController
					.getInstance(getApplication());
			// A listener that is already registered is taken as a check still in progress. Only
			// its start id is refreshed, so checkMail is not started a second time.
			Listener l = (Listener) messagingController.getCheckMailListener();
			if (l == null) {
				mListener.setStartId(startId);
				messagingController.setCheckMailListener(mListener);
				messagingController.checkMail(MailPollService.this, null,
						false, false, null);
			} else {
				l.setStartId(startId);
			}
		} else if (STOP_SERVICE.equals(intent.getAction())) {
			stopSelf();
		}
		// If the process is killed, the system does not recreate the service on its own.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 当邮件同步完成后的回调方法.
	 * 
	 */
	class Listener extends MessagingListener {
		Map<String, Integer> accountsChecked = new HashMap<String, Integer>();
		/** Start id of the latest start command */
		private int startId = -1;

		public int getStartId() {
			return startId;
		}

		public void setStartId(int startId) {
			this.startId = startId;
		}

		/**
		 * Runs at either end of a check. It unregisters the listener first so the next start
		 * command begins a fresh check, then asks MailPullReceiver to schedule the next poll
		 * before stopping the service.
		 */
		private void release() {
			MessagingController.getInstance(getApplication())
					.setCheckMailListener(null);
			Intent intent = new Intent();
			intent.setClass(getApplication(), MailPullReceiver.class);
			intent.setAction(MailPullReceiver.RECEIVER_POLL_SERVICE);
			getApplication().sendBroadcast(intent);
			MailPollService.this.stopSelf();
		}

		/**
		 * 当开始检查的时候,初始化检查信息.
		 */
		@Override
		public void checkMailStarted(Context context, MailAccount account) {
			accountsChecked.clear();
		}

		/**
		 * 当检查失败的时候,释放监听并安排下一次检查
		 * 
		 * @param context
		 *            上下文
		 * @param account
		 *            账户
		 * @param reason
		 *            失败原因
		 */
		@Override
		public void checkMailFailed(Context context, MailAccount account,
				String reason) {
			release();
		}

		/**
		 * 邮件检查结束.
		 */
		@Override
		public void checkMailFinished(Context context, MailAccount account) {
			release();
		}

		/**
		 * 当同步完成的时候,检查是否允许新邮件通知.
		 */
		@Override
		public void synchronizeMailboxFinished(MailAccount account,
				String folderName, int totalMessagesInMailbox,
				int numNewMessages) {
			if (isNotifyNewMail()) {
			}
		}

		/**
		 * 当前是否允许信件通知.
		 */
		private boolean isNotifyNewMail() {
			return true;
		}
	}
}
