/*
 * Renders search results as list rows and opens the chat when a row is tapped. Each row has an
 * optional header, an avatar, a title and a subtitle. The header text comes from the item's
 * ResultItemType and is shown only when it differs from the previous row's. getView branches on
 * the type: single chats resolve a display name from the contact directory, and group chats build
 * an avatar from member ids and a subtitle from member entries kept on the item. getBuilderByText
 * cuts text to a window around the search key and colors the key. getGroupMembersTitle formats one
 * "id,nick" member entry.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.littlec.sdk.entity.CMMember;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.util.MyBitmapUtils;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索匹配结果显示
 */
public class MessageSearchResultAdapter extends BaseAdapter {

	private List<MessageSearchResultItem> results;

	private LayoutInflater inflater;

	private Context context;
	
	/**
	 * A single span instance, colored from R.color.btn_blue_pre, is applied to every highlighted
	 * string.
	 */
	private ForegroundColorSpan blueSpan;
	
	/**
	 * Used both to place the highlight and to choose which group members are listed.
	 */
	private String searchKey;
	
	/**
	 * Maximum number of characters kept before the key when a highlight window is cut.
	 */
	public final static int SLIGHT_BEFORE = 16;
	/**
	 * Maximum number of characters kept after the key, and also the cut length when the key is
	 * absent. Longer text gets "...".
	 */
	public final static int SLIGHT_AFTER = 20;

