/*
 * Singleton Handler that turns contact-download messages into UI updates: each message's what
 * becomes the status type and arg1 the percentage, and these are pushed to whichever progress
 * target is currently alive. A text view gets a fixed status string per type. A progress dialog
 * gets its title and bar updated, and is cancelled on failure or completion. The type and progress
 * fields are shared state that every message overwrites, and the getters and setters expose them.
 */
package com.solnedex.workbench.ui.util;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.solnedex.workbench.ability.DialogUtil;
import com.solnedex.workbench.ui.LoginActivity;
import com.solnedex.workbench.ui.WelcomeActivity;

public class ProgressHandle extends Handler {
	public static int DOWNLOADSUCCESS = 0;
	public static int DOWNLOADFAIL = 1;
	public static int DOWNLOADPROGRESS = 2;
	public static int PROGRESSFINISH = 3;
	public static int PROGRESS = 4;
	public static int DOWNLOADBEGIN = 5;
	public static int INITIALIZATION = 6;
	private int progress;
	private int type;
	private static ProgressHandle sHandle=null;
	/**
	 * Lazily creates the one shared instance; the no-argument Handler constructor binds it to the
	 * Looper of the thread that makes the first call, so messages are handled on that thread.
	 */
	public synchronized static ProgressHandle getInstance() {
		if (sHandle==null) {
			sHandle = new ProgressHandle();
		}
		return sHandle;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		type = msg.what;
		progress = msg.arg1;
		// Targets are tried in a fixed order and only the first non-null one is updated; when none
		// exists, the message only changes the fields.
		if (LoginActivity.instance != null) {
			progressMethod(LoginActivity.instance.mProgressText);
		} else if (DialogUtil.progressDialog != null) {
			progressMethod(DialogUtil.progressDialog);
		} else if (WelcomeActivity.instance != null) {
			progressMethod(WelcomeActivity.instance.mProgressText);
		}
	}

	private void progressMethod(TextView progressText) {
		// Case labels are the literal values of the constants above; DOWNLOADSUCCESS (0) and
		// unknown types leave the text unchanged.
		switch (type) {
		case 1:
			progressText.setText("下载通讯录失败...");
			break;
		case 2:
			progressText.setText("正在下载通讯录" + progress + "%...");
			break;
		case 3:
			progressText.setText("加载通讯录完成...");
			break;
		case 4:
			// Above 50 percent the loading text is shown, otherwise the download text: 51 shows
			// loading, while 50 still shows download.
			if (progress > 50) {
				progressText.setText("正在加载通讯录" + progress + "%...");
			} else {
				progressText.setText("正在下载通讯录" + progress + "%...");
			}
			break;
		case 5:
			progressText.setText("正在下载通讯录...");
			break;
		case 6:
			progressText.setText("正在初始化...");
			break;
		}
	}

	private void progressMethod(ProgressDialog progressDialog) {
		switch (type) {
		case 1:
			progressDialog.setTitle("下载通讯录失败...");
			progressDialog.cancel();
			break;
		case 2:
			progressDialog.setProgress(progress);
			break;
		case 3:
			progressDialog.setTitle("加载通讯录完成...");
			progressDialog.cancel();
			break;
		case 4:
			if (progress > 50) {
				progressDialog.setTitle("正在加载通讯录...");
			} else {
				progressDialog.setTitle("正在下载通讯录...");
			}
			progressDialog.setProgress(progress);
			break;
		case 5:
			progressDialog.setTitle("正在下载通讯录...");
			break;
		case 6:
			progressDialog.setTitle("正在初始化...");
			progressDialog.setProgress(0);
			break;
		}
	}



	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
