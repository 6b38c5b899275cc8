/*
 * Defines the names shared by a content provider under one authority and the code that reads and
 * writes it. Each nested class holds the column-name strings of one table, the integer codes some
 * of those columns take, and a CONTENT_URI made by appending the table name to AUTHORITY_URI.
 * Callers build projections, selections and ContentValues from these strings, so each stored
 * string has to match the column name the database uses, character for character. Every URI is
 * computed once, when the outer class or a nested class is first initialized. Two classes also
 * carry raw SQL whose ? placeholders callers bind in order.
 */
package com.solnedex.workbench.ui.littlec;

import android.net.Uri;

/**
 * Every member is static, so entries are read as CMContract.Message._CONTENT and the like, without
 * an instance.
 */
public class CMContract {
	public static String DB_PREFIX = "im_";
	/**
	 * Authority part of every content URI below. Android resolves a content URI to the provider
	 * registered under this exact authority, so both must be spelled the same.
	 */
	public static String AUTHORITY = "com.solnedex.workbench.provider";
	public static Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

	public static void initUser(String userName) {
	}

	/**
	 * Columns of the recipient table. The TYPE_ codes are the distinct values 0 to 3. The notify
	 * pair uses 1 for on and 0 for off.
	 */
	public static class Recipient {
		public static final int TYPE_SINGLE = 0;
		public static final int TYPE_GROUP = 1;
		public static final int TYPE_MULTI = 2;
		public static final int TYPE_PUBLIC_ACCOUNT = 3;
		public static final int NOTIFY = 1;
		public static final int NOT_NOTIFY = 0;
		public static final String _ID = "_id";
		public static final String _ADDRESS = "_address";
		public static final String _ADDRESS_TYPE = "_address_type";
		public static final String _NOTIFY = "_notify";
		public static final String _ADDRESS_EXTRA = "_address_extra";

		public static String TABLE_NAME = "recipient";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Columns of the conversation table. Several entries carry the alias marker, and the rest name
	 * stored columns directly.
	 */
	public static class Conversation {
		public static final String _ID = "_id";
		public static final String _RECIPIENT_ID = "_recipient_id";
		public static final String _RECIPIENT_ADDRESS = "_recipient_address"; // aliasColumnName
		public static final String _DATE = "_date";
		public static final String _MSG_CONTENT = "_msg_content";
		public static final String _MSG_SEND_RECV = "_msg_send_recv"; // aliasColumnName
		public static final String _TYPE = "_type"; // aliasColumnName
		public static final String _PUSH_TYPE = "_push_type"; // aliasColumnName
		public static final String _TOTAL_COUNT = "_total_count";
		public static final String _UNREAD_COUNT = "_unread_count";
		public static final String _TOP = "_top";
		public static final String _HIDE = "_hide";
		public static final String _MSG_STATUS = "_msg_status"; // aliasColumnName
		public static final String _MSG_CONTENT_TYPE = "_msg_content_type"; // aliasColumnName

		public static String TABLE_NAME = "conversation";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Columns of the message table. Its TABLE_NAME and its _id column are also spliced into
	 * Words.MESSAGE_QUERY, so a rename here changes that SQL as well.
	 */
	public static class Message {

		public static final String _SEND_RECV = "_send_recv";
		public static final String _ADDRESS_NICK = "_address_nick";
		public static final String _CONTENT = "_content";
		public static final String _TIME = "_time";
		public static final String _READ = "_read";
		public static final String _EXTRA = "_extra";
		public static final String _STATUS = "_status";
		public static final String _ID = "_id";
		public static final String _SYNC = "_sync";
		public static final String _DURATION = "_duration";
		public static final String _GUID = "_guid";
		public static final String _FILENAME = "_filename";// 文件本地路径
		public static final String _FILELENGTH = "_filelength";;// 文件大小(字节)
		public static final String _CONVERSATION_ID = "_conversation_id";// 所属会话id
		public static final String _CONTENT_TYPE = "_content_type";
		public static final String _HIDE = "_hide";
		public static final String _EMOTION = "_emotion";
		public static final String _LONGITUDE = "_longitude";
		public static final String _LATITUDE = "_latitude";
		public static final String _SMALL_URL = "_small_url";// 小图地址
		public static final String _RATIO = "_ratio";
		public static final String _PACKET_ID = "_packet_id";
		public static final String _THUMBNAIL_URL = "_thumbnail_url";
		public static final String _ORIGINAL_URL = "_original_url";
		public static final String _LOCATION_ADDRESS = "_location_address";
		public static final String _PUSH_CONTENT_ID = "_push_content_id";
		public static final String _PUSH_TYPE = "_push_type";
		public static final String _ADDRESS = "_address";

