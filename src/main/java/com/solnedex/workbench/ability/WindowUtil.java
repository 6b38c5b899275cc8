package com.solnedex.workbench.ability;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class WindowUtil {

	private static WindowManager wm = null;
	private static WindowManager.LayoutParams wmParams = null;

	/**
	 * The WindowManager is taken once from the first caller's application context and kept. The
	 * layout params are rebuilt on every call, and a view that already has a parent is not added
	 * again.
	 */
	public static void addViewToWindow(Context activity, View v) {
		if (wm == null) {
			wm = (WindowManager) activity.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
		}
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 设置window type
		wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式
		// These flags stop the overlay from taking focus or touches, so input passes to the
		// windows beneath.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		wmParams.gravity = Gravity.CENTER;
		// 设置x、y初始值
		wmParams.x = 0;
		wmParams.y = 0;
		// 设置悬浮窗口长宽数据
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 显示悬浮框
		if (v.getParent() == null)
			wm.addView(v, wmParams);
	}

	public static void remove(View v) {
		if (v != null)
			if (v.getParent() != null) {
				// This uses the WindowManager saved by addViewToWindow, so it relies on an earlier
				// add.
				wm.removeView(v);
			}
	}

	public static void collapseSoftInputMethod(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	private static Toast toast;
	private static Method method;
	private static boolean isRunning;
	private static Timer timer;

	public static void showToast(final Context context, String msg, int time,
			final Handler handler) {
		// time is in seconds: a time of 3 sets the deadline 3000 ms ahead.
		final long lastTime = System.currentTimeMillis() + time
				* 1000;
		toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);

		isRunning = true;

		timer = new Timer();
		final Timer current = timer;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The task calls show() repeatedly until the deadline, then sends what 4 to
				// handler from the timer thread. The toast, flag and timer are static, so a new
				// call replaces those of the previous one.
				while (isRunning) {
					toast.show();
					if (System.currentTimeMillis() >= lastTime) {
						isRunning = false;
					}
				}
				handler.sendEmptyMessage(4);
				current.cancel();
			}
		}, 10);
	}
}
