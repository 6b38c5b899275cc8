/*
 * Holds one conversation row read from a Cursor whose columns follow the order of
 * sCMConversationColumns. The Cursor constructor and refresh read the same columns by fixed index,
 * except push type, which is looked up by column name. A null or closed cursor leaves the fields
 * as they were. Instances sort newest first by date through compareTo. Recipient data sits in a
 * RecipientList that is created empty on each read, and nothing in this class adds entries to it.
 */
package com.solnedex.workbench.ui.littlec;

import android.database.Cursor;

import com.littlec.sdk.utils.MyLogger;

public class Conversation implements Comparable {
	public static final int CM_ID = 0;
	public static final int CM_RECIPIENT_ID = 1;
	public static final int CM_TYPE = 2;
	public static final int CM_MSG_CONTENT = 3;
	public static final int CM_TOTAL_COUNT = 4;
	public static final int CM_UNREAD_COUNT = 5;
	public static final int CM_DATE = 6;
	public static final int CM_MSG_STATUS = 7;
	public static final int CM_MSG_CONTENT_TYPE = 8;
	public static final int CM_TOP = 9;
	public static final int CM_RECIPIENT_ADDRESS = 10;
	public static final int CM_PUSH_TYPE = 10;

	/**
	 * The query behind any Cursor passed in must use this projection order, because the
	 * constructor and refresh read by these positions.
	 */
	public static final String sCMConversationColumns[] = { "_id", // 0
			"_recipient_id", // 1
			"_type", // 2
			"_msg_content", // 3
			"_total_count", // 4
			"_unread_count", // 5
			"_date", // 6
			"_msg_status", // 7
			"_msg_content_type", // 8
			"_top", // 9
			"_recipient_address", // 10
			"_push_type" // 11
	};

	/**
	 * Set only through setMembers and never derived from mRecipientList. getMultiMemberList builds
	 * its array separately.
	 */
	private String[] members;

	public String[] getMembers() {
		return members;
	}

	public void setMembers(String[] members) {
		this.members = members;
	}

	private boolean mHide;

	private int mMsgSendRecv;

	private int mId;
	private RecipientList mRecipientList;
	/**
	 * These defaults (type -1, status -1, date 0, push type 10) remain when the constructor
	 * receives a null or closed cursor, and mRecipientList then stays null.
	 */
	private int mType = -1;
	private int mPushType;
	private String mMsgContent;
	private String mAddress;
	private int mTotalCount;
	private int mUnreadCount;

	private int mMsgStatus = -1;

	private boolean mTop;
	private int mMsgContentType;
	private long mDate = 0;

	private MyLogger logger = MyLogger.getLogger("Conversation");

	public Conversation() {
		mPushType = 10;
	}

	public Conversation(Cursor cursor) {
		mPushType = 10;
		if ((cursor == null) || cursor.isClosed()) {
			return;
		}
		mRecipientList = new RecipientList();
		mId = cursor.getInt(CM_ID);
		mType = cursor.getInt(CM_TYPE);
		mDate = cursor.getLong(CM_DATE);
		mTotalCount = cursor.getInt(CM_TOTAL_COUNT);
		mMsgContent = cursor.getString(CM_MSG_CONTENT);
		mMsgStatus = cursor.getInt(CM_MSG_STATUS);
		mUnreadCount = cursor.getInt(CM_UNREAD_COUNT);
		mMsgContentType = cursor.getInt(CM_MSG_CONTENT_TYPE);
		// Only a stored 1 marks the conversation as pinned to the top; any other value reads as
		// false.
		mTop = cursor.getInt(CM_TOP) == 1;
		// Push type is found by name with getColumnIndex, unlike the other fields, which use fixed
		// positions.
		mPushType = cursor.getInt(cursor.getColumnIndex("_push_type"));
		mAddress = cursor.getString(CM_RECIPIENT_ADDRESS);
	}

	public String getRecipientAddress() {
		return mAddress;
	}

	public RecipientList getContactList() {
		return mRecipientList;
	}

	public int getId() {
		return mId;
	}

	public int getType() {
		return mType;
	}

	public int getPushType() {
		return mPushType;
	}

	public void setPushType(int mPushType) {
		this.mPushType = mPushType;
	}

	public long getDate() {
		return mDate;
	}

	public String getDisplayName() {
		return mRecipientList.getDisplayName();
	}

	public String getGroupUri() {
		return mRecipientList.getGroupUri();
	}

	public String getMessageContent() {
		// A null content is returned as an empty string, so callers never get null here.
		return (mMsgContent == null) ? "" : mMsgContent;
	}

	public int getUnreadCount() {
		return mUnreadCount;
	}

	public int getMessageType() {
		return mMsgContentType;
	}

	public int getMessageStatus() {
		return mMsgStatus;
	}

	public boolean isTopConversation() {
		return mTop;
	}

	public void setTopConversation(Boolean bolTop) {
		mTop = bolTop;
	}

	public String[] getMultiMemberList() {
		// Addresses come out in list order, one per recipient, so an empty list gives an empty
		// array.
		String[] members = new String[mRecipientList.size()];
		for (int j = 0; j < mRecipientList.size(); j++) {
			members[j] = mRecipientList.get(j).getAddress();
		}
		return members;
	}

	public void dump() {
		logger.d("Conversation <" + mType
				+ "> ---------------------------------------------------------------");
		logger.d("Id:" + mId + ", Date: " + mDate + ", Total: " + mTotalCount
				+ ", Msg: " + mMsgContent + ", Msg status: " + mMsgStatus);
		for (RecipientInfo ci : mRecipientList) {
			if (ci != null)
				ci.dump();
		}
		logger.d("------------------------------------------------------------------------------");
	}

	// newer conversations sort first
	@Override
	public int compareTo(Object obj) {
		Conversation that = (Conversation) obj;
		// For example, dates 200 and 100 give -1, so the date-200 conversation sorts before the
		// older one.
		return this.mDate == that.mDate ? 0 : (this.mDate > that.mDate ? -1 : 1);
	}

	/**
	 * Reloads every field from the cursor exactly as the Cursor constructor does and replaces the
	 * recipient list. A null or closed cursor keeps the current state untouched.
	 */
	public void refresh(Cursor cursor) {
		if ((cursor == null) || cursor.isClosed()) {
			return;
		}
		mRecipientList = new RecipientList();
		mId = cursor.getInt(CM_ID);
		mType = cursor.getInt(CM_TYPE);
		mDate = cursor.getLong(CM_DATE);
		mTotalCount = cursor.getInt(CM_TOTAL_COUNT);
		mMsgContent = cursor.getString(CM_MSG_CONTENT);
		mMsgStatus = cursor.getInt(CM_MSG_STATUS);
		mUnreadCount = cursor.getInt(CM_UNREAD_COUNT);
		mMsgContentType = cursor.getInt(CM_MSG_CONTENT_TYPE);
		mTop = cursor.getInt(CM_TOP) == 1;
		mPushType = cursor.getInt(cursor.getColumnIndex("_push_type"));
		mAddress = cursor.getString(CM_RECIPIENT_ADDRESS);
	}

}
