package com.mobile.voip.sdk.api.utils.asyncTask;

import android.text.TextUtils;

import com.mobile.voip.sdk.callback.VoIP;
import com.mobile.voip.sdk.config.VoIpConfig;
import com.mobile.voip.sdk.constants.VoIPSharedPreferences;

import org.json.JSONObject;

/**
 * 从适配服务器获取该appkey的VoIP服务器地址（SIP 的 host:port，会议服务的 host:port）并保存。
 * 失败时回调 53（服务器返回错误）或 54（无应答）。
 */
public class GetVoipConfigTask extends HttpGetTask {

	private final VoIP.CallBack mCallBack;

	public GetVoipConfigTask(VoIP.CallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	protected void onPostExecute(String result) {
		if (TextUtils.isEmpty(result)) {
			mCallBack.onFailed(54, "获取VoIP配置失败，无返回值");
			return;
		}
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			if (code != 0) {
				mCallBack.onFailed(53, "获取VoIP配置失败，return code :" + code);
				return;
			}
			JSONObject params = obj.getJSONObject("params");
			String voip = params.getString("cmcc-im-service-voip");
			int split = voip.lastIndexOf(':');
			VoIPSharedPreferences.putString("cmcc-im-service-voip", voip.substring(0, split));
			VoIpConfig.setPort(Integer.parseInt(voip.substring(split + 1)));
			VoIPSharedPreferences.putString("cmcc-im-service-conference", params.getString("cmcc-im-service-conference"));
			// the cached addresses are read again from the preferences
			VoIpConfig.clear();
		} catch (Exception e) {
			mCallBack.onFailed(53, "获取VoIP配置失败，解析出错");
			return;
		}
		mCallBack.onSuccess();
	}
}
