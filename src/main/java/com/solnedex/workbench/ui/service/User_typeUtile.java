package com.solnedex.workbench.ui.service;

import android.content.Context;

import com.solnedex.workbenck.data.utils.PreferenceUtils;

public class User_typeUtile {
	/**
	 * Returns false when the stored user_type is "GR", true otherwise.
	 * 
	 * @return boolean
	 * */
	public static boolean isJTUser(Context context) {
		String UserType = PreferenceUtils.getPreference(context, "user_type",
				"setting");
		if (UserType.equals("GR")) return false;
		return true;
	}
}