		/**
		 * Words reads this value while Words initializes, and the text in place at that moment is
		 * fixed into MESSAGE_QUERY. A later reassignment leaves the query naming the old table.
		 */
		public static String TABLE_NAME = "message";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Columns of the groups table. Both flag pairs store 1 for the named state and 0 for its
	 * negation.
	 */
	public static class Group {
		public static final int ACCEPT_MESSAGE_NOTIFICATION = 1;
		public static final int NOT_ACCEPT_MESSAGE_NOTIFICATION = 0;
		public static final int QUIT = 1;
		public static final int NOT_QUIT = 0;
		public static final String _ID = "_id";
		public static final String _GROUP_ID = "_group_id";
		public static final String _GROUP_NAME = "_group_name";
		public static final String _WEATHER_ACCEPT_MESSAGE_NOTIFICATION = "_weather_accept_message_notification";
		public static final String _PORTRAIT = "_portrait";
		public static final String _QUIT = "_quit";
		public static final String _CHAIRMAN = "_chairman";
		public static final String _SUBJECT = "_subject";
		public static final String _DESCRIPTION = "_description";
		public static final String _GROUPSTATE = "_groupstate";
		public static final String _MEMBERS = "_members";

		/**
		 * The stored table is groups, plural, so CONTENT_URI ends in /groups rather than /group.
		 */
		public static String TABLE_NAME = "groups";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Columns of the users table. The TYPE_ codes run 0 to 4. FRIEND and ACCEPT_MESSAGE use 1 for
	 * yes and 0 for no.
	 */
	public static class User {
		public static final int TYPE_APPLY_AND_NOTIFY = 0;
		public static final int TYPE_GROUP_CHAT = 1;
		public static final int TYPE_NORMAL_USER = 2;
		public static final int TYPE_MYSELF = 3;
		public static final int TYPE_DEFAULT = 4;

		public static final int FRIEND = 1;
		public static final int NOT_FRIEND = 0;
		public static final int ACCEPT_MESSAGE = 1;
		public static final int NOT_ACCEPT_MESSAGE = 0;

		public static final String _ID = "_id";
		public static final String _USER_NAME = "_user_name";
		public static final String _NAME = "_name";
		public static final String _IS_FRIEND = "_is_friend";
		public static final String _WEATHER_ACCEPT_MESSAGE = "_weather_accept_message";
		public static final String _USER_TYPE = "_user_type";
		public static final String _UNREAD_MSG_COUNT = "_unread_msg_count";
		public static final String _HEADER = "_header";

		public static String TABLE_NAME = "users";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * In this class TABLE_NAME is final, and the constant names do not mirror the stored names.
	 * For example, COLUMN_NAME_FROM maps to the _user_name column, so code should go through the
	 * constant.
	 */
	public static class InviteMessage {
		public static final String COLUMN_NAME_ID = "_id";
		public static final String COLUMN_NAME_FROM = "_user_name";
		public static final String COLUMN_NAME_TIME = "_time";
		public static final String COLUMN_NAME_REASON = "_reason";
		public static final String COLUMN_NAME_STATUS = "_status";
		public static final String COLUMN_NAME_GROUP_ID = "_group_id";
		public static final String COLUMN_NAME_GROUP_Name = "_group_name";

		/**
		 * The table name is new_friends_msgs, so the URI ends in /new_friends_msgs.
		 */
		public static final String TABLE_NAME = "new_friends_msgs";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Search index rows that point back at rows of other tables. In MESSAGE_QUERY, source_id is
	 * matched against message._id, and only rows with table_to_use equal to 1 are considered.
	 */
	public static class Words {
		public static final String SOURCE_ROW_ID = "source_id";
		public static final String TABLE_ID = "table_to_use";
		public static final String INDEXED_TEXT = "index_text";
		public static final String ID = "_id";

