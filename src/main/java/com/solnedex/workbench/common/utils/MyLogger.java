/*
 * Thin wrapper over log4j. getLogger hands out one cached MyLogger per name, and each level method
 * forwards the message to the log4j Logger of that same name. Both getLogger overloads share
 * sLoggerTable, and the no-argument one is the same as asking for the name all. initLogger only
 * builds four level folder paths into local variables.
 */
package com.solnedex.workbench.common.utils;

import com.solnedex.workbench.ui.mail.FileUtil;

import java.io.File;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class MyLogger {
	private String mClassName;
	private static final String LOG_TAG = "ZQCY";
	private static MyLogger INSTANCELOGGER;
	/**
	 * Hashtable rejects null keys, so getLogger(null) throws NullPointerException.
	 */
	private static Hashtable<String, MyLogger> sLoggerTable = new Hashtable<String, MyLogger>();

	/** 各级别日志目录 */
	public static void initLogger() {
		String folderNameDebug = FileUtil.MTC_LOG_PATH + File.separator
				+ "debug";
		String folderNameError = FileUtil.MTC_LOG_PATH + File.separator
				+ "error";
		String folderNameWarn = FileUtil.MTC_LOG_PATH + File.separator
				+ "warn";
		String folderNameInfo = FileUtil.MTC_LOG_PATH + File.separator
				+ "info";
	}

	private MyLogger(String className) {
		mClassName = className;
	}

	public static MyLogger getLogger(String className) {
		// Repeated calls with the same name return the same instance.
		MyLogger classLogger = sLoggerTable.get(className);
		if (classLogger == null) {
			classLogger = new MyLogger(className);
			sLoggerTable.put(className, classLogger);
		}

		return classLogger;
	}

	public static MyLogger getLogger() {
		String className = "all";
		MyLogger classLogger = sLoggerTable.get(className);
		if (classLogger == null) {
			classLogger = new MyLogger(className);
			sLoggerTable.put(className, classLogger);
		}

		return classLogger;
	}

	/**
	 * VERBOSE
	 * 
	 * @param log
	 */
	public void v(String log) {
		// v and d both write at log4j's debug level, so the two cannot be told apart in the
		// output.
		Logger.getLogger(mClassName).debug(log);
	}

	/**
	 * DEBUG
	 * 
	 * @param log
	 */
	public void d(String log) {
		Logger.getLogger(mClassName).debug(log);
	}

	/**
	 * INFO
	 * 
	 * @param log
	 */
	public void i(String log) {
		Logger.getLogger(mClassName).info(log);
	}

	/**
	 * WARRING
	 * 
	 * @param log
	 */
	public void w(String log) {
		Logger.getLogger(mClassName).warn(log);
	}

	/**
	 * ERROR
	 * 
	 * @param log
	 */
	public void e(String log) {
		Logger.getLogger(mClassName).error(log);
	}

	/**
	 * 打印警告信息
	 * 
	 * @param throwable
	 */
	public void w(String log, Throwable throwable) {
		Logger.getLogger(mClassName).warn(log, throwable);
	}

	/**
	 * 打印例外信息
	 * 
	 * @param throwable
	 */
	public void e(String log, Throwable throwable) {
		Logger.getLogger(mClassName).error(log, throwable);
	}
}
