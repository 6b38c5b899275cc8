/*
 * Groups table names, column names and coded values for the database and notification code into
 * nested holder classes, one per table or topic. Each class holds only static constants, so
 * nothing here runs. The values matter because stored rows and intent extras are compared against
 * them. Code values are scoped to their class, and the same name can carry a different number
 * elsewhere: TYPE_MASS_TEXTING is 2 in GroupDbContants and 5 in ConversationDbContants.
 */
package com.solnedex.workbench.db;

public class DbConstants {

    /**
     * NOTIFICATION_TYPE names the key and the codes below are its values; the jump codes 1 to 3,
     * the dispatch codes 0 and 4 to 9, and DEFAULT_CODE -1 are all distinct from one another.
     */
    public static class NotificationContants {
        public final static String NOTIFICATION_TYPE = "notification_type";
        //activity之间的跳转
        public final static int DEFAULT_CODE = -1;
        public final static int VIEWCHATLIST = 1;
        public final static int STARTCHAT = 2;
        public final static int STARTGROUPCHAT = 3;
        //通知分发
        public static final int ADMIN = 4;
        public static final int GROUPTEAM = 5;
        public static final int CONFERENCE = 6;
        public static final int VOIP = 7;
        public static final int MAIL = 8;
        public static final int SIGN = 9;
        public static final int TASKFLOW = 0;
        //requestcode
        public final static int REQUEST_CODE_APPROVE = 100;
        /**
         * Request codes run from 100 to 105 with no gaps and do not overlap the type codes above.
         */
        public final static int REQUEST_CODE_CONFERENCE = 101;
        public final static int REQUEST_CODE_TASKFLOW = 102;
        public final static int REQUEST_CODE_MAIL = 103;
        public final static int REQUEST_CODE_VOIP = 104;
        public final static int REQUEST_CODE_CHAT = 105;
    }

    public static class Notification {
        public static String TABLE_NAME = "Notification";
        public static final String _ID = "_id";
        public static final String _ADDRESS = "_address";
        public static final String _NOTIFY_DETAIL = "_notify_detail";
        public static final String _NOTIFY = "_notify";

        /**
         * Both flag pairs use 0 for the enabled case: 0 means notify or show detail, and 1 means
         * do not.
         */
        public static final int NOT_NOTIFY_DETAIL = 1;
        public static final int NOTIFY_DETAIL = 0;
        public static final int NOT_NOTIFY = 1;
        public static final int NOTIFY = 0;
    }

    public static class TaskDbContants {
        public static final String TABLE_NAME = "Task";

        /**
         * Category values are distinct powers of two, so they can be OR-ed into one int: starred
         * and complete together give 1 | 4 = 5, and each can be tested with a bitwise AND.
         */
        public static final int CATEGORY_STAR = 1;
        public static final int CATEGORY_MUTE = 2;
        public static final int CATEGORY_COMPLETE = 4;

    }

    public static class DynamicDbContants {
        public static final String TABLE_NAME = "Dynamic";

        /**
         * The int categories 0 to 3 line up one-to-one, in the same order, with the four string
         * forms below.
         */
        public static final int CATEGORY_TEXT = 0;
        public static final int CATEGORY_AUDIO = 1;
        public static final int CATEGORY_PICTURE = 2;
        public static final int CATEGORY_FILE = 3;

        public static final String CATEGORY_TEXT_STR = "text";
        public static final String CATEGORY_AUDIO_STR = "audio";
        public static final String CATEGORY_PICTURE_STR = "picture";
        public static final String CATEGORY_FILE_STR = "file";

        /**
         * ACTION_ values run from -1 to 3 with no gaps.
         */
        public static final int ACTION_SENDER = -1;
        public static final int ACTION_SEND = 0;
        public static final int ACTION_SENDING = 1;
        public static final int ACTION_SENDED = 2;
        public static final int ACTION_SENDRS = 3;

        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_SYSTEM = 1;

        /**
         * Here 1 means read and 0 means unread, the reverse of MessageDbContants.READED and
         * UNREAD.
         */
        public static final int READ = 1;
        public static final int READ_NOT = 0;
        public static final int READ_ALL = -1;//将所有成员动态标记为已读，包括自己的

        public static final int VOICE_READ = 1;
        public static final int VOICE_READ_NOT = 0;