		public static String TABLE_NAME = "words";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
		/**
		 * Binds one ? as the LIKE pattern for index_text, so the caller adds any wildcards. For
		 * example, binding %hello% returns each message row whose indexed text contains hello,
		 * with message._id aliased to _id and the matched index_text beside it. The other selected
		 * columns are unqualified, so a column of the same name added to words would make the SQL
		 * ambiguous. There is no ORDER BY, so row order is not fixed.
		 */
		public static final String MESSAGE_QUERY = "SELECT " + Message.TABLE_NAME + "._id AS _id,_conversation_id,_address_nick,_content," + "_time,_content_type,words.index_text AS index_text FROM " + Message.TABLE_NAME
				+ ",words WHERE ( index_text like ? AND " + Message.TABLE_NAME + "._id=words.source_id AND words.table_to_use=1)";
	}

	/**
	 * Rows of the pmessage table. STATUS_ codes 0 to 3 and 4 to 6 form two ranges that never
	 * overlap.
	 */
	public static class PMessage {
		public static final String _ID = "_id";
		public static final String _PA_UUID = "_pa_uuid";
		public static final String _CONVERSATION_ID = "_conversation_id";
		public static final String _MSG_UUID = "_msg_uuid";
		public static final String _STATUS = "_status";
		public static final String _SEND_RECV = "_send_recv";
		public static final String _CREATE_TIME = "_create_time";
		public static final String _TEXT = "_text";
		public static final String _PIC_URI = "_pic_uri";
		public static final String _AUDIO_PATH = "_audio_path";
		public static final String _SMS_DIGEST = "_sms_digest";
		public static final String _MEDIA_TYPE = "_media_type";
		public static final String _READ = "_read";

		/**
		 * MSG_SEND is 0 and MSG_RECV is 1, the two values the send and receive column is compared
		 * against.
		 */
		public static final int MSG_SEND = 0;
		/**
		 * 客户端为：接收 服务端为：无意义
		 */
		public static final int MSG_RECV = 1;

		public static final int STATUS_DRAFT = 0;
		public static final int STATUS_SENDING = 1;
		public static final int STATUS_SENT = 2;
		public static final int STATUS_SEND_FAIL = 3;

		public static final int STATUS_RECVING = 4;
		public static final int STATUS_RECVED = 5;
		public static final int STATUS_RECV_FAIL = 6;

		/**
		 * READ is 0 and UNREAD is 1, the reverse of a true-means-read flag. If only these two
		 * values are stored, summing the column counts unread rows, so 3 unread out of 5 sums to
		 * 3.
		 */
		public static final int READ = 0;
		public static final int UNREAD = 1;

		public static String TABLE_NAME = "pmessage";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Carries the same column strings and code values as PMessage, entry for entry, but for the
	 * approvalmessage table. The two classes are separate constants, so any change to one has to
	 * be repeated in the other to keep them aligned.
	 */
	public static class ApprovalMessage {
		public static final String _ID = "_id";
		public static final String _PA_UUID = "_pa_uuid";
		public static final String _CONVERSATION_ID = "_conversation_id";
		public static final String _MSG_UUID = "_msg_uuid";
		public static final String _STATUS = "_status";
		public static final String _SEND_RECV = "_send_recv";
		public static final String _CREATE_TIME = "_create_time";
		public static final String _TEXT = "_text";
		public static final String _PIC_URI = "_pic_uri";
		public static final String _AUDIO_PATH = "_audio_path";
		public static final String _SMS_DIGEST = "_sms_digest";
		public static final String _MEDIA_TYPE = "_media_type";
		public static final String _READ = "_read";

		public static final int MSG_SEND = 0;
		/**
		 * 客户端为：接收 服务端为：无意义
		 */
		public static final int MSG_RECV = 1;

		public static final int STATUS_DRAFT = 0;
		public static final int STATUS_SENDING = 1;
		public static final int STATUS_SENT = 2;
		public static final int STATUS_SEND_FAIL = 3;

