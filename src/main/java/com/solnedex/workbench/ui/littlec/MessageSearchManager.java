/*
 * Searches the stored chat messages for a key and builds one result item for each conversation
 * that has at least one matching text message. It walks every conversation row and queries the
 * message provider for rows in that conversation whose content type is '0' and whose content
 * contains the key. The match count decides what an item shows: a count summary when there are
 * several matches, or the matched text itself when there is one. Single chats are titled with the
 * contact's name when one is found, and group chats with the group name. The finished list is
 * sorted newest first.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.ContentResolver;
import android.database.Cursor;

import com.solnedex.workbench.ui.TApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 搜索匹配管理类
 */
public class MessageSearchManager {

	/**
	 * 返回结果分类
	 */
	public enum ResultItemType {
		
		/**
		 * 单聊标题
		 */
		SINGLE_CHAT("单聊"),
		
		/**
		 * 群聊标题
		 */
		GROUP_CHAT("群聊"),
		
		/**
		 * 历史消息分类
		 */
		HISTORY_MESSAGE_SINGLE("历史消息", SINGLE_CHAT),
		
		/**
		 * 群聊历史消息
		 */
		HISTORY_MESSAGE_GROUP("历史消息", GROUP_CHAT);

		/**
		 * Header text that the adapter shows above a run of rows. Both history types share "历史消息",
		 * so the adapter gives adjacent single and group history rows a single header.
		 */
		private String value;

		private ResultItemType(String value) {
			this.value = value;
		}
		
		private ResultItemType(String value, ResultItemType historyType) {
			this.value = value;
		}

		/**
		 * The adapter compares these strings, not the enum constants, to decide where a header
		 * goes.
		 */
		public String getValue() {
			return value;
		}
		
	}
	
