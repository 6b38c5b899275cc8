/*
 * Extends BaseResult with a list of notifications. The list is stored and returned by reference
 * and is null until set.
 */
package com.melmemex.tt.entity;

import java.util.List;

public class NotifyListResult extends BaseResult {
	List<NotifyBean> notifyList;

	public List<NotifyBean> getNotifyList() {
		return notifyList;
	}

	public void setNotifyList(List<NotifyBean> notifyList) {
		this.notifyList = notifyList;
	}

}
