/*
 * Runs keyword searches over stored mail and contacts on one background thread and reports hits
 * through the default EventBus instead of return values. Callers get the shared instance and call
 * searchMail or searchByType. Each call queues a task that queries MailMessageDaoHelper, turns the
 * rows into result objects and posts one event when it finishes. To fill avatar head info, each
 * mail row's sender is looked up in ContactDaoHelper by the first ';'-separated part of its sender
 * list. The limit helpers build a preview of at most three hits plus a more-flag.
 */
package com.solnedex.workbench.ui.mail;

import com.solnedex.workbench.ui.db.ContactDaoHelper;
import com.solnedex.workbench.ui.db.MailMessageDaoHelper;
import com.solnedex.workbenck.data.greenDao.db.bean.Contact;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 类描述： 关键字搜索管理类
 */
public class SearchMgr {
	/**
	 * Search category codes. searchByType acts only on SEARCH_MAIL; any other value posts an empty
	 * result list.
	 */
	public static final int SEARCH_ALL = -1;
	public static final int SEARCH_CONTACT = 0;
	public static final int SEARCH_MESSAGE = 1;
	public static final int SEARCH_TASK = 2;
	public static final int SEARCH_DYNAMIC = 3;
	public static final int SEARCH_MAIL = 4;
	/**
	 * A single worker thread, so queued searches run one after another in submission order and
	 * never overlap. The pool is static and shared by every caller.
	 */
	private static final ExecutorService EXECUTOR_POOL = Executors.newFixedThreadPool(1);
	private static SearchMgr INSTANCE = null;



	/**
	 * Creates the instance on the first call. Because the method itself is synchronized,
	 * concurrent first calls still build only one.
	 */
	public synchronized static SearchMgr getInstance() {
		if (INSTANCE == null) {
			synchronized (SearchMgr.class) {
				if (INSTANCE == null) {
					INSTANCE = new SearchMgr();
				}
			}
		}
		return INSTANCE;
	}

	/***
	 * 搜索邮件
	 */
	public void searchMail(final String searchContent, final int searchType) {
		MyLogger.getLogger().d("SearchMgr::searchByType, searchContent=" + searchContent + " || searchType=" + searchType);
		// The query runs on the worker thread and the caller returns at once. Messages arrive
		// later as a SearchMailEvent marked success, with an empty list when nothing matched.
		EXECUTOR_POOL.execute(new Runnable() {

			@Override
			public void run() {
				List<MailMessages> result = new ArrayList<MailMessages>();
				result.addAll(getMailMessageAll(searchContent));
				EventBus.getDefault().post(new SearchMailEvent(result, SearchTypeEvent.RESULT_SUCCESS));
			}
		});
	}

	/***
	 * 按类型搜索
	 */
	public void searchByType(final String searchContent, final int searchType) {
		MyLogger.getLogger().d("SearchMgr::searchByType, searchContent=" + searchContent + " || searchType=" + searchType);
		EXECUTOR_POOL.execute(new Runnable() {

			@Override
			public void run() {
				List<SearchChildInfo> result = new ArrayList<SearchChildInfo>();
				// Only the mail type fills the list; other types still post a success event with
				// no entries.
				if (searchType == SEARCH_MAIL) {
					result.addAll(getMailAll(searchContent));
				}
				// Posted from the worker thread, not from the thread that called searchByType.
				EventBus.getDefault().post(new SearchTypeEvent(result, SearchTypeEvent.RESULT_SUCCESS));
			}

		});
	}

	/**
	 * Maps every message matching the query (count argument 0) to a row holding the trimmed
	 * subject, preview and uid. Returns an empty list rather than null when the query gives null
	 * or no rows.
	 */
	private List<SearchChildInfo> getMailAll(String searchContent) {
		List<SearchChildInfo> searchResult = null;
		List<MailMessages> searchList = MailMessageDaoHelper.getInstance().queryMailForSearch(searchContent, 0);
		if (searchList != null && searchList.size() > 0) {
			searchResult = new ArrayList<SearchChildInfo>();
			for (MailMessages messages : searchList) {
				SearchChildInfo seachChildInfo = new SearchChildInfo();
				seachChildInfo.resultTitle = interceptSearchContent(messages.getSubject(), searchContent);
				seachChildInfo.resultContent = messages.getPreview();
				seachChildInfo.resultId = messages.getUid();
				// The first ';' field serves as the sender address for the contact lookup.
				String[] senderInfoArray = messages.getSender_list().split(";");
				Contact contact = ContactDaoHelper.getInstance().getContactByMail(senderInfoArray[0]);
				if (contact != null) {
					// Head info is the triple {uid, avatar time as text, name} taken from the
					// matched contact.
					seachChildInfo.resultHeadInfo = new String[] { contact.getUid(), String.valueOf(contact.getAvatarTime()), contact.getName() };
				}
				else {
					// Unknown sender: empty uid, avatar time "0", and the second ';' field as
					// display text.
					seachChildInfo.resultHeadInfo = new String[] { "", "0", senderInfoArray[1] };
				}
				searchResult.add(seachChildInfo);
			}

		}
		else {
			searchResult = new ArrayList<SearchChildInfo>();
		}
		return searchResult;
	}