		public static final int STATUS_RECVING = 4;
		public static final int STATUS_RECVED = 5;
		public static final int STATUS_RECV_FAIL = 6;

		public static final int READ = 0;
		public static final int UNREAD = 1;

		public static String TABLE_NAME = "approvalmessage";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Columns of the pconversation table. _hide stores NOT_HIDE (0) or HIDE (1).
	 */
	public static class PConversation {
		public static final String _ID = "_id";
		public static final String _PA_UUID = "_pa_uuid";
		public static final String _DATE = "_date";
		public static final String _MSG_CONTENT = "_msg_content";
		public static final String _UNREAD_COUNT = "_unread_count";
		public static final String _HIDE = "_hide";

		public static final int NOT_HIDE = 0;
		public static final int HIDE = 1;

		public static String TABLE_NAME = "pconversation";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Same column strings and hide codes as PConversation.
	 */
	public static class ApprovalConversation {
		public static final String _ID = "_id";
		public static final String _PA_UUID = "_pa_uuid";
		public static final String _DATE = "_date";
		public static final String _MSG_CONTENT = "_msg_content";
		public static final String _UNREAD_COUNT = "_unread_count";
		public static final String _HIDE = "_hide";

		public static final int NOT_HIDE = 0;
		public static final int HIDE = 1;

		public static String TABLE_NAME = " approvalconversation";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Columns of the pcontact table.
	 */
	public static class PContact {
		public static final String _ID = "_id";
		public static final String _PA_UUID = "_pa_uuid";
		public static final String _TYPE = "_type";
		public static final String _NOTIFY = "_notify";
		public static final String _NAME = "_name";
		public static final String _LOGO = "_logo";
		public static final String _COMPANY = "_company";
		public static final String _INTRO = "_intro";
		public static final String _QRCODE = "_qrcode";
		/**
		 * The constant is spelled RECOMMAND, but the stored column is _recommend_level.
		 */
		public static final String _RECOMMAND_LEVEL = "_recommend_level";
		public static final String _UPDATE_TIME = "_update_time";
		public static final String _SUBSCRIBE_STATUS = "_subscribe_status";
		public static final String _SIP_URI = "_sip_uri";
		public static final String _MENU_TYPE = "_menu_type";
		public static final String _MENU_TIMESTAMP = "_menu_timestamp";

		public static String TABLE_NAME = "pcontact";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Declares only a table name and URI, with no column constants.
	 */
	public static class ApprovalConversationContact {
		public static String TABLE_NAME = "approvalconversationpcontact";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Like ApprovalConversationContact, this declares only a table name and URI.
	 */
	public static class PConversationContact {
		public static String TABLE_NAME = "pconversationpcontact";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Columns of the pmenu table.
	 */
	public static class PMenu {
		public static final String _ID = "_id";
		public static final String _TIME_STAMP = "_time_stamp";
		public static final String _PA_UUID = "_pa_uuid";
		public static final String _COMMAND_ID = "_command_id";
		public static final String _TITLE = "_title";
		public static final String _ORDER = "_order";
		public static final String _TYPE = "_type";

		public static String TABLE_NAME = "pmenu";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Shares _command_id, _title, _order and _type with PMenu and adds _menu_id.
	 */
	public static class PSubMenuList {
		public static final String _ID = "_id";
		public static final String _COMMAND_ID = "_command_id";
		public static final String _TITLE = "_title";
		public static final String _ORDER = "_order";
		public static final String _TYPE = "_type";
		public static final String _MENU_ID = "_menu_id";

		public static String TABLE_NAME = "psubmenulist";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	// 通知
	public static class Notification {
		/**
		 * Columns of the notification table. TABLE_NAME is final here.
		 */
		public static final String _ID = "_id";
		public static final String _PA_UUID = "_pa_uuid";
		public static final String _TYPE = "_type";
		/**
		 * The stored name is alarm_uuid, without the leading underscore its siblings have, so
		 * retyping it by pattern gives a column that does not exist.
		 */
		public static final String _ALARM_UUID = "alarm_uuid";
		public static final String _ALARM_DATE = "_alarm_date";
		public static final String _ALARM_TIME = "_alarm_time";
		public static final String _AHEAD_TIME = "_ahead_time";
		public static final String _TEXT = "_text";
		public static final String _HASNOTICE = "_hasnotice";
		public static final String _READ = "_read";

