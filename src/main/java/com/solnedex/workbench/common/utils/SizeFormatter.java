/*
 * Turns a byte count into a string with one decimal place and a unit.
 */
package com.solnedex.workbench.common.utils;

import android.content.Context;

import com.solnedex.workbench.R;

public class SizeFormatter {
	public static String formatSize(Context context, long fileSize) {
		// Each branch truncates to tenths by integer division. For example, 1536 gives
		// 1536*10/1024 = 15, shown as 1.5 with the kilobyte suffix, and 1536000 gives 15, shown as
		// 1.5 megabytes. Only the GB suffix is a literal rather than a string resource.
		if (fileSize > 1024000000) {
			fileSize = fileSize / 102400000;
			float uSize = fileSize / 10.0f;
			return uSize + "GB";
			
		} else if (fileSize > 1024000) {
			fileSize = fileSize / 102400;
			float uSize = fileSize / 10.0f;
			return uSize + context.getString(R.string.abbrev_megabytes);
		} else if (fileSize > 1024) {
			fileSize = fileSize * 10 / 1024;
			float uSize = fileSize / 10.0f;
			return uSize + context.getString(R.string.abbrev_kilobytes);
		} else {
			// Sizes of 1024 and below are shown as whole bytes.
			return fileSize + context.getString(R.string.abbrev_bytes);
		}

	}
}
