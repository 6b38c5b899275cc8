/*
 * Turns a byte count into a short string with one truncated decimal and a B, KB, MB or GB suffix.
 */
package com.solnedex.workbench.ui.mail;

import android.content.Context;

public class SizeFormatter {
	public static String formatSize(Context context, long size) {
		String result = "";
		// Thresholds are strict, so exactly 1024 stays "1024B". For example, 2,048,000,000 becomes
		// 20,480,000, then 20,000, then 20, giving "2.0GB".
		if (size > 1024000000) {
			result = "GB";
			size = size / 100 / 1024 / 1000;
			result = (float) size / (float) 10 + result;
		}
		else if (size > 1024000) {
			result = "MB";
			size = size / 100 / 1024;
			result = (float) size / (float) 10 + result;
		}
		else if (size > 1024) {
			result = "KB";
			// Scaling by 10/1024 and then dividing by 10 gives one truncated decimal, e.g. 1536 bytes → 15 →
			// "1.5KB".
			size = size * 10 / 1024;
			result = (float) size / (float) 10 + result;
		}else{
			result = "B";
			result = size + result;
		}
		return result;
	}
}