		public static final String TABLE_NAME = "notification";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

	}

	/**
	 * Apart from _id, these stored names have no leading underscore. Some are mixed case, such as
	 * dialTime and lastTime, and they must be used exactly as written.
	 */
	public static class PhoneRecord {
		public static final String _ID = "_id";
		public static final String _CONTACT_NAME = "contact_name";
		public static final String _PHONE_TYPE = "phone_type";
		public static final String _dialTime = "dialTime";
		public static final String _telnum = "telnum";
		public static final String _lastTime = "lastTime";
		public static final String _state = "state";
		public static final String _USER_NAME = "user_name";

		public static final String TABLE_NAME = "phonerecord";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

	}

	/**
	 * Keeps its table name in TABLE_MEETING rather than TABLE_NAME, and its column names have no
	 * leading underscore. _ID is declared after CONTENT_URI, which is harmless because neither
	 * value depends on the other.
	 */
	public static class Meeting {
		public static final String MEETING_ID = "meeting_id";
		public static final String MEETING_DATE = "meeting_date";
		public static final String MEETING_STARTTIME = "meeting_starttime";
		public static final String MEETING_ENDTIME = "meeting_endtime";
		public static final String MEETING_STATE = "meeting_state";
		public static final String MEETING_THEME = "meeting_theme";
		public static final String MEETING_MEMBERS = "meeting_members";

		public static final String TABLE_MEETING = "meeting";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_MEETING);

		public static final String _ID = "_id";

	}

	/**
	 * Columns of the mediaarticle table. They share the _msg_uuid and _media_uuid names with
	 * MediaBasic.
	 */
	public static class MediaArticle {

		public static final String _ID = "_id";
		public static final String _MSG_UUID = "_msg_uuid";
		public static final String _MEDIA_UUID = "_media_uuid";
		public static final String _TITLE = "_title";
		public static final String _AUTHOR = "_author";
		public static final String _ORIGINAL_LINK = "_original_link";
		public static final String _THUMB_LINK = "_thumb_link";
		public static final String _SOURCE_LINK = "_source_link";
		public static final String _MAIN_TEXT = "_main_text";
		public static final String _DIGEST = "_digest";
		public static final String _ARTICLE_SOURCE_LINK = "_article_source_link";

		public static String TABLE_NAME = "mediaarticle";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
	}

	/**
	 * Columns of the mediabasic table.
	 */
	public static class MediaBasic {
		public static final String _ID = "_id";
		public static final String _MSG_UUID = "_msg_uuid";
		public static final String _MEDIA_UUID = "_media_uuid";
		public static final String _FILE_TYPE = "_file_type";
		public static final String _TITLE = "_title";
		public static final String _FILE_SIZE = "_file_size";
		public static final String _DURATION = "_duration";
		public static final String _ORIGINAL_LINK = "_original_link";
		public static final String _THUMB_LINK = "_thumb_link";

		public static String TABLE_NAME = "mediabasic";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

	}

	
	/**
	 * Columns and type codes for the mail table. Its stored names are camel case without
	 * underscores.
	 */
	public static class Mail {
		public static String TABLE_NAME = "mail";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

		/**
		 * The four TYPE_ codes are the distinct values 0 to 3.
		 */
		public static final int TYPE_RECEIVE = 0;// 收件箱类型
		public static final int TYPE_SEND = 1;// 发件箱类型
		public static final int TYPE_DRAFT = 2;// 草稿箱类型
		public static final int TYPE_DELETED = 3;// 垃圾箱类型
		public static final String MAIL_ID = "mailId";// mailId
		public static final String MAIL_BODYSUMMARY = "bodySummary";// 邮件主题和摘要
		public static final String MAIL_ISSTAR = "isStar";// 是否加星标
		public static final String MAIL_TIME = "time";// 时间
		public static final String MAIL_SUBJECT = "subject";// 主题
		public static final String MAIL_ATTACHFLAG = "attachflag";// 是否有附件标志
		public static final String MAIL_ATTACHSIZE = "attachSize";// 附件大小
		public static final String MAIL_ISREAD = "isRead";// 是否已读
		/**
		 * STATE is a mutable static int, not a column name. Every reader of CMContract.Mail in the
		 * process shares one value, and it starts at 0.
		 */
		public static int STATE = 0;// 状态

