/*
 * Static helpers for a chat client, in three groups. The first normalizes phone and email
 * addresses. The second reads and writes recipient, group, conversation and message rows through
 * the application's content resolver, keeping RecipientCache in step with each recipient row it
 * inserts. The third formats times, durations and byte sizes, and copies messages and files. Group
 * saving may first fetch a missing name and member list from the server through CMIMHelper, then
 * stores the members as Gson JSON. The find-or-create conversation methods and the unread sum
 * share one lock, so their read-then-insert steps never interleave with each other.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.littlec.sdk.entity.CMGroup;
import com.littlec.sdk.entity.CMMember;
import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.utils.MyLogger;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class MsgUtil {

	public static final MyLogger logger = MyLogger.getLogger("MsgUtil");

	/**
	 * Prefix added by getFormatedPhoneNumber to numbers that carry no "+".
	 */
	public static final String COUNTRY_CODE = "+86";
	/**
	 * Clip labels set by copyMessage, telling a later paste whether text, a picture value or an
	 * audio value was copied.
	 */
	public static final String CLIP_TEXT = "clip_text";
	public static final String CLIP_PICTURE = "clip_picture";
	public static final String CLIP_AUDIO = "clip_audio";

	/**
	 * Prefixes the country code to a number that has no "+" prefix yet;
	 * a leading "0086" is replaced by it.
	 */
	public static String getFormatedPhoneNumber(String number) {
		// Null or empty input comes back unchanged. Otherwise "0086123" becomes "+86123", "123"
		// becomes "+86123", and "+1123" stays as it is.
		if (!TextUtils.isEmpty(number)) {
			if (!number.startsWith("+")) {
				if (number.startsWith("0086")) {
					number = COUNTRY_CODE + number.substring(4);
				} else {
					number = COUNTRY_CODE + number;
				}
			}
		}
		return number;
	}

	public static final Pattern NAME_ADDR_EMAIL_PATTERN = Pattern
			.compile("\\s*(\"[^\"]*\"|[^<>\"]+)\\s*<([^<>]+)>\\s*");

	public static boolean isEmailAddress(String address) {
		if (TextUtils.isEmpty(address)) {
			return false;
		}

		String s = extractAddrSpec(address);
		Matcher match = Patterns.EMAIL_ADDRESS.matcher(s);
		return match.matches();
	}

	public static String extractAddrSpec(String address) {
		Matcher match = NAME_ADDR_EMAIL_PATTERN.matcher(address);

		// Input that is not in name-addr form is returned whole, so a bare address passes straight
		// through.
		if (match.matches()) {
			return match.group(2);
		}
		return address;
	}

	/**
	 * Returns true for an address not yet known, after inserting its recipient row and caching it.
	 * For a known address it returns true only when its notify flag is 1. If the insert yields no
	 * uri, it returns false and nothing is cached.
	 */
	public static boolean isRecipientNotifyReceive(String address, int type) {
		boolean result = false;
		int id = RecipientCache.getInstance().getRecipientId(address);
		if (id == -1) {
			ContentValues values = new ContentValues();
			values.put("_address_type", type);
			values.put("_address", address);
			Uri uri = TApplication.getInstance().getContentResolver()
					.insert(CMContract.Recipient.CONTENT_URI, values);
			if (uri != null && uri.getPathSegments() != null) {
				// The second path segment of the returned uri is parsed as the new row id; a
				// non-numeric segment would throw NumberFormatException.
				String sid = uri.getPathSegments().get(1);
				id = Integer.valueOf(sid);
				if (id != -1) {
					RecipientCache.getInstance().addRecipient(id, address, type);
					result = true;
				}
			}
		} else {
			if (RecipientCache.getInstance().getContactInfo(id).getNotify() == 1) {
				result = true;
			}
		}
		return result;
	}

	public static boolean isMessageAlreadyExist(String packetId) {
		// A null packet id is reported as existing, so callers treat such a message as a duplicate
		// rather than storing it.
		if (packetId == null) {
			return true;
		}
		boolean isExist = false;
		String[] projections = new String[] { "_id" };
		String selection = "_packet_id = ? ";
		Cursor cursor = TApplication
				.getInstance()
				.getContentResolver()
				.query(CMContract.Message.CONTENT_URI, projections, selection,
						new String[] { packetId }, null);
		if (cursor != null) {
			isExist = cursor.getCount() > 0;
			cursor.close();
		}
		return isExist;
	}

	public static void saveGroupsIfNotExist(Group group) {
		// The full id, under which groups are stored, is checked; the server is asked by the part
		// before "@". A group already stored without _quit = 1 is left untouched.
		final String roomId = group.getGroupId().split("@")[0];
		if (MsgUtil.isGroupExist(group.getGroupId())) {
			return;
		}
		// The server is consulted only when the name or the member list is missing. When one of
		// the three Smack errors occurs, mlist stays null and the group's members are set to null.
		if (group.getGroupName() == null || group.getMembers() == null) {
			try {
				List<CMMember> mlist = null;
				try {
					CMGroup info = CMIMHelper.getCmGroupManager()
							.getGroupInfoFromServer(roomId);
					mlist = info.getMembers();
				} catch (SmackException.NoResponseException e) {
					e.printStackTrace();
				} catch (XMPPException.XMPPErrorException e) {
					e.printStackTrace();
				} catch (SmackException.NotConnectedException e) {
					e.printStackTrace();
				}
				group.setMembers(mlist);
				// The name is fetched separately and only when it is still missing, so a name the
				// caller already supplied is kept.
				if (group.getGroupName() == null) {
					String name = CMIMHelper.getCmGroupManager().getGroupNamefromServer(
							roomId);
					group.setGroupName(name);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// After any other failure, including a null group info from the server, the name
				// alone is fetched again, but only when the exception carries a message.
				if (e.getMessage() != null) {
					try {
						group.setGroupName(CMIMHelper.getCmGroupManager()
								.getGroupNamefromServer(roomId));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		}
		// A group that still has no name is not stored, so a later call will try the server again.
		if (group.getGroupName() != null) {
			doInsertGroups(group);
		}
	}

	/**
	 * Produces the JSON form that doInsertGroups writes into the _members column; jsontoGson reads
	 * it back.
	 */
	public static String gsontoJson(List<CMMember> current) {
		String json = null;
		Gson gson = new Gson();
		json = gson.toJson(current);
		return json;

	}

	public static List<CMMember> jsontoGson(String json) {
		List<CMMember> current = null;
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic type List<CMMember>, so Gson builds
		// CMMember objects instead of generic maps.
		java.lang.reflect.Type type = new TypeToken<List<CMMember>>() {
		}.getType();
		current = gson.fromJson(json, type);
		return current;

	}

	/**
	 * Zero-length array used only as a monitor. It is shared by getConversationUnreadNum and the
	 * three conversation-id methods; doInsertGroups does not take it.
	 */
	private static final byte[] sLock = new byte[0];

	/**
	 * Inserts or updates the group row keyed by _group_id, then registers the group with the
	 * application and makes sure a recipient row of address type 1 exists and is cached. The group
	 * id also serves as the _portrait value.
	 */
	private static void doInsertGroups(Group dbGroup) {
		boolean isExist = false;
		final String groupId = dbGroup.getGroupId();
		List<CMMember> memberList = dbGroup.getMembers();
		final String subject = dbGroup.getGroupName();

		String[] projections = new String[] { "_id" };
		// This check ignores _quit, unlike isGroupExist. A row for a group that was left is
		// therefore updated rather than duplicated.
		String selection = "_group_id = ? ";
		Cursor cursor = TApplication
				.getInstance()
				.getContentResolver()
				.query(CMContract.Group.CONTENT_URI, projections, selection,
						new String[] { groupId }, null);
		if (cursor != null) {
			isExist = cursor.getCount() > 0;
			cursor.close();
		}
		ContentValues values = new ContentValues();
		String json = null;
		Gson gson = new Gson();
		json = gson.toJson(memberList);
		values.put("_subject", subject);
		values.put("_group_name", subject);
		values.put("_portrait", groupId);
		values.put("_members", json);
		values.put("_weather_accept_message_notification",
				dbGroup.getWeatherOrNotAcceptNotification());
		if (isExist) {
			// Resetting _quit to 0 makes the row visible to isGroupExist again.
			values.put("_quit", 0);
			TApplication
					.getInstance()
					.getContentResolver()
					.update(CMContract.Group.CONTENT_URI, values, selection,
							new String[] { groupId });
		} else {
			values.put("_group_id", groupId);
			TApplication.getInstance().getContentResolver()
					.insert(CMContract.Group.CONTENT_URI, values);
		}
		// The group is added to the application before the recipient step, so this happens even
		// when the recipient insert below fails and returns early.
		TApplication.getInstance().addGroup(dbGroup);
		int id = RecipientCache.getInstance().getRecipientId(groupId);
		if (id == -1) {
			ContentValues v = new ContentValues();
			// address type 1: group
			v.put("_address_type", 1);
			v.put("_address", groupId);
			Uri uri = TApplication.getInstance().getContentResolver()
					.insert(CMContract.Recipient.CONTENT_URI, v);
			if (uri != null) {
				String sid = uri.getPathSegments().get(1);
				id = Integer.valueOf(sid);
			} else {
				return;
			}
		}
		// Runs both for an id taken from the cache and for a freshly inserted one.
		if (id != -1) {
			RecipientCache.getInstance().addRecipient(id, groupId, 1);
		}
	}

	/**
	 * A group that is missing or marked as quit gets a full insert or update through
	 * doInsertGroups. An active group gets only its _group_name changed. A null group does
	 * nothing.
	 */
	public static void updateLocalGroupName(Group group) {
		if (group != null) {
			if (!MsgUtil.isGroupExist(group.getGroupId())) {
				doInsertGroups(group);
			} else {
				ContentValues values = new ContentValues();
				values.put("_group_name", group.getGroupName());
				TApplication
						.getInstance()
						.getContentResolver()
						.update(CMContract.Group.CONTENT_URI, values,
								"_group_id = ? ",
								new String[] { group.getGroupId() });
			}
		}
	}

	public static boolean isGroupExist(String groupId) {
		boolean isExist = false;
		String[] projections = new String[] { "_id" };
		Cursor cursor = TApplication
				.getInstance()
				.getContentResolver()
				.query(CMContract.Group.CONTENT_URI,
						projections,
						"_quit!=1 AND _group_id = ? ",
						new String[] { groupId }, null);
		if (cursor != null) {
			isExist = cursor.getCount() > 0;
			cursor.close();
		}
		return isExist;
	}

	/**
	 * Returns only the owners of the room, not every occupant, each reduced to the part of the JID
	 * before "@" (for example "u1@host" gives "u1"). Returns null after any of the three Smack
	 * errors.
	 */
	public static String[] getMemberArrayByMuc(MultiUserChat chat) {
		try {
			Collection<Affiliate> aliases = chat.getOwners();
			String members[] = new String[aliases.size()];
			int i = 0;
			for (Affiliate affiliate : aliases) {
				members[i++] = affiliate.getJid().split("@")[0];
			}
			return members;

		} catch (SmackException.NoResponseException e) {
			e.printStackTrace();
		} catch (XMPPException.XMPPErrorException e) {
			e.printStackTrace();
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns the owners of the chat as user names separated by ";".
	 */
	public static String getMemberStringByMuc(MultiUserChat chat) {
		StringBuilder sb = new StringBuilder();
		try {
			Collection<Affiliate> aliases = chat.getOwners();
			Iterator<Affiliate> it = aliases.iterator();
			while (it.hasNext()) {
				sb.append(it.next().getJid().split("@")[0]);
				sb.append(";");
			}
			// Drops the trailing ";" after the last name, so owners "u1" and "u2" give "u1;u2". No
			// owners give "". Any exception leaves whatever was built so far.
			if (sb.length() > 1) {
				sb.deleteCharAt(sb.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Number of conversations that have unread messages.
	 */
	static int getConversationNum() {
		int num = 0;
		String[] projections = new String[] { "_id" };
		// Counts conversation rows; each conversation with unread messages adds one, however many
		// messages it holds.
		String selection = "_unread_count != ? ";
		Cursor cursor = TApplication
				.getInstance()
				.getContentResolver()
				.query(CMContract.Conversation.CONTENT_URI, projections, selection,
						new String[] { "0" }, null);
		if (cursor != null) {
			num = cursor.getCount();
			cursor.close();
		}
		return num;
	}

	/**
	 * Total number of unread messages over all conversations.
	 */
	public static int getConversationUnreadNum() {
		int num = 0;
		synchronized (sLock) {
			Cursor cursor = null;
			try {
				ContentResolver resolver = TApplication.getInstance()
						.getContentResolver();
				// The SQL sum aggregate yields a single row, which moveToNext reads. Any exception
				// is logged and 0 is returned.
				String[] projections = new String[] { "sum(_unread_count)" };
				String selection = "_unread_count != ? ";
				cursor = resolver.query(CMContract.Conversation.CONTENT_URI, projections,
						selection, new String[] { "0" }, null);
				if (cursor != null && cursor.moveToNext()) {
					num = cursor.getInt(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return num;
		}
	}

	/**
	 * Finds or creates the recipient and the conversation of a push address,
	 * storing the push type with a newly created conversation.
	 */
	public static int getSysPushConversationId(int addrType, int conversationType,
			String recipientNo, int ft) {
		synchronized (sLock) {
			ContentResolver resolver = TApplication.getInstance().getContentResolver();

			// The recipient is resolved in three steps: the cache, then a query by _address, then
			// an insert. An id found by the query is not put into the cache, so a later call
			// queries again.
			int recipientId = RecipientCache.getInstance().getRecipientId(
					recipientNo);
			if (recipientId == -1) {
				String[] projections = new String[] { "_id" };
				String selection = "_address = ? ";
				String[] selectionArgs = new String[] { String.valueOf(recipientNo) };
				Cursor cursor = resolver.query(CMContract.Recipient.CONTENT_URI,
						projections, selection, selectionArgs, null);
				if (cursor != null) {
					if (cursor.moveToNext()) {
						recipientId = cursor.getInt(cursor
								.getColumnIndexOrThrow("_id"));
					}
					cursor.close();
					if (recipientId == -1) {
						ContentValues values = new ContentValues();
						values.put("_address_type", addrType);
						values.put("_address", recipientNo);
						Uri uri = resolver.insert(CMContract.Recipient.CONTENT_URI,
								values);
						String sid = uri.getPathSegments().get(1);
						recipientId = Integer.valueOf(sid);
						if (recipientId != -1) {
							RecipientCache.getInstance().addRecipient(recipientId,
									recipientNo, addrType);
						}
					}
				}
			}
			// Reached only when the query cursor was null; the recipient is then inserted without
			// any lookup.
			if (recipientId == -1) {
				ContentValues values = new ContentValues();
				values.put("_address_type", addrType);
				values.put("_address", recipientNo);
				Uri uri = resolver.insert(CMContract.Recipient.CONTENT_URI, values);
				String sid = uri.getPathSegments().get(1);
				recipientId = Integer.valueOf(sid);
				if (recipientId != -1) {
					RecipientCache.getInstance().addRecipient(recipientId,
							recipientNo, addrType);
				}
			}

			int conversationId = -1;
			String[] projections = new String[] { "_id" };
			String selection = "_recipient_id = ? ";
			String[] selectionArgs = new String[] { String.valueOf(recipientId) };
			// At most one conversation per recipient id is used; the first row found wins.
			Cursor cursor = resolver.query(CMContract.Conversation.CONTENT_URI,
					projections, selection, selectionArgs, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					conversationId = cursor.getInt(cursor
							.getColumnIndexOrThrow("_id"));
				} else {
					// A new conversation starts with an empty last message, status -1 and the
					// current time. Only a newly created row gets _push_type, so an existing
					// conversation keeps its own value.
					ContentValues values = new ContentValues();
					values.put("_recipient_id", recipientId);
					values.put("_recipient_address", recipientNo);
					values.put("_type", conversationType);
					values.put("_date", getCurrentTime());
					values.put("_msg_content_type", 0);
					values.put("_msg_content", "");
					values.put("_msg_status", -1);
					values.put("_msg_send_recv", -1);
					values.put("_push_type", ft);
					values.put("_msg_send_recv", -1);
					Uri uri = resolver.insert(CMContract.Conversation.CONTENT_URI,
							values);
					String sid = uri.getPathSegments().get(1);
					conversationId = Integer.valueOf(sid);
				}
				cursor.close();
			}
			// Returns -1 only when the conversation query gives a null cursor.
			return conversationId;
		}
	}

	/**
	 * Finds or creates the recipient and the conversation of an address.
	 */
	public static int getConversationId(int addrType, String recipientNo,
			int conversationType) {
		synchronized (sLock) {
			ContentResolver resolver = TApplication.getInstance().getContentResolver();

			// Same recipient resolution as getSysPushConversationId: cache, then database, then
			// insert.
			int recipientId = RecipientCache.getInstance().getRecipientId(
					recipientNo);
			if (recipientId == -1) {
				String[] projections = new String[] { "_id" };
				String selection = "_address = ? ";
				String[] selectionArgs = new String[] { String.valueOf(recipientNo) };
				Cursor cursor = resolver.query(CMContract.Recipient.CONTENT_URI,
						projections, selection, selectionArgs, null);
				if (cursor != null) {
					if (cursor.moveToNext()) {
						recipientId = cursor.getInt(cursor
								.getColumnIndexOrThrow("_id"));
					}
					cursor.close();
					if (recipientId == -1) {
						ContentValues values = new ContentValues();
						values.put("_address_type", addrType);
						values.put("_address", recipientNo);
						Uri uri = resolver.insert(CMContract.Recipient.CONTENT_URI,
								values);
						String sid = uri.getPathSegments().get(1);
						recipientId = Integer.valueOf(sid);
						if (recipientId != -1) {
							RecipientCache.getInstance().addRecipient(recipientId,
									recipientNo, addrType);
						}
					}
				}
			}
			if (recipientId == -1) {
				ContentValues values = new ContentValues();
				values.put("_address_type", addrType);
				values.put("_address", recipientNo);
				Uri uri = resolver.insert(CMContract.Recipient.CONTENT_URI, values);
				String sid = uri.getPathSegments().get(1);
				recipientId = Integer.valueOf(sid);
				if (recipientId != -1) {
					RecipientCache.getInstance().addRecipient(recipientId,
							recipientNo, addrType);
				}
			}

			int conversationId = -1;
			String[] projections = new String[] { "_id" };
			String selection = "_recipient_id = ? ";
			String[] selectionArgs = new String[] { String.valueOf(recipientId) };
			Cursor cursor = resolver.query(CMContract.Conversation.CONTENT_URI,
					projections, selection, selectionArgs, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					conversationId = cursor.getInt(cursor
							.getColumnIndexOrThrow("_id"));
				} else {
					// Same initial row as in getSysPushConversationId, but without _push_type.
					ContentValues values = new ContentValues();
					values.put("_recipient_id", recipientId);
					values.put("_recipient_address", recipientNo);
					values.put("_type", conversationType);
					values.put("_date", getCurrentTime());
					values.put("_msg_content_type", 0);
					values.put("_msg_content", "");
					values.put("_msg_status", -1);
					values.put("_msg_send_recv", -1);
					Uri uri = resolver.insert(CMContract.Conversation.CONTENT_URI,
							values);
					String sid = uri.getPathSegments().get(1);
					conversationId = Integer.valueOf(sid);
				}
				cursor.close();
			}
			return conversationId;
		}
	}

	/**
	 * Finds or creates the conversation of several addresses; the recipient
	 * ids are stored joined by ",".
	 */
	static int getConversationIdByMulti(int addrType, String[] recipientNo,
			int conversationType) {
		synchronized (sLock) {
			ContentResolver resolver = TApplication.getInstance().getContentResolver();

			int recipientId = 0;
			StringBuilder sb = new StringBuilder();
			// Cache misses are inserted straight away with no database lookup. The ids are joined
			// in input order, so ids 3, 7 and 9 give "3,7,9".
			for (int i = 0; i < recipientNo.length; i++) {
				recipientId = RecipientCache.getInstance().getRecipientId(
						recipientNo[i]);
				if (recipientId == -1) {
					ContentValues values = new ContentValues();
					values.put("_address_type", addrType);
					values.put("_address", recipientNo[i]);
					Uri uri = resolver.insert(CMContract.Recipient.CONTENT_URI, values);
					String sid = uri.getPathSegments().get(1);
					recipientId = Integer.valueOf(sid);
					if (recipientId != -1) {
						RecipientCache.getInstance().addRecipient(recipientId,
								recipientNo[i], addrType);
					}
				}
				if (i != recipientNo.length - 1) {
					sb.append(recipientId + ",");
				} else {
					sb.append(recipientId);
				}
			}

			int conversationId = -1;
			String[] projections = new String[] { "_id" };
			String selection = "_recipient_id = ? ";
			// The conversation is matched on the exact joined string, so the same addresses in a
			// different order map to a different conversation. An empty array gives the key "".
			String[] selectionArgs = new String[] { sb.toString() };
			Cursor cursor = resolver.query(CMContract.Conversation.CONTENT_URI,
					projections, selection, selectionArgs, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					conversationId = cursor.getInt(cursor
							.getColumnIndexOrThrow("_id"));
				} else {
					// No _recipient_address is written here, so
					// getConversationIdByRecipientAddress never finds these conversations.
					ContentValues values = new ContentValues();
					values.put("_recipient_id", sb.toString());
					values.put("_type", conversationType);
					values.put("_date", getCurrentTime());
					values.put("_msg_content_type", 0);
					values.put("_msg_content", "");
					values.put("_msg_status", -1);
					Uri uri = resolver.insert(CMContract.Conversation.CONTENT_URI,
							values);
					String sid = uri.getPathSegments().get(1);
					conversationId = Integer.valueOf(sid);
				}
				cursor.close();
			}
			return conversationId;
		}
	}

	/**
	 * Date only, year-month-day, formatted in the default locale.
	 */
	public static String getYearMonthDayTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		return format.format(new Date(time));
	}

	/**
	 * Formats a time as "HH:mm" for today, with the "yesterday" prefix for
	 * yesterday, and with the full date otherwise.
	 */
	public static String getFormattedTime(Context mContext, long time) {
		Time msgTime = new Time();
		msgTime.set(time);
		Time nowTime = new Time();
		nowTime.setToNow();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Both AM and PM branches below build the same pattern.
		int amOrPm = c.get(Calendar.AM_PM);
		SimpleDateFormat format = null;
		Locale locale = Locale.getDefault();
		if (nowTime.year == msgTime.year && nowTime.month == msgTime.month
				&& nowTime.monthDay == msgTime.monthDay) {
			if (amOrPm == Calendar.PM) {
				format = new SimpleDateFormat("HH:mm", locale);
			} else {
				format = new SimpleDateFormat("HH:mm", locale);
			}

		} else if (Time.getJulianDay(nowTime.toMillis(false), nowTime.gmtoff) - 1
				== Time.getJulianDay(time, msgTime.gmtoff)) {
			if (amOrPm == Calendar.PM) {
				format = new SimpleDateFormat(
						mContext.getString(R.string.msg_time_yestoday) + "HH:mm",
						locale);
			} else {
				format = new SimpleDateFormat(
						mContext.getString(R.string.msg_time_yestoday) + "HH:mm",
						locale);
			}
		} else {
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
		}
		return format.format(new Date(time));
	}

	public static String getFormattedTime(long time) {
		// Month and day followed by the literal characters in the pattern, then the time; no year.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm",
				Locale.getDefault());
		return format.format(new Date(time));
	}

	public static String getFormattedTime2(long time) {
		// Full date, two spaces, then the time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm",
				Locale.getDefault());
		return format.format(new Date(time));
	}

	/**
	 * Copies the content of a text, picture or audio message to the clipboard.
	 */
	public static void copyMessage(Context context, int id) {
		String selection = null;
		String[] selectionArgs = null;
		String[] sRcsMessageColumns = new String[] { "_content",
				"_content_type" };
		ContentResolver resolver = context.getContentResolver();
		// A single message is queried by its row id. An unknown id gives an empty cursor, and
		// nothing is copied.
		Cursor cursor = resolver.query(
				ContentUris.withAppendedId(CMContract.Message.CONTENT_URI, id),
				sRcsMessageColumns, selection, selectionArgs, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToNext();
				int contentType = cursor.getInt(1);
				String content = cursor.getString(0);
				ClipData data = null;
				// Types 0, 7, 11 and 15 are copied as text, 1 and 2 under the picture and audio
				// labels. Every case copies the raw _content value as plain text. Any other type
				// leaves the clipboard unchanged.
				switch (contentType) {
				case 0:
				case 7:
				case 11:
				case 15:
					data = ClipData.newPlainText(CLIP_TEXT, content);
					break;
				case 1:
					data = ClipData.newPlainText(CLIP_PICTURE, content);
					break;
				case 2:
					data = ClipData.newPlainText(CLIP_AUDIO, content);
					break;
				default:
					break;
				}

				if (data != null) {
					ClipboardManager cm = (ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setPrimaryClip(data);
				}
			}
			cursor.close();
		}
	}

	/**
	 * Current time in milliseconds, truncated to whole seconds.
	 */
	public static long getCurrentTime() {
		// Drops the milliseconds: 1234567 becomes 1234000.
		return (System.currentTimeMillis() / 1000) * 1000;
	}

	public static String videoSecondsToTime(int time) {
		// 3725 gives minute 62, which becomes hour 1 and minute 2, with second 5, so "01:02:05".
		// 125 gives "02:05", since the hour is omitted when it is zero.
		int minute = time / 60;
		int hour = 0;
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		int second = time % 60;
		if (hour > 0) {
			return String.format("%02d:%02d:%02d", hour, minute, second);
		}
		return String.format("%02d:%02d", minute, second);
	}

	/**
	 * Formats a duration in seconds as "[HH:]mm:ss".
	 */
	public static String secondsToTime(int seconds) {
		String timeStr = "";
		int hour = 0;
		int minute = 0;
		int second = 0;

		// 3725 gives hour 1, minute 2, second 5, built up as "01", then ":02", then ":05". 65 has
		// no hour part, so it gives "01:05". 36000 gives "10:00:00".
		hour = seconds / 3600;
		minute = (seconds - hour * 3600) / 60;
		second = seconds - hour * 3600 - minute * 60;

		if (hour > 0 && hour <= 9) {
			timeStr += "0" + hour;
		} else if (hour > 9) {
			timeStr += hour;
		}

		if (minute > 0 && minute <= 9) {
			if (timeStr.trim().length() == 0) {
				timeStr += "0" + minute;
			} else {
				timeStr += ":0" + minute;
			}
		} else if (minute == 0) {
			if (timeStr.trim().length() == 0) {
				timeStr += "00";
			} else {
				timeStr += ":00";
			}
		} else {
			if (timeStr.trim().length() == 0) {
				timeStr += minute;
			} else {
				timeStr += ":" + minute;
			}
		}
		if (second <= 9) {
			timeStr += ":0" + second;
		} else {
			timeStr += ":" + second;
		}

		return timeStr;
	}

	public static String getDataSize(long size) {
		DecimalFormat df = new DecimalFormat("###.00");
		// Thresholds are powers of 1024. 1000 gives "1000bytes" with no space, and 1536 gives
		// "1.50KB". Sizes of 1024 GB or more give "error".
		return size < 1024 ? size + "bytes" : size < 1024 * 1024 ? df
				.format((float) size / 1024) + "KB" : size < 1024 * 1024 * 1024 ? df
				.format((float) size / 1024 / 1024) + "MB"
				: size < 1024L * 1024 * 1024 * 1024 ? df.format((float) size / 1024 / 1024 / 1024) + "GB"
						: "error";
	}

	/**
	 * Stores a call record as a message in the conversation with the other
	 * party.
	 */
	public static void doSavePhoneRecordToConversation(PhoneRecord record,
			int record_status, int callType) {
		String currentRecipient = "";
		// The record's user name is preferred. Failing that, the phone number is mapped to a known
		// user, and without such a user nothing is saved.
		if (record != null && !TextUtils.isEmpty(record.getUserName())) {
			currentRecipient = record.getUserName();
		} else if (record != null && !TextUtils.isEmpty(record.getTelnum())) {
			String phone_number = record.getTelnum();
			User user = TApplication.getInstance().getUserByUsername(phone_number);
			if (user != null && !TextUtils.isEmpty(user.getUserName())) {
				currentRecipient = user.getUserName();
			}
		}
		if (!TextUtils.isEmpty(currentRecipient)) {
			// Uses address type 0 and conversation type 0, creating the conversation if needed.
			int conversation_id = getConversationId(0, currentRecipient, 0);
			if (conversation_id != -1) {
				String message = "";
				int state = record.getState();
				int duration = -1;
				int mms_client_type_key = 0;
				// State 1 is stored with _send_recv 0. A positive last time gives a duration text
				// built by secondsToTime; otherwise status 25 and status 3 pick their own fixed
				// texts, and every other status shares one.
				if (state == 1) {
					mms_client_type_key = 0;
					if (state == 1) {
						if (record.getLastTime() > 0) {
							duration = record.getLastTime();
							message = "通话时长 " + secondsToTime(duration);
						} else {
							if (record_status == 25) {
								message = "已取消";
							} else {
								if (record_status == 3) {
									message = "对方已拒绝";
								} else if (record_status == 15) {
									message = "对方无应答";
								} else {
									message = "对方无应答";
								}
							}
						}
					}
				} else {
					// Any other state is stored with _send_recv 1, but only states 2, 3 and 4 set
					// a text. Any other state leaves the message empty, so no row is inserted.
					mms_client_type_key = 1;
					if (state == 2) {
						if (record.getLastTime() > 0) {
							duration = record.getLastTime();
							message = "通话时长 " + secondsToTime(duration);
						} else {
							if (record_status == 5) {
								message = "对方已取消";
							} else {
								if (record_status == 15) {
									message = "对方已取消";
								} else {
									message = "对方已取消";
								}
							}
						}
					} else if (state == 3) {
						message = "已拒绝";
					} else if (state == 4) {
						if (record_status == 15) {
							message = "对方已取消";
						} else {
							if (record_status == 0) {
								message = "对方已取消";
							} else {
								message = "对方已取消";
							}
						}
					}
				}
				if (!TextUtils.isEmpty(message)) {
					ContentValues values = new ContentValues();
					// Every call record row gets Integer.MIN_VALUE as its _packet_id and the given
					// callType as its content type. _duration stays -1 when no duration was
					// recorded.
					values.put("_packet_id", Integer.MIN_VALUE);
					values.put("_content", message);
					values.put("_content_type", callType);
					values.put("_conversation_id", conversation_id);
					values.put("_read", 0);
					values.put("_send_recv", mms_client_type_key);
					values.put("_address", currentRecipient);
					values.put("_duration", duration);
					values.put("_status", 2);
					values.put("_time", getCurrentTime());
					TApplication
							.getInstance()
							.getContentResolver()
							.insert(CMContract.Message.CONTENT_URI,
									values);

				}

			}
		}
	}

	public static int getConversationIdByRecipientAddress(String address) {
		int conversationId = -1;
		Cursor cursor = TApplication
				.getInstance()
				.getApplicationContext()
				.getContentResolver()
				.query(CMContract.Conversation.CONTENT_URI,
						new String[] { "_id" },
						"_recipient_address=? ",
						new String[] { address }, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				// The first matching row is used, and -1 is returned when none matches or the
				// cursor is null.
				conversationId = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("_id")));
			}
			cursor.close();
		}
		return conversationId;
	}

	/**
	 * Copies through a 5 KB buffer, overwriting the target. I/O errors propagate to the caller
	 * after both streams are closed.
	 */
	public static void copyFile(File s, File t) throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(s));
			out = new BufferedOutputStream(new FileOutputStream(t));
			byte[] buf = new byte[5 * 1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.flush();
		} finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}
	}

	/**
	 * Reads the whole file into memory in 1000-byte chunks. Returns null for a null file or when
	 * an IOException occurs.
	 */
	public static byte[] getBytesFromFile(File f) {
		byte[] bytes = null;
		if (f == null)
			return bytes;
		try {
			FileInputStream fi;
			fi = new FileInputStream(f);
			ByteArrayOutputStream byos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = fi.read(b)) != -1)
				byos.write(b, 0, n);
			fi.close();
			byos.close();
			bytes = byos.toByteArray();
			return bytes;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}

}
