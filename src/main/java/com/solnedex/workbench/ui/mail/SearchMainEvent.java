/*
 * Same shape as SearchMailEvent but for SearchInfo groups: a result code plus a copied list that
 * is never null.
 */
package com.solnedex.workbench.ui.mail;

import java.util.ArrayList;
import java.util.List;

public class SearchMainEvent implements IEventType {

	public static final int RESULT_ERROR = 0;
	public static final int RESULT_SUCCESS = 1;
	private int result = RESULT_ERROR;
	// 搜索的结果列表
	private List<SearchInfo> searchList = null;

	public SearchMainEvent(List<SearchInfo> searchList, int result) {
		if (this.searchList == null) {
			this.searchList = new ArrayList<SearchInfo>();
		}
		if (searchList != null) {
			this.searchList.addAll(searchList);
		}
		this.result = result;
	}

	public int getResult() {
		return result;
	}

	/**
	 * Returns the internal list itself, so a caller that modifies it changes this event's
	 * contents.
	 */
	public List<SearchInfo> getSearchList() {
		if (searchList == null) {
			searchList = new ArrayList<SearchInfo>();
		}
		return searchList;
	}

}