	public MessageSearchResultAdapter(Context context, List<MessageSearchResultItem> resultItems, String searchKey) {
		super();
		this.context = context;
		this.results = resultItems;
		this.inflater = LayoutInflater.from(context);
		this.blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.btn_blue_pre));
		this.searchKey = searchKey;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A recycled row reuses the holder stored in its tag. A new row is inflated and tagged
		// with a fresh holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_conversation_search_result, null);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The views are looked up again on every bind, so the holder always refers to this row's
		// views.
		holder.headerTextView = (TextView) convertView.findViewById(R.id.search_result_item_header_textView);
		holder.avatarImageView = (ImageView) convertView.findViewById(R.id.search_result_item_avatar_imageView);
		holder.titleTextView = (TextView) convertView.findViewById(R.id.search_result_item_title_textView);
		holder.subtitleTextView = (TextView) convertView.findViewById(R.id.search_result_item_subtitle_textView);
		
		
		final MessageSearchResultItem tempItem = results.get(position);
		String title = tempItem.getTitle();
		String address = tempItem.getRecipientAddress();
		String subtitle = tempItem.getSubtitle();
		int count = tempItem.getCount();
		
		// A header is shown on the first row or when the type text changes. A history row
		// following a history row of the other chat kind gets no header, because both read "历史消息".
		if (position == 0 || 
				!tempItem.getResultItemType().getValue().equals(results.get(position - 1).getResultItemType().getValue())) {
			holder.headerTextView.setText(tempItem.getResultItemType().getValue());
			holder.headerTextView.setVisibility(View.VISIBLE);
		}
		else {
			holder.headerTextView.setVisibility(View.GONE);
		}
		
		switch (tempItem.getResultItemType()) {
		case SINGLE_CHAT:
			
			// Looks up a directory entry by address, scoped by
			// BusinessManager.getToJtmc(CacheData.user.JTID).JTID. Any exception is printed and
			// leaves the name empty, so the item title is used instead.
			String name="";
			try {
				
				List<Contact> contactList = BusinessManager.getSearchFirmContactList(parent.getContext(),
						address, BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
				if (contactList.size() > 0) {
					name = contactList.get(0).XM;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}

			String showText;
			if (!TextUtils.isEmpty(name) ) {
				showText = name + "(" + tempItem.getRecipientAddress() + ")";
				PicHeadUtil.setHead(holder.avatarImageView,name);
			}else{
				showText = title + "(" + tempItem.getRecipientAddress() + ")";
				PicHeadUtil.setHead(holder.avatarImageView,title);
			}

			// endsWith is called on the literals, so this is true when the address is a suffix of
			// "default_user_1" or "default_user_2". For example, "default_user_1" or "user_2" both
			// match. In that case only the title is shown, without the address in brackets.
			if ("default_user_1".endsWith(tempItem.getRecipientAddress())
					|| "default_user_2".endsWith(tempItem.getRecipientAddress())) {
				showText = title;
			}
			holder.titleTextView.setText(getBuilderByText(showText, null));
			holder.subtitleTextView.setVisibility(View.GONE);
			
			break;
		case GROUP_CHAT:
			
			// The group comes from the application's group map keyed by address. Member ids are
			// turned into strings and passed to MyBitmapUtils for the avatar.
			Group group = TApplication.getInstance().getGroupMap().get(address);
			List<CMMember> currentGroupMembers = group.getMembers();
			
			if(currentGroupMembers.size() > 0) {
				List<String> memberIds = new ArrayList<String>();
				for(CMMember cmMember : currentGroupMembers) {
					memberIds.add(cmMember.getMemberId() + "");
				}
				new MyBitmapUtils().disPlay(context, holder.avatarImageView, memberIds);
			}
			
			holder.titleTextView.setText(getBuilderByText(title, null));
			// 群聊成员展示
			int infoIndex = tempItem.getMembersContainKeyIndex();
			// A match index cached by an earlier membersContainKey call. Entries from that index
			// onward are formatted by getGroupMembersTitle.
			if (infoIndex != -1) {
				subtitle = "";
				for (int i = infoIndex; i<tempItem.getGroupMembers().size(); i++) {
					String _memberIdNick = tempItem.getGroupMembers().get(i);
					if (!TextUtils.isEmpty(_memberIdNick)) {
						subtitle += getGroupMembersTitle(_memberIdNick);
					}					
				}
			}
			else{
				// Computes the first matching member and caches its index on the item, so the next
				// bind of this item takes the branch above.
				infoIndex = tempItem.membersContainKey(searchKey);
				if (infoIndex != -1) {
					subtitle = "";
					for (int i = infoIndex; i<tempItem.getGroupMembers().size(); i++) {
						String _memberIdNick = tempItem.getGroupMembers().get(i);
						if (!TextUtils.isEmpty(_memberIdNick)) {
							String _memberStr = getGroupMembersTitle(_memberIdNick);
							subtitle += _memberStr;
						}
					}
					
				}else{
					// When no member entry contains the key, the subtitle is parsed as a JSON
					// array. Each element contributes "ah" followed by "," when that is non-empty,
					// otherwise "ag" followed by ",". If parsing fails, the subtitle is left as it
					// was.
					try{
						String _subtitle = "";
						JSONArray _members = new JSONArray(subtitle);
						for (int i = 0; i<_members.length(); i++) {
							JSONObject _tempMember = _members.getJSONObject(i);
							if (_tempMember != null) {
								String _memberId = _tempMember.getString("ag");
								String _memberNick = _tempMember.getString("ah");
								if (!TextUtils.isEmpty(_memberNick)) {
									_subtitle += _memberNick + ",";
								}else if(!TextUtils.isEmpty(_memberId)){
									_subtitle += _memberId + ",";
								}
							}
						}
						subtitle = _subtitle;
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			// The "包含成员：" prefix is added before highlighting, and the highlight offsets are
			// shifted by its length.
			holder.subtitleTextView.setText(getBuilderByText(subtitle, "包含成员："));
			
			break;
		case HISTORY_MESSAGE_SINGLE:
			
			String name2="";
			try {

				List<Contact> contactList = BusinessManager.getSearchFirmContactList(parent.getContext(),
						address, BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
				if (contactList.size() > 0) {
					name2 = contactList.get(0).XM;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}

			if (!TextUtils.isEmpty(name2) ) {
				title = name2;
				PicHeadUtil.setHead(holder.avatarImageView,name2);
			}else{
				PicHeadUtil.setHead(holder.avatarImageView,title);
			}
			
			holder.titleTextView.setText(title);
			// With more than one match, the subtitle is the count summary and is shown plain. With
			// one match, it is the message text, windowed around the key and highlighted.
			holder.subtitleTextView.setText((count > 1) ? subtitle : getBuilderByText(subtitle, null));
			break;
		case HISTORY_MESSAGE_GROUP:

			// Any exception in the group lookup, for example no entry for this address, is
			// printed, and the avatar is left as it was.
			try{
				Group group2 = TApplication.getInstance().getGroupMap().get(address);
				List<CMMember> currentGroupMembers2 = group2.getMembers();
				if(currentGroupMembers2.size() > 0) {
					List<String> memberIds2 = new ArrayList<String>();
					for(CMMember cmMember2 : currentGroupMembers2) {
						memberIds2.add(cmMember2.getMemberId() + "");
					}
					new MyBitmapUtils().disPlay(context, holder.avatarImageView, memberIds2);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			holder.titleTextView.setText(title);
			holder.subtitleTextView.setText((count > 1) ? subtitle : getBuilderByText(subtitle, null));
			break;
		default:
			break;
		}
		
		// The listener is set again on every bind, so a recycled row always opens the item it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MessageActivity.class);
				intent.putExtra("conversation_id", tempItem.getConversationId());
				intent.putExtra("message_title", tempItem.getTitle());
				intent.putExtra("address", tempItem.getRecipientAddress());
				// Single types map to 0 and group types to 1, the same values the search reads
				// from "_type". The value stays -1 only for a type outside the four cases.
				int chatType  = -1;
				switch (tempItem.getResultItemType()) {
				case SINGLE_CHAT:
				case HISTORY_MESSAGE_SINGLE:
					chatType = 0;
					break;
				case GROUP_CHAT:
				case HISTORY_MESSAGE_GROUP:
					chatType =1;
					break;
				default:
					break;
				}
				intent.putExtra("chat_type", chatType);
				context.startActivity(intent);
			}
		});

		return convertView;
	}
	
	//用于处理搜索匹配内容高亮
	private SpannableStringBuilder getBuilderByText(String string, String defaultStr){
		// Null or empty text returns null and no span is made.
		if (string != null && !string.isEmpty()) {
			// 找到关键字
			int keyBegin = string.indexOf(searchKey);
			int keyEnd = 0;
			int begin = 0;
			int end = 0;
			String tempsubtilte = "";
			int beLen = string.length();
			if (keyBegin != -1) {
				keyEnd = keyBegin + searchKey.length();
				int afterShow = string.length() - keyEnd;
				
				// For example, take 50 characters with a 3-character key at index 30: keyEnd is 33
				// and afterShow is 17, so substring(14, 50) is kept with no "...". With the key at
				// 5 in 100 characters, afterShow is 92, so substring(0, 28) + "..." is kept.
				String afrerTemp = string.substring((keyBegin < SLIGHT_BEFORE) ? 0 : keyBegin-SLIGHT_BEFORE, 
						(afterShow > SLIGHT_AFTER) ? keyEnd+SLIGHT_AFTER : string.length());
				tempsubtilte = afrerTemp + ((afterShow > SLIGHT_AFTER) ? "..." : "");
				
				// This is the key's position inside the cut window: 16 when 16 leading characters
				// were kept (30 - 14 in the first example), otherwise its original index.
				begin = (keyBegin < SLIGHT_BEFORE) ? keyBegin : SLIGHT_BEFORE;
				end = begin + searchKey.length();
			}else{
				begin = 0;
				end = 0;
				// Without a match, the span covers the empty range 0..0, and text longer than 20
				// characters is cut to 20 + "...".
				if (beLen > SLIGHT_AFTER) {
					string = string.substring(0,SLIGHT_AFTER) + "...";
				}
				tempsubtilte = string;
			}
			// Setting defaultStr to "" when it is null lets the span offsets below add its length
			// in both cases.
			if (defaultStr!=null) {
				tempsubtilte = defaultStr+tempsubtilte;
			}else{
				defaultStr = "";
			}
			SpannableStringBuilder builder = new SpannableStringBuilder(tempsubtilte);
			builder.setSpan(blueSpan, begin+defaultStr.length(),end+defaultStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return builder;
		}
		return null;
	}
	
	/**
	 * Splits an entry of MessageSearchResultItem, "memberId,memberNick", at its first comma: field
	 * 0 is the id and field 1 is the nick.
	 */
	private String getGroupMembersTitle(String _memberIdNick){
		if (TextUtils.isEmpty(_memberIdNick)) {
			return null;
		}
		String _memberStr = "";
		// Limit 2 keeps commas inside the nick: "u1,a,b" gives the id "u1" and the nick "a,b".
		String[] _member = _memberIdNick.split(",", 2);
		String _memberID = _member[0];
		String _memberNick = _member[1];
		
		// Checked in order: a nick containing the key gives "nick,". Otherwise an id containing
		// the key gives "nick(id)" or "id", each followed by a full-width comma. Otherwise the
		// nick, or failing that the id, followed by ",". For example, "u1001,nickA" with key "100"
		// gives "nickA(u1001)，".
		if (!TextUtils.isEmpty(_memberNick) && _memberNick.contains(searchKey)) {
			_memberStr += _memberNick + ",";
		}else if(!TextUtils.isEmpty(_memberID) && _memberID.contains(searchKey)){  //不包含key 的显示ID
			_memberStr += !TextUtils.isEmpty(_memberNick)?(_memberNick+"("+_memberID+")，") : _memberID+"，";
		}else if(!TextUtils.isEmpty(_memberNick)){
			_memberStr += _memberNick + ",";
		}else{
			_memberStr +=  _memberID+",";
		}
		return _memberStr;
	}
	
	/**
	 * Caches the four row views in the row's tag between binds.
	 */
	private static class ViewHolder {

		TextView headerTextView;
		
		ImageView avatarImageView;
		
		TextView titleTextView;
		
		TextView subtitleTextView;

	}
}
