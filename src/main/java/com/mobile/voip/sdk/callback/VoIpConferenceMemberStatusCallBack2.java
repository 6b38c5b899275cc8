package com.mobile.voip.sdk.callback;

import com.mobile.voip.sdk.model.Member;

import java.util.List;

public interface VoIpConferenceMemberStatusCallBack2 {
	/**
	 * 查询成员状态
	 * 
	 * @param events
	 *            成员事件
	 * @param margin
	 *            下次请求的值
	 */
	public void onResult(List<Member> events, int margin);

}