		public static final String MAIL_ATTACHPATH = "attachPath";// 附件路径
		public static final String MAIL_BODY = "body";// 邮件内容
		public static final String MAIL_TYPE = "mailType";// 邮件类型
		public static final String MAIL_STATE = "mailState";// 邮件状态
		public static final String MAIL_TO = "mailTo";// 收件人
		public static final String MAIL_CC = "cc";// 邮件抄送
		public static final String MAIL_FROM = "mailFrom";// 发件人

	}

	/**
	 * Columns and codes for the call table. Its stored names are plain words such as number and
	 * state.
	 */
	public static class Call {
		public static String TABLE_NAME = "call";
		public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
		public static final String CALL_NUMBER = "number";// 呼叫号码
		public static final String CALL_BEGIN_TIME = "beginTime";// 呼叫开始
		public static final String CALL_END_TIME = "endTime";// 呼叫结束
		public static final String CALL_MEDIA_TYPE = "mediaType";// 会话状态
		public static final String CALL_STATE = "state";// 呼叫状态
		public static final String CALL_TYPE = "type";// 呼叫类型
		public static final String CALL_DURATION = "duration";// 通话时长
		public static final String CALL_CONTACT_ID = "contactID";// 联系人ID

		/**
		 * Codes 4 to 7 here and 1 to 3 below do not overlap, so an integer from one group cannot
		 * equal a code from the other.
		 */
		public static final int CALL_AUDIO = 4;// 音频通话
		public static final int CALL_VIDIO = 5;// 视频通话
		public static final int CALL_APP_TYPE = 6;// app当中的呼叫历史
		public static final int CALL_NATIVE_TYPE = 7;// 本机当中的呼叫历史

		public static final int CALL_INCOMING = 1;// 来电
		public static final int CALL_OUTGOING = 2;// 去电
		public static final int CALL_MISSED = 3;// 未接来电
	}

	/**
	 * Unlike the other classes, this one covers several tables, each with its own name constant
	 * and URI, plus a SQL join of contact with visibility. Several stored names are spelled
	 * organiztion, and they must be used with that spelling.
	 */
	public static class Contact2 {
		public static final String ID = "_id";
		public static final String ORGANIZATION = "organization";
		public static final String ORGANIZATION_HAVE_CHILD = "organiztion_have_child";
		public static final String POSITION = "position";
		public static final String IMACCT = "imacct";
		public static final String EMAILADDRESS = "emailaddress";
		public static final String NAME_KEY = "name_key";
		public static final String PINYIN_NAME_KEY = "pinyin_name_key";
		public static final String PINYIN_T9_KEY = "pinyin_t9_key";
		public static final String SORT_KEY = "sort_key";
		public static final String KEY_TYPE = "index_type";
		public static final String INDEX = "str_index";
		public static final String SIZE = "str_size";
		public static final String SHORT_NUM = "short_num";
		public static final String TELEPHONE = "telephonenum";
		public static final String NAME = "name";
		public static final String IMAG_PATH = "imag_path";
		public static final String ORGANIZATION_PARENT_TAG = "organiztion_parent_tag";
		public static final String ORGANIZATION_TAG = "organiztion_tag";
		public static final String ORGANIZATION_NAME = "organiztion_name";
		public static final String LOCAL_CONTACT_ID = "local_contact_id";
		public static final String LOCAL_CONTACT_VERSION = "local_contact_version";
		public static final String WEIGHT = "weight";
		public static final String KEY = "key";
		public static final String UID = "uid";