	/**
	 * Same query as getMailAll, but returns the raw messages, with null replaced by an empty list.
	 */
	private List<MailMessages> getMailMessageAll(String searchContent) {
		List<MailMessages> searchList = MailMessageDaoHelper.getInstance().queryMailForSearch(searchContent, 0);
		if (searchList == null) {
			searchList = new ArrayList<MailMessages>();
		}
		return searchList;
	}

	/**
	 * Builds a preview group of up to three mail hits and queries with count argument 4, so a
	 * fourth row can set hasMore. For example, 4 rows give three filled children and hasMore true,
	 * while 2 rows fill child1 and child2 and leave child3 null. Returns null, not an empty
	 * object, when nothing matches.
	 */
	private SearchInfo getMailLimit(String searchContent) {
		SearchInfo searchResult = null;
		List<MailMessages> searchList = MailMessageDaoHelper.getInstance().queryMailForSearch(searchContent, 4);
		if (searchList != null && searchList.size() > 0) {
			searchResult = new SearchInfo();
			searchResult.searchType = SearchMgr.SEARCH_MAIL;
			if (searchList.size() > 3) {
				searchResult.hasMore = true;
			}
			if (searchList.size() > 0) {
				searchResult.seachChild1Info = new SearchChildInfo();
				searchResult.seachChild1Info.resultTitle = interceptSearchContent(searchList.get(0).getSubject(), searchContent);
				searchResult.seachChild1Info.resultContent = searchList.get(0).getPreview();
				searchResult.seachChild1Info.resultId = searchList.get(0).getUid();
				// Preview rows also carry the message's folder id, which getMailAll rows do not
				// set.
				searchResult.seachChild1Info.mailExtraFolderId = searchList.get(0).getFolder_id().intValue();
				String[] senderInfoArray = searchList.get(0).getSender_list().split(";");
				Contact contact = ContactDaoHelper.getInstance().getContactByMail(senderInfoArray[0]);
				if (contact != null) {
					searchResult.seachChild1Info.resultHeadInfo = new String[] { contact.getUid(), String.valueOf(contact.getAvatarTime()), contact.getName() };
				}
				else {
					// Unknown sender here shows the first ';' field, the address used for the
					// lookup.
					searchResult.seachChild1Info.resultHeadInfo = new String[] { "", "0", senderInfoArray[0] };
				}
			}
			if (searchList.size() > 1) {
				searchResult.seachChild2Info = new SearchChildInfo();
				searchResult.seachChild2Info.resultTitle = interceptSearchContent(searchList.get(1).getSubject(), searchContent);
				searchResult.seachChild2Info.resultContent = searchList.get(1).getPreview();
				searchResult.seachChild2Info.resultId = searchList.get(1).getUid();
				searchResult.seachChild2Info.mailExtraFolderId = searchList.get(1).getFolder_id().intValue();
				String[] senderInfoArray = searchList.get(1).getSender_list().split(";");
				Contact contact = ContactDaoHelper.getInstance().getContactByMail(senderInfoArray[0]);
				if (contact != null) {
					searchResult.seachChild2Info.resultHeadInfo = new String[] { contact.getUid(), String.valueOf(contact.getAvatarTime()), contact.getName() };
				}
				else {
					searchResult.seachChild2Info.resultHeadInfo = new String[] { "", "0", senderInfoArray[0] };
				}
			}
			if (searchList.size() > 2) {
				searchResult.seachChild3Info = new SearchChildInfo();
				searchResult.seachChild3Info.resultTitle = interceptSearchContent(searchList.get(2).getSubject(), searchContent);
				searchResult.seachChild3Info.resultContent = searchList.get(2).getPreview();
				searchResult.seachChild3Info.resultId = searchList.get(2).getUid();
				searchResult.seachChild3Info.mailExtraFolderId = searchList.get(2).getFolder_id().intValue();
				String[] senderInfoArray = searchList.get(2).getSender_list().split(";");
				Contact contact = ContactDaoHelper.getInstance().getContactByMail(senderInfoArray[0]);
				if (contact != null) {
					searchResult.seachChild3Info.resultHeadInfo = new String[] { contact.getUid(), String.valueOf(contact.getAvatarTime()), contact.getName() };
				}
				else {
					searchResult.seachChild3Info.resultHeadInfo = new String[] { "", "0", senderInfoArray[0] };
				}
			}
		}

		return searchResult;
	}

