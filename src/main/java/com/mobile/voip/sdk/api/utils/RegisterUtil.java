/*
 * Registers a SIP account through the native SipJni layer, either with given credentials after
 * shutting down and re-initializing the stack, or again with the account saved in AccountSave.
 * Both methods return 0 on success and a nonzero code otherwise.
 */
package com.mobile.voip.sdk.api.utils;

import android.content.Context;

import com.mobile.voip.sdk.config.VoIpConfig;
import com.mobile.voip.sdk.model.AccountSave;
import com.suwoit.sip.android.SipJni;

public class RegisterUtil {
	
	private static final int EXPIRES = 120;

	/**
	 * Initializes the SIP stack and registers the account on the given server.
	 * @return 0 on success, -1 if init failed, otherwise the register result code
	 */
	public static int register(Context context, String name, String pass, String serveraddr) {
		int result = 0;

		SipJni.quit();

		int codes = 8;

		int initresult = SipJni.init(codes);

		if (initresult != 0) {
			result = -1;
		}

		// The register call runs even when init failed. The target is "server:port", with the port
		// from VoIpConfig, and the registration expires after EXPIRES seconds.
		int registerresult = SipJni.SipChannelRegister(0, serveraddr + ":" + VoIpConfig.getPort(), 0, name, pass, "", EXPIRES);

		// An init failure outranks the register result: init returning 5 with register returning 0
		// still gives -1.
		if (result != 0) {
			result = -1;
		} else {
			if (registerresult != 0) {
				result = registerresult;
			} else {
				result = 0;
			}
		}
		return result;
	}

	/**
	 * re-register
	 */
	public static int reRegister() {
		int result = -1;
		String account = AccountSave.account;
		String pwd = AccountSave.passWord;
		// Unlike register, this uses the saved account with the appkey appended as a suffix and
		// takes its server from VoIpConfig.getAddress1v1().
		int registerresult = SipJni.SipChannelRegister(0, VoIpConfig.getAddress1v1() + ":" + VoIpConfig.getPort(), 0, StringUtils.getStringWithAppkey(account), pwd, "", EXPIRES);

		if (registerresult != 0) {
			result = registerresult;
		} else {
			result = 0;
		}
		return result;
	}
}