		// params
		public static final String PARAM_ALL_LEADER_VISIBILITY = "all_leader_visibility";
		/**
		 * PARAM_LEADER_VISIBILITY and PARAM_STAFF_VISIBILITY are read as columns of visibility in
		 * CONTACT_VISIBILITY_QUERY. PARAM_ORGANIZATION_ID holds the same text that the query
		 * writes out literally as visibility.organization_id.
		 */
		public static final String PARAM_ALL_LEADER_PHONE_VISIBILITY = "all_leader_phone_visibility";
		public static final String PARAM_LEADER_VISIBILITY = "leader_visibility";
		public static final String PARAM_ORGANIZATION_ID = "organization_id";
		public static final String PARAM_STAFF_VISIBILITY = "staff_visibility";
		public static final String PARAM_UPDATE_TIME = "updatetime";
		public static final String PARAM_KEY = "param_key";
		public static final String PARAM_VERSION = "version";
		public static final String PARAM_VALUE = "param_value";

		public static final String PARAM_LOCAL_LOOKUP_UPDATE_TIME = "local_lookup_updatetime";
		/**
		 * The path is the literal local_lookup, the same text as TABLE_LOCAL_LOOKUP. Changing one
		 * without the other would point this URI at a different path from that constant.
		 */
		public static final Uri LOCAL_LOOKUP_URI = Uri.withAppendedPath(AUTHORITY_URI, "local_lookup");

		public static final String TABLE_CONTACT = "contact";
		public static final String TABLE_LOCAL_LOOKUP = "local_lookup";
		public static final String TABLE_CONTACT_COLLECT = "contact_collect";
		public static final String TABLE_SETTING = "setting";
		public static final String TABLE_ORGANIZATION = "organiztions";
		public static final String TABLE_VISIBILITY = "visibility";
		public static final String TABLE_LOOKUP = "lookup";

		/**
		 * Binds two ? values in order: first the organization id compared with
		 * contact.organization, then a value cast to INTEGER. A contact is kept only if its
		 * organization has a visibility row, and then only if one of three conditions holds. Its
		 * position must be the first literal with leader_visibility=1, the second literal with
		 * staff_visibility=1, or the third literal with the second parameter equal to 1. For
		 * example, binding 12 and 0 returns rows of organization 12 allowed by that organization's
		 * visibility flags, but none with the third position. Position text must match exactly.
		 */
		public static final String CONTACT_VISIBILITY_QUERY = "SELECT * FROM " + TABLE_CONTACT + "," + TABLE_VISIBILITY + " WHERE " + TABLE_CONTACT + "." + ORGANIZATION + "=" + TABLE_VISIBILITY + ".organization_id" + " AND "
				+ TABLE_CONTACT + "." + ORGANIZATION + "=?" + " AND " + "((" + TABLE_CONTACT + "." + POSITION + "='领导' AND " + TABLE_VISIBILITY + "." + PARAM_LEADER_VISIBILITY + "=1) " + "OR (" + TABLE_CONTACT + "." + POSITION + "='员工' AND " + TABLE_VISIBILITY + "." + PARAM_STAFF_VISIBILITY + "=1) OR (" + TABLE_CONTACT + "." + POSITION + "='公司领导' AND CAST(? AS INTEGER)=1))";

		public static final Uri LOOKUP_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_LOOKUP);
		/**
		 * The path local_lookup_review has no table-name constant in this class, unlike the URIs
		 * around it.
		 */
		public static final Uri LOCAL_LOOKUP_REVIEW_URI = Uri.withAppendedPath(AUTHORITY_URI , "local_lookup_review");
		/**
		 * This URI and those below each append one table-name constant from above, so renaming a
		 * constant moves its URI too.
		 */
		public static final Uri CONTACT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_CONTACT);
		public static final Uri CONTACT_URI_COLLECT = Uri.withAppendedPath(AUTHORITY_URI, TABLE_CONTACT_COLLECT);
		public static final Uri SETTING_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_SETTING);
		public static final Uri ORGANIZATION_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_ORGANIZATION);
		public static final Uri VISIBILITY_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_VISIBILITY);

		//应用搜索权限
		public static final String SEARCH_CONTACT = "search_visibility";
		/**
		 * Appends search_visibility, the value of SEARCH_CONTACT, to the authority URI.
		 */
		public static final Uri SEARCH_CONTACT_URI = Uri.withAppendedPath(AUTHORITY_URI, SEARCH_CONTACT);
	}
}
