/*
 * Holds one search result row: its type, title, subtitle, conversation id, recipient address,
 * match count and time. The search manager fills these through the constructor, and the adapter
 * reads them when binding and when a row is tapped. For group rows it can also carry member
 * entries as "id,nick" strings parsed from JSON. It caches the index of the first entry containing
 * a key, so the adapter can reuse the result on later binds.
 */
package com.solnedex.workbench.ui.littlec;

import android.text.TextUtils;

import com.solnedex.workbench.ui.littlec.MessageSearchManager.ResultItemType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 匹配项
 */
public class MessageSearchResultItem {
	private ResultItemType type;
	private String title;
	private String subtitle;
	private String conversationId;
	private String recipientAddress;
	/**
	 * Number of matching messages. The adapter shows the summary text when this is above 1.
	 */
	private int count;
	/**
	 * Time of the first matching row returned. The search manager sorts on this value.
	 */
	private long time;
	private List<String> groupMembers;
	/**
	 * -1 means no match index is cached, either because membersContainKey has not run or because
	 * it found no match.
	 */
	private int membersContainKeyIndex = -1;
	
	public MessageSearchResultItem(ResultItemType type, String title, String subtilte, String conversationId,
			String recipientAddress, int count, long time) {
		super();
		setResultItemType(type);
		setTitle(title);
		setSubtitle(subtilte);
		setConversationId(conversationId);
		setRecipientAddress(recipientAddress);
		setCount(count);
		setTime(time);
	}

	/**
	 * 设置结果条目类型
	 * 
	 * @param type
	 *            条目类型
	 */
	public void setResultItemType(ResultItemType type) {
		this.type = type;
	}

	/**
	 * 获取结果条目类型
	 * 
	 * @return 结果条目类型
	 */
	public ResultItemType getResultItemType() {
		return type;
	}
	
	/**
	 * 设置标题
	 * 
	 * @param title
	 *            条目标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取标题
	 * 
	 * @return 条目标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置副标题
	 * 
	 * @param subtitle
	 *            条目副标题
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * 获取副标题
	 * 
	 * @return 条目副标题
	 */
	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * 设置对话ID
	 * 
	 * @param conversationId
	 *            对话ID
	 */
	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	/**
	 * 获取对话ID
	 * 
	 * @return 对话ID
	 */
	public String getConversationId() {
		return conversationId;
	}

	/**
	 * 设置接收者地址
	 * 
	 * @param recipientAddress
	 *            接收者地址
	 */
	public void setRecipientAddress(String recipientAddress) {
		this.recipientAddress = recipientAddress;
	}

	/**
	 * 获取接收者地址
	 * 
	 * @return 接收者地址
	 */
	public String getRecipientAddress() {
		return recipientAddress;
	}

	/**
	 * 设置记录数
	 * 
	 * @param count
	 *            记录数
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 获取记录数
	 * 
	 * @return 记录数
	 */
	public int getCount() {
		return count;
	}
	
	/**
	 * Replaces the list directly. Once a list is set, the String overload below no longer parses
	 * anything.
	 */
	public void setGroupMembers(List<String> lists){
		this.groupMembers = lists;
	}

	/**
	 * Parses only when given a non-null string and no list exists yet, so a second call is
	 * ignored.
	 */
	public void setGroupMembers(String members) {
		if (members != null && groupMembers == null) {
			groupMembers = new ArrayList<String>();
			
			try {
				JSONArray _members = new JSONArray(members);
				
				for (int i = 0; i < _members.length(); i++) {
					JSONObject _tempMember = _members.getJSONObject(i);
					
					if (_tempMember != null) {
						String _memberId = _tempMember.getString("memberId");
						String _memberNick = _tempMember.getString("memberNick");
						// {"memberId":"u7","memberNick":"nickA"} becomes "u7,nickA". A null part
						// is replaced by " ", so each entry keeps one comma, which the adapter
						// splits on.
						String _memberIdNick = ((_memberId == null) ? " " : _memberId) + "," + ((_memberNick == null) ? " " : _memberNick);
						if (!TextUtils.isEmpty(_memberIdNick)) {
							groupMembers.add(_memberIdNick);
						}
					}
				}
			} catch (Exception e) {
				// If parsing fails before any entry is added, the whole raw string is kept as one
				// entry. Entries added before a later failure are kept as they are.
				if (groupMembers.size() == 0) {
					groupMembers.add(members);
				}
			}
		}
	}
	
	public List<String> getGroupMembers() {
		return groupMembers;
	}
	
	/**
	 * Returns the index of the first entry that contains the key, using a case-sensitive match,
	 * and stores it for getMembersContainKeyIndex. A null list or no match stores and returns -1.
	 */
	public int membersContainKey(String key){
		if (groupMembers != null) {
			for (int i = 0; i < groupMembers.size(); i++) {
				if (groupMembers.get(i).contains(key)) {
					membersContainKeyIndex = i;
					return i;
				}
			}
			membersContainKeyIndex = -1;
			return -1;
		}

		membersContainKeyIndex = -1;
		return -1;
	}
	
	public int getMembersContainKeyIndex(){
		return membersContainKeyIndex;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}


}
