/*
 * Result event for a mail search that holds a result code and its own copy of the found messages.
 * The constructor copies the given list into a new ArrayList, so a null argument gives an empty
 * list and later changes to the caller's list do not show through. getSearchList never returns
 * null.
 */
package com.solnedex.workbench.ui.mail;

import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;

import java.util.ArrayList;
import java.util.List;

public class SearchMailEvent implements IEventType {

	public static final int RESULT_ERROR = 0;
	public static final int RESULT_SUCCESS = 1;
	private int result = RESULT_ERROR;
	// 搜索的结果列表
	private List<MailMessages> searchList = null;

	public SearchMailEvent(List<MailMessages> searchList, int result) {
		if (this.searchList == null) {
			this.searchList = new ArrayList<MailMessages>();
		}
		if (searchList != null) {
			this.searchList.addAll(searchList);
		}
		this.result = result;
	}

	public int getResult() {
		return result;
	}

	public List<MailMessages> getSearchList() {
		if (searchList == null) {
			searchList = new ArrayList<MailMessages>();
		}
		return searchList;
	}

}
