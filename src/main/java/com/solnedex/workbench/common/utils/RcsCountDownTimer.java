package com.solnedex.workbench.common.utils;

import android.os.CountDownTimer;

public class RcsCountDownTimer {
	/**
	 * The default delay is 300 milliseconds.
	 */
	private long downTime = 3 * 100;
	private CountDownTimer countDownTimer = null;
	private TodoTask todoTask = null;

	public interface TodoTask {
		public boolean doTask();
	}

	// downTime 为毫秒数，非正数时使用默认值
	public RcsCountDownTimer(long downTime, TodoTask todoTask) {
		if (downTime > 0) {
			this.downTime = downTime;
		}
		this.todoTask = todoTask;
	}

	public void countDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		countDownTimer = new CountDownTimer(downTime, 10) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// The return value of doTask is ignored.
				todoTask.doTask();
			}
		};
		countDownTimer.start();
	}
}