	/**
	 * Maps each matching contact to a row titled by name, with head info taken straight from the
	 * contact, so no sender lookup is needed. Returns an empty list when the query gives null or
	 * nothing.
	 */
	private List<SearchChildInfo> getContactAll(String searchContent) {
		List<SearchChildInfo> searchResult = null;
		List<Contact> searchList = ContactDaoHelper.getInstance().queryContactForSearch(searchContent, 0);
		if (searchList != null && searchList.size() > 0) {
			searchResult = new ArrayList<SearchChildInfo>();
			for (Contact contact : searchList) {
				SearchChildInfo seachChildInfo = new SearchChildInfo();
				seachChildInfo.resultTitle = contact.getName();
				// The phone is shown only when it contains the keyword. For example, searching
				// "138" shows "13800001111"; a contact matched only by name gets empty text.
				seachChildInfo.resultContent = contact.getPhone().contains(searchContent) ? contact.getPhone() : "";
				seachChildInfo.resultId = contact.getUid();
				seachChildInfo.resultHeadInfo = new String[] { contact.getUid(), String.valueOf(contact.getAvatarTime()), contact.getName() };
				searchResult.add(seachChildInfo);
			}
		}
		else {
			searchResult = new ArrayList<SearchChildInfo>();
		}
		return searchResult;
	}

	/**
	 * Contact counterpart of getMailLimit: up to three children, hasMore when more than three rows
	 * come back, type SEARCH_CONTACT, and null when nothing matches.
	 */
	private SearchInfo getContactLimit(String searchContent) {
		SearchInfo searchResult = null;
		List<Contact> searchList = ContactDaoHelper.getInstance().queryContactForSearch(searchContent, 4);
		if (searchList != null && searchList.size() > 0) {
			searchResult = new SearchInfo();
			searchResult.searchType = SearchMgr.SEARCH_CONTACT;
			if (searchList.size() > 3) {
				searchResult.hasMore = true;
			}
			if (searchList.size() > 0) {
				searchResult.seachChild1Info = new SearchChildInfo();
				searchResult.seachChild1Info.resultTitle = searchList.get(0).getName();
				searchResult.seachChild1Info.resultContent = searchList.get(0).getPhone().contains(searchContent) ? searchList.get(0).getPhone() : "";
				searchResult.seachChild1Info.resultId = searchList.get(0).getUid();
				searchResult.seachChild1Info.resultHeadInfo = new String[] { searchList.get(0).getUid(), String.valueOf(searchList.get(0).getAvatarTime()),
						searchList.get(0).getName() };
			}
			if (searchList.size() > 1) {
				searchResult.seachChild2Info = new SearchChildInfo();
				searchResult.seachChild2Info.resultTitle = searchList.get(1).getName();
				searchResult.seachChild2Info.resultContent = searchList.get(1).getPhone().contains(searchContent) ? searchList.get(1).getPhone() : "";
				searchResult.seachChild2Info.resultId = searchList.get(1).getUid();
				searchResult.seachChild2Info.resultHeadInfo = new String[] { searchList.get(1).getUid(), String.valueOf(searchList.get(1).getAvatarTime()),
						searchList.get(1).getName() };

			}
			if (searchList.size() > 2) {
				searchResult.seachChild3Info = new SearchChildInfo();
				searchResult.seachChild3Info.resultTitle = searchList.get(2).getName();
				searchResult.seachChild3Info.resultContent = searchList.get(2).getPhone().contains(searchContent) ? searchList.get(2).getPhone() : "";
				searchResult.seachChild3Info.resultId = searchList.get(2).getUid();
				searchResult.seachChild3Info.resultHeadInfo = new String[] { searchList.get(2).getUid(), String.valueOf(searchList.get(2).getAvatarTime()),
						searchList.get(2).getName() };
			}
		}

		return searchResult;
	}

	/**
	 * Trims the text so the match sits near the start. For "Weekly report about budget" and
	 * "budget", indexOf gives 20, which is greater than 5, so the result is "..." plus
	 * substring(15), giving "...bout budget".
	 */
	private String interceptSearchContent(String result, String searchContent) {
		int startIndex = result.indexOf(searchContent);
		String finalResult = null;
		// A match at index 5 or earlier, or no match (-1), keeps the whole text.
		if (startIndex > 5) {
			finalResult = "..." + result.substring(startIndex - 5);
		}
		else {
			finalResult = result;
		}
		return finalResult;
	}
}