        /**
         * '0'-编辑内容 '1'-添加描述 '2'-编辑描述 '3'-编辑成员 '4'-退出群 '5'-编辑截止时间 '6'-已完成 '7'-添加截止时间 '8'-添加附件 '9'-删除附件
         */
        public static final String SYSTEM_EDIT_CONTENT = "0";
        /**
         * These codes are Strings, not ints, so they must be compared with equals; each is a
         * single digit from 0 to 9.
         */
        public static final String SYSTEM_ADD_DESCRIPTION = "1";
        public static final String SYSTEM_EDIT_DESCRIPTION = "2";
        public static final String SYSTEM_EDIT_MEMBER = "3";
        public static final String SYSTEM_EXIT_TASK = "4";
        public static final String SYSTEM_EDIT_DEADTIME = "5";
        public static final String SYSTEM_COMPLETE = "6";
        public static final String SYSTEM_ADD_DEADTIME = "7";
        public static final String SYSTEM_ADD_ATTACHMENT = "8";
        public static final String SYSTEM_DEL_ATTACHMENT = "9";
    }

    public static class GroupDbContants {
        /**
         * GROUP is an SQL keyword, so SQL statements that use this table name need it quoted.
         */
        public static final String TABLE_NAME = "Group";

        public static final String ID = "_id";
        public static final String GROUP_ID = "group_id";
        public static final String SUBJECT = "subject"; // 群名称
        public static final String CHAIRMAN = "chairman"; // 群主
        public static final String MEMBERS = "members"; // 人员List,
        // 多个之间;分隔
        public static final String PORTRAIT = "portrait"; // 头像

        /**
         * _SAVE is the column name; NOT_SAVE and SAVE are the values stored in it.
         */
        public static final String _SAVE = "save"; // 上传服务器状态
        public static final int NOT_SAVE = 0; // 未上传
        public static final int SAVE = 1; // 已上传

        /**
         * These type numbers belong to this class only and do not match the ConversationDbContants
         * TYPE_ values.
         */
        public static final int TYPE_NORMAL = 0; // 普通会话
        public static final int TYPE_ALL_MEMBER = 1; // @所有人
        public final static int TYPE_MASS_TEXTING = 2; // 群发短信

    }

    public static class ConversationDbContants {
        public final static String TABLE_NAME = "Conversation";

        public final static String ID = "_id";
        public final static String GUID = "guid";
        public final static String TYPE = "type"; // 用来区分聊天，群组聊天等等
        public final static String RECIPIENT_ADDRESS = "recipient_address"; // 聊天对象的地址
        public final static String MSG_CONTENT_TYPE = "msg_content_type"; // 消息内容类型
        public final static String MSG_CONTENT = "msg_content"; // 最后一条消息内容
        public final static String MSG_STATUS = "msg_status"; // 状态
        public final static String MSG_SEND_RECV = "msg_send_recv"; // 发送还是接受
        public final static String UNREAD_COUNT = "unread_count"; // 未读计数
        public final static String DATE = "date"; // 日期
        public final static String LAST_MSG_ADDRESS = "last_msg_address"; // 最后消息对应发送的地址
        public final static String _TOP = "top"; // 是否置顶
        public final static String EDIT_DATE = "edit_date"; // 置顶后可编辑 修改时间
        public final static String TOTAL_COUNT = "total_count";

        /**
         * Values of the _TOP column: 1 for yes, 0 for no.
         */
        public final static int TOP = 1;
        public final static int NOT_TOP = 0;

        public final static int HIDE = 1; // 默认隐藏会话（隐私模式）
        public final static int NOT_HIDE = 0; //默认不隐藏会话

        /** 会话类型：0 代表一对一 1 代表多人群聊 */
        public final static int TYPE_RCS = 0;
        /**
         * Types run contiguously from 0 to 5, extending the two kinds described above with group
         * team, mail, approve and mass texting.
         */
        public final static int TYPE_GROUP = 1;
        public final static int TYPE_GROUPTEAM = 2;
        public final static int TYPE_MAIL = 3;
        public final static int TYPE_APPROVE = 4;
        public final static int TYPE_MASS_TEXTING = 5;
    }

    public static class MessageDbContants {

        /** content_type 字段的消息内容类型 */
        public final static int TYPE_TEXT = 0;
        /**
         * Content types are not contiguous: 0 to 12 for ordinary content, 100 and 101 for VoIP, -2
         * to -4 as negatives, and 111 for unknown, so a single range check cannot replace listing
         * the cases.
         */
        public final static int TYPE_PIC = 1;
        public final static int TYPE_VOICE = 2;
        public final static int TYPE_VIDEO = 3;
        public final static int TYPE_NOTIFY = 4;
        public final static int TYPE_FILE = 5;
        public final static int TYPE_AUDIO = 6;
        public final static int TYPE_MAIL = 7;
        public final static int TYPE_TEXT_AND_PIC = 8;
        public final static int TYPE_ADMIN = 9;
        public final static int TYPE_LOCATION = 10;
        public final static int TYPE_ATMSG = 11;
        public final static int TYPE_RICH_TEXT = 12;
        public final static int TYPE_VOIP = 100;
        public final static int TYPE_VOIP_VIDEO = 101;
        public final static int TYPE_JIMAO = -2;
        public final static int TYPE_APPROVE = -3;
        public final static int TYPE_TIMEING = -4;
        public final static int TYPE_UNKNOW = 111;// 未知类型

