package com.mobile.voip.sdk.callback;

import com.mobile.voip.sdk.model.Member;

import java.util.List;

/**
 * 查询会议成员在线状态回调接口
 */
public interface QueryConferenceStatusBack {

	public void onSuccess(List<Member> members);

	public void onFail(int code);
}
