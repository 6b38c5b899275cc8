/*
 * Carries the outcome of a type search from the worker thread to subscribers as a result code and
 * a list of result rows.
 */
package com.solnedex.workbench.ui.mail;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 查找结果事件</p>
 */
public class SearchTypeEvent implements IEventType {
	public static final int RESULT_ERROR = 0;
	public static final int RESULT_SUCCESS = 1;

	private int result = RESULT_ERROR;
	private List<SearchChildInfo> searchList = null;

	/**
	 * Copies the given rows into the event's own list, so later changes to the caller's list don't
	 * show here. A null list gives an empty one, and the passed code replaces the RESULT_ERROR
	 * default.
	 */
	public SearchTypeEvent(List<SearchChildInfo> searchList, int result) {
		if (this.searchList == null) {
			this.searchList = new ArrayList<SearchChildInfo>();
		}
		if (searchList != null) {
			this.searchList.addAll(searchList);
		}
		this.result = result;
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// 对外方法
	// ////////////////////////////////////////////////////////////////////////////////
	public int getResult() {
		return result;
	}

	/**
	 * Never returns null. It hands back the event's own list, so a change made by one subscriber
	 * is seen by others reading the same event.
	 */
	public List<SearchChildInfo> getSearchList() {
		if (searchList == null) {
			searchList = new ArrayList<SearchChildInfo>();
		}
		return searchList;
	}
}
