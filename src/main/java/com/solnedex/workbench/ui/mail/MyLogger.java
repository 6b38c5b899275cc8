/*
 * Shared logger. Both getLogger overloads lazily create and return one instance tagged with
 * LOG_TAG. Each level method hands the message, a level string and an optional Throwable to write,
 * whose body is empty, so nothing is output.
 */
package com.solnedex.workbench.ui.mail;

/**
 * 用于记录日志的类
 */
public class MyLogger {
	private static final String LOG_TAG = "YiQi";

	private String mClassName = "";
	private static MyLogger INSTANCELOGGER;

	private MyLogger(String className) {
		mClassName = className;
	}

	// 返回单例Log,其TAG为YiQi
	public static MyLogger getLogger(String className) {
		if (INSTANCELOGGER == null) {
			// The instance is built with LOG_TAG rather than the className argument, so every
			// caller shares the same mClassName.
			INSTANCELOGGER = new MyLogger(LOG_TAG);
		}
		return INSTANCELOGGER;
	}

	public static MyLogger getLogger() {
		if (INSTANCELOGGER == null) {
			INSTANCELOGGER = new MyLogger(LOG_TAG);
		}
		return INSTANCELOGGER;
	}

	private void write(String log, String level, Throwable tr) {

	}

	/**
	 * 详细信息
	 * 
	 **/
	public void v(String msg) {
		write(msg, "DEBUG", null);
	}

	/**
	 * 调试信息
	 */
	public void d(String msg) {
		write(msg, "DEBUG", null);
	}

	/**
	 * 提示信息
	 */
	public void i(String msg) {
		write(msg, "info", null);
	}

	/**
	 * 警告信息
	 * 
	 */
	public void w(String msg) {
		write(msg, "warn", null);
	}

	/**
	 * 错误信息
	 * 
	 */
	public void e(String msg) {
		write(msg, "error", null);
	}

	/**
	 * 警告信息
	 * 
	 */
	public void w(String msg, Throwable tr) {
		write(msg, "warn", tr);
	}

	/**
	 * 错误信息
	 * 
	 */
	public void e(String msg, Throwable tr) {
		write(msg, "error", tr);
	}
}