        public final static String TABLE_NAME = "Message";

        public final static String ID = "_id";
        public final static String GUID = "guid";
        public final static String TIME = "time";
        public final static String SEND_RECV = "send_recv";
        public final static String STATUS = "status";
        public final static String CONTENT_TYPE = "content_type";
        public final static String CONTENT = "content";
        public final static String CONVERSATION_ID = "conversation_id";
        public final static String THUMB_URL = "thumb_url";
        public final static String ORIGIN_URL = "origin_url";
        public final static String MIDDLE_URL = "middle_url";
        public final static String DURATION = "duration";
        public final static String PLAY = "play";
        public final static String SCALE = "scale";
        public final static String READ = "read";
        public final static String ADDRESS = "address";
        public final static String PACKET_ID = "packet_id";
        public final static String TASK = "task";

        /**
         * Values of the SEND_RECV column: 0 for sent, 1 for received.
         */
        public final static int MSG_SEND = 0;
        public final static int MSG_RECV = 1;

        /** 播放还是未播放 */
        public final static int VOICE_PLAY = 0;
        /**
         * Here 0 means played and 1 not played, the same 0-is-done polarity as READED and UNREAD
         * below.
         */
        public final static int VOICE_UNPLAY = 1;

        public final static int NOT_TASK = 0;
        public final static int IS_TASK = 1;

        /** 消息是否已读未读 */
        public final static int READED = 0;
        public final static int UNREAD = 1;

        /**
         * Status codes run from -1 to 6: the names with SEND sit at 1 to 3 and those with RECV at
         * 4 to 6, after the draft and ready values -1 and 0.
         */
        public final static int STATUS_DRAFT = -1;
        public final static int STATUS_READY = 0;
        public final static int STATUS_SENDING = 1;
        public final static int STATUS_SENT = 2;
        public final static int STATUS_SEND_FAIL = 3;
        public final static int STATUS_RECVING = 4;
        public final static int STATUS_RECVED = 5;
        public final static int STATUS_RECV_FAIL = 6;

    }

    public static class OrganizationDbContants {
        public static final String TABLE_NAME = "Organization";
        /**
         * ContactDbContants.ORG_ID uses this same column name, org_id.
         */
        public static final String ORG_ID = "org_id";
        public static final String PARENT_ID = "parent_id";
        public static final String NAME = "name";
        public static final String PRIORITY = "priority";

    }

	public static class ContactDbContants {
		public static final String TABLE_NAME = "Contact";
		public static final String UID = "uid"; //用户id
		public static final String IMAGE = "image"; //头像
        public static final String IMACCT = "imacct"; //im帐号
		public static final String ORG_ID = "org_id"; // 所属机构id
        public static final String ORG_NAME = "org_name"; // 所属机构名称
		public static final String NAME = "name"; // 姓名
		public static final String DUTY = "duty"; // 职务
		public static final String POSITION = "position"; // 职位
		public static final String MAIL = "mail"; // 邮箱
		public static final String PHONE = "phone"; // 手机号
		public static final String TELE = "tele"; // 固定电话
		public static final String SHORT_PHONE = "shortphone"; // 短号
		
		public static final String IS_MULTI = "isMulti"; // 多端登录 0:单端 1：多端登录
		
		public static final String PINYIN = "pinyin"; //汉字的拼音
		public static final String PINYIN_HEAD = "pinyin_head"; //汉字拼音的首字母
		
		public static final String PRIORITY = "priority"; //是否优先 普通联系人（0）和优先联系人（1）
		/**
		 * Unlike the other members, this is a number written as a String rather than a column
		 * name.
		 */
		public static final String USER_STATE_EQTEAM = "128"; // 是否当前企业内员工
	}

    public static class CorporationDbContants {

        /**
         * Constant names and stored values differ here, since STATUT_NORMAL holds "FREE", so
         * matches must use the values, not the names.
         */
        public static final String STATUT_NORMAL = "FREE";
        public static final String STATUT_ACTIVE = "ACTIVE";
        public static final String STATUT_EXPIRED = "EXPIRED";
        public static final int TASK_COMPLETE_SIZE = 1000;

    }
}