	/**
	 * 进行搜索
	 * 
	 * @param key
	 *            搜索匹配串
	 * @return 搜索结果
	 */
	public static List<MessageSearchResultItem> search(String key) {
		// 进行转义
		String searchText = key.replace("_", "/_").replace("%", "/%").replace("'", "");
		// Escapes the key for the LIKE clause, which declares '/' as its escape character. "/" is
		// doubled first so the prefixes added next are not doubled again: "50%_a/b" becomes
		// "50%_a//b", then "50%/_a//b", then "50/%/_a//b".
		String likeText = key.replace("/", "//").replace("_", "/_").replace("%", "/%");
		
		// Stores a variant with "_" and "%" escaped and single quotes removed, without doubling
		// "/". The queries below use likeText instead.
		CMSharedPreferences.putString("searchText", searchText);

		List<MessageSearchResultItem> results = new ArrayList<MessageSearchResultItem>();
		ContentResolver contentResolver = TApplication.getInstance().getContentResolver();
		String[] conversationCols = { "_id", "_recipient_address", "_type" };
		// Reads every conversation with no selection. A null cursor yields an empty list.
		Cursor c = contentResolver.query(CMContract.Conversation.CONTENT_URI, conversationCols, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				String type = c.getString(c.getColumnIndex("_type"));
				String conversationId = c.getString(c.getColumnIndex("_id"));
				String recipientAddress = c.getString(c.getColumnIndex("_recipient_address"));
				// "0" is a single chat and "1" is a group chat. A conversation of any other type
				// produces no item.
				if (type.equals("0")) {
					// 单聊匹配
					// 需要根据conversation_id 和recipientAddress来进行匹配，进行单聊匹配
					String[] messageCols = { "_content", "_time" };
					// 构造select语句
					String selectStr = "_conversation_id=? AND _content_type='0' AND _content like ? escape '/'";
					// Surrounds the key with "%" so it matches anywhere in the content. The value
					// is bound as an argument, not spliced into the SQL.
					String[] selectArgs = { conversationId, "%" + likeText + "%" };
					Cursor messageCursor = contentResolver.query(CMContract.Message.CONTENT_URI, messageCols, selectStr, selectArgs, null);
					if (messageCursor != null) {
						// The row count chooses the item shape. moveToNext places the cursor on
						// the first row so that "_time" and "_content" can be read. With zero rows
						// neither branch runs and nothing is read.
						int numOfRows = messageCursor.getCount();
						// 设置定位在第一条
						messageCursor.moveToNext();
						// For example, 3 matches give the subtitle "3条相关聊天记录", and the time comes
						// from the first returned row. No sort order is passed, so that row is
						// whichever comes first in the provider's order.
						if (numOfRows > 1) {
							// Looks the name up in the app's cache first, then in the local
							// contact database. If neither yields a name, the recipient address
							// becomes the title.
							User user = TApplication.getInstance().getUserByUsername(recipientAddress);
							MessageSearchResultItem item;

							if (user == null) {
								user = HandleContactData.getInstance(TApplication.getInstance()).getUserByUserNameFromLocalDb(recipientAddress);
							}

							if (user != null && user.getName() != null) {
								item = new MessageSearchResultItem(ResultItemType.HISTORY_MESSAGE_SINGLE, user.getName(), (numOfRows + "条相关聊天记录"), conversationId, recipientAddress,
										numOfRows, messageCursor.getLong(messageCursor.getColumnIndex("_time")));
							}
							else {
								item = new MessageSearchResultItem(ResultItemType.HISTORY_MESSAGE_SINGLE, recipientAddress, (numOfRows + "条相关聊天记录"), conversationId,
										recipientAddress, numOfRows,
										messageCursor.getLong(messageCursor.getColumnIndex("_time")));
							}
							
							results.add(item);
						}
						else if (numOfRows == 1) {

							// With exactly one match, the subtitle is the message text itself, so
							// the adapter can highlight the key inside it.
							User user = TApplication.getInstance().getUserByUsername(recipientAddress);

							MessageSearchResultItem item;

							if (user == null) {
								user = HandleContactData.getInstance(TApplication.getInstance()).getUserByUserNameFromLocalDb(recipientAddress);
							}

							if (user != null && user.getName() != null) {
								item = new MessageSearchResultItem(ResultItemType.HISTORY_MESSAGE_SINGLE, user.getName(), (messageCursor.getString(messageCursor
										.getColumnIndex("_content"))), conversationId, recipientAddress, numOfRows, messageCursor.getLong(messageCursor
										.getColumnIndex("_time")));
							}
							else {
								item = new MessageSearchResultItem(ResultItemType.HISTORY_MESSAGE_SINGLE, recipientAddress, (messageCursor.getString(messageCursor
										.getColumnIndex("_content"))), conversationId, recipientAddress, numOfRows, messageCursor.getLong(messageCursor
										.getColumnIndex("_time")));
							}

							results.add(item);
						}
						// Closed on every path once the cursor exists, including the zero-match
						// case.
						messageCursor.close();
					}
				}
				else if (type.equals("1")) {
					// 群聊匹配
					// 查询群组名字
					Cursor groupCursor = contentResolver.query(CMContract.Group.CONTENT_URI, null, 
							"_group_id=?", new String[] { recipientAddress }, null);
					// The group row is looked up by "_group_id" equal to the conversation's
					// recipient address. Without such a row, the conversation is skipped even if
					// messages match.
					if (groupCursor != null) {
						if (groupCursor.moveToNext()) {
							String groupName = groupCursor.getString(groupCursor.getColumnIndex("_group_name"));

							// 匹配群组历史消息
							String[] messageCols = { "_content", "_time" };
							String selectStr = "_conversation_id=? AND _content_type='0' AND _content like ? escape '/'";
							String[] selectArgs = { conversationId, "%" + likeText + "%" };
							Cursor messageCursor = contentResolver.query(CMContract.Message.CONTENT_URI, messageCols,
									selectStr, selectArgs, null);
							if (messageCursor != null) {
								// Same count rule as for single chats: several matches give a
								// summary, one match gives its content.
								int numOfRows = messageCursor.getCount();
								messageCursor.moveToNext();
								if (numOfRows > 1) {
									MessageSearchResultItem item = new MessageSearchResultItem(ResultItemType.HISTORY_MESSAGE_GROUP,
											groupName, (numOfRows + "条相关聊天记录"), conversationId, recipientAddress,
											numOfRows,
											messageCursor.getLong(messageCursor.getColumnIndex("_time")));
									results.add(item);
								}
								else if (numOfRows == 1) {
									MessageSearchResultItem item=new MessageSearchResultItem(ResultItemType.HISTORY_MESSAGE_GROUP,
											groupName,
											(messageCursor.getString(messageCursor.getColumnIndex("_content"))),
											conversationId, recipientAddress, numOfRows,
											messageCursor.getLong(messageCursor.getColumnIndex("_time")));
									results.add(item);
								}
								messageCursor.close();
							}
							
						}
						// Closed whether or not a group row was found.
						groupCursor.close();
					}
				}
			}
			c.close();
		}

		// Sorts by descending time, so an item at 9 comes before one at 5. Collections.sort is
		// stable, so equal times keep their query order.
		Collections.sort(results, new Comparator<MessageSearchResultItem>() {

			@Override
			public int compare(MessageSearchResultItem lhs, MessageSearchResultItem rhs) {
				// 按时间倒序
				return rhs.getTime() > lhs.getTime() ? 1 : (rhs.getTime() < lhs.getTime() ? -1 : 0);
			}
		});

		return results;
	}

}
