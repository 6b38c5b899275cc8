/*
 * Groups, in nested static classes, the table names, column names and code values that the
 * database layer shares for notifications, tasks, dynamics, groups, conversations, messages,
 * organizations, contacts and corporations. Nothing here holds state or runs logic; each class
 * pairs column names with the small set of values those columns may hold. The meaning of 0 and 1
 * flips between flags and between classes, so read the value list of each class before writing to
 * its column.
 */
package com.solnedex.workbenck.data.greenDao.db;

public class DbConstants {

    public static class Notification{
        /**
         * Zero turns detail on and 1 turns it off, so store and compare these constants rather
         * than treating the column as a true/false boolean.
         */
        public static final int NOTIFY_DETAIL = 0;
        public static final int NOT_NOTIFY_DETAIL = 1;
        public static final int NOTIFY = 0;
        public static final int NOT_NOTIFY = 1;

        public static final String _ID = "_id";
        public static final String _NOTIFY = "_notify";
        public static final String _NOTIFY_DETAIL = "_notify_detail";
        public static final String _ADDRESS = "_address";

        public static String TABLE_NAME = "Notification";
    }

    public static class NotificationContants{

        /**
         * -1 lies outside the request code range 100 to 105, so it never equals any real request
         * code below.
         */
        public static final int DEFAULT_CODE = -1;

        /**
         * Request codes run 100 to 105 with no gaps; a new code needs a number not already taken
         * so it stays distinct.
         */
        public static final int REQUEST_CODE_DEFAULT = 100;

        public static final int REQUEST_CODE_CONFERENCE = 101;

        public static final int REQUEST_CODE_TASKFLOW = 102;

        public static final int REQUEST_CODE_MAIL = 103;

        public static final int REQUEST_CODE_VOIP = 104;

        public static final int REQUEST_CODE_CHAT = 105;

        /**
         * Key whose values are the type codes below, which run 0 through 5 with no gaps.
         */
        public static final String NOTIFICATION_TYPE = "notification_type";

        public static final int TASKFLOW = 0;

        public static final int VIEWCHATLIST = 1;

        public static final int STARTCHAT = 2;

        public static final int STARTGROUPCHAT = 3;

        public static final int ADMIN = 4;

        public static final int GROUPTEAM = 5;
    }
    
    /**
     * The CATEGORY_* values are single bits that combine in one int: a starred, completed task is
     * 1 | 4 = 5, and 5 & CATEGORY_MUTE is 0, so it is not muted. Test a flag with a bitwise AND
     * against its constant, not with equality, since other bits may be set.
     */
    public static class TaskDbContants {
        public static final String TABLE_NAME = "Task";

        // task category bit flags
        public static final int CATEGORY_STAR = 1;
        // 2nd bit : ignore message reminder : 1 - ignore, 0 - not ignore
        public static final int CATEGORY_MUTE = 2;
        // 3rd bit : task was finished : 1 - finished, 0 - not finished
        public static final int CATEGORY_COMPLETE = 4;

    }
    
    public static class DynamicDbContants {
        public static final String TABLE_NAME = "Dynamic";

        /**
         * Action codes run -1 through 3; ACTION_SENDER is the only negative one, so a range check
         * starting at 0 leaves it out.
         */
        public static final int ACTION_SENDER = -1;
        public static final int ACTION_SEND = 0;
        public static final int ACTION_SENDING = 1;
        public static final int ACTION_SENDED = 2;
        public static final int ACTION_SENDRS = 3;

        /**
         * Each category has an int and a string form with the same meaning (0 and text, 1 and
         * audio, 2 and picture, 3 and file); keep both members of a pair in step when adding a
         * category.
         */
        public static final int CATEGORY_TEXT = 0;
        public static final String CATEGORY_TEXT_STR = "text";
        public static final int CATEGORY_AUDIO = 1;
        public static final String CATEGORY_AUDIO_STR = "audio";
        public static final int CATEGORY_PICTURE = 2;
        public static final String CATEGORY_PICTURE_STR = "picture";
        public static final int CATEGORY_FILE = 3;
        public static final String CATEGORY_FILE_STR = "file";

        public static final int VOICE_READ_NOT = 0;
        public static final int VOICE_READ = 1;

        /**
         * Here 1 means read and 0 unread, the reverse of MessageDbContants where READED is 0;
         * READ_ALL at -1 is a third value outside both.
         */
        public static final int READ_ALL = -1;
        public static final int READ_NOT = 0;
        public static final int READ = 1;

        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_SYSTEM = 1;

        /**
         * System codes are the strings "0" to "7", not ints, so compare them with equals and not
         * with ==.
         */
        public static final String SYSTEM_EDIT_CONTENT = "0";
        public static final String SYSTEM_ADD_DESCRIPTION = "1";
        public static final String SYSTEM_EDIT_DESCRIPTION = "2";
        public static final String SYSTEM_EDIT_MEMBER = "3";
        public static final String SYSTEM_EXIT_TASK = "4";
        public static final String SYSTEM_EDIT_DEADTIME = "5";
        public static final String SYSTEM_COMPLETE = "6";
        public static final String SYSTEM_ADD_DEADTIME = "7";
    }
    
    public static class GroupDbContants {
        public static final String TABLE_NAME = "Group";

        /**
         * Values for the column named by _SAVE, which per its comment marks whether the group is
         * saved to the address book list: 0 for not saved, 1 for saved.
         */
        public static final int NOT_SAVE = 0;
        public static final int SAVE = 1;

        /**
         * 群组自增主键id
         */
        public static final String ID = "_id";
        /**
         * 通话conference方式时，群组成员对应imacct
         */
        public static final String GROUP_ID = "group_id";
        /**
         * 通话conference方式时，群组名
         */
        public static final String SUBJECT = "subject";
        /**
         * 用于标识是否保存到通讯录列表中
         */
        public static final String _SAVE = "save";
        /**
         * 群组成员，(a#b#c)
         */
        public static final String MEMBERS = "members";
        /**
         * 群组头像
         */
        public static final String PORTRAIT = "portrait";
        /**
         * 群组邀请者
         */
        public static final String CHAIRMAN = "chairman";

    }
    
    public static class ConversationDbContants {
        public static final String TABLE_NAME = "Conversation";

        /**
         * Conversation types run 0 through 6 with no gaps and are stored in the column named by
         * TYPE.
         */
        public static final int TYPE_RCS = 0;
        public static final int TYPE_GROUP = 1;
        public static final int TYPE_GROUPTEAM = 2;
        public static final int TYPE_MAIL = 3;
        public static final int TYPE_APPROVE = 4;
        public static final int TYPE_TASK = 5;
        public static final int TYPE_MAINTASK = 6;

        public static final int NOT_TOP = 0;
        public static final int TOP = 1;

        public static final String ID = "_id";
        public static final String DATE = "date";
        public static final String TYPE = "type";
        public static final String MSG_STATUS = "msg_status";
        public static final String MSG_CONTENT = "msg_content";
        public static final String MSG_SEND_RECV = "msg_send_recv";
        public static final String MSG_CONTENT_TYPE = "msg_content_type";
        public static final String UNREAD_COUNT = "unread_count";
        public static final String TOTAL_COUNT = "total_count";
        public static final String RECIPIENT_ADDRESS = "recipient_address";
        public static final String _TOP = "top";
        public static final String EDIT_DATE = "edit_date";
    }
    
    public static class MessageDbContants {
        /**
         * The table name is MESSAGE_MAIL, not Message, so build queries from this constant instead
         * of from the class name.
         */
        public static final String TABLE_NAME = "MESSAGE_MAIL";
        // 消息内容类型
        public static final int TYPE_JIMAO = -2;
        /**
         * Content types run 0 to 9, then 11, with TYPE_JIMAO at -2; no constant holds -1 or 10, so
         * a new type needs a number none of these already takes.
         */
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_PIC = 1;
        public static final int TYPE_VOICE = 2;
        public static final int TYPE_VIDEO = 3;
        public static final int TYPE_NOTIFY = 4;
        public static final int TYPE_FILE = 5;
        public static final int TYPE_AUDIO = 6;
        public static final int TYPE_MAIL = 7;
        public static final int TYPE_TEXT_AND_PIC = 8;
        public static final int TYPE_ADMIN = 9;
        public static final int TYPE_ATMSG = 11;

        // 群组消息是否是流程消息
        public static final int NOT_TASK = 0;
        public static final int IS_TASK = 1;

        // 语音是否正在播放
        public static final int VOICE_PLAY = 0;
        /**
         * Zero means playing and 1 not playing, so a stored 0 reads as the playing state.
         */
        public static final int VOICE_UNPLAY = 1;

        // 发送状态/接受状态
        public static final int STATUS_DRAFT = -1; // 草稿
        /**
         * Statuses -1 to 3 are send-side states and 4 to 6 receive-side states, so any value below
         * 4 belongs to sending.
         */
        public static final int STATUS_READY = 0; // 准备
        public static final int STATUS_SENDING = 1; // 发送中
        public static final int STATUS_SENT = 2; // 已发送
        public static final int STATUS_SEND_FAIL = 3; // 发送失败
        public static final int STATUS_RECVING = 4; // 接收中
        public static final int STATUS_RECVED = 5; // 已接收
        public static final int STATUS_RECV_FAIL = 6; // 接收失败
        
        /**
         * Direction values for the column named by SEND_RECV: 0 for sent, 1 for received.
         */
        public static final int MSG_SEND = 0;
        public static final int MSG_RECV = 1;

        /**
         * READED is 0 and UNREAD is 1, the reverse of DynamicDbContants where READ is 1, so never
         * mix constants from the two classes on one column.
         */
        public static final int READED = 0;
        public static final int UNREAD = 1;

        public static final String ID = "_id";
        public static final String PACKET_ID = "packet_id";
        public static final String ADDRESS = "address"; //address：发送人或接收人的联系信息
        public static final String CONTENT = "content";
        public static final String  CONTENT_TYPE = "content_type";
        public static final String SEND_RECV = "send_recv";
        public static final String STATUS = "status";
        public static final String TIME = "time";
        public static final String CONVERSATION_ID = "conversation_id";
        // 消息为是否是流程消息，TASK = 0 ： 不是，TASK=1 ：是
        public static final String TASK = "task";
        // 中等压缩图片文件路径
        public static final String MIDDLE_URL = "middle_url";
        // 缩略图图片文件路径
        public static final String THUMB_URL = "thumb_url";
        // 原图路径
        public static final String ORIGIN_URL = "origin_url";
        // 图片压缩比例
        public static final String SCALE = "scale";
        // 录音长度
        public static final String DURATION = "duration";
        // 录音是否已播放
        public static final String PLAY = "play";
        //是否已读
        public static final String READ = "read";
    }
    
    /**
     * Per the comments, PARENT_ID holds another organization's number, so rows can nest under a
     * parent row's ORG_ID.
     */
    public static class OrganizationDbContants {
        public static final String TABLE_NAME = "Organization";

        /**
         * 组织架构编号
         */
        public static final String ORG_ID = "org_id";
        /**
         * 组织架构父编号
         */
        public static final String PARENT_ID = "parent_id";
        /**
         * 组织架构名称
         */
        public static final String NAME = "name";
        /**
         * 组织架构优先级
         */
        public static final String PRIORITY = "priority";
    }
    
    public static class ContactDbContants {
        public static final String TABLE_NAME = "Contact";

        /**
         * Kept as the string "128" rather than an int, so compare it against text values with
         * equals.
         */
        public static final String USER_STATE_EQTEAM = "128";

        /**
         * 联系人对应的organization_id
         */
        public static final String ORG_ID = "org_id"; // organization_id,
        public static final String ORG_NAME = "org_name";
        /**
         * Column names do not share one case style: IS_MULTI maps to camel-case "isMulti" while
         * the others are lower case, so type the exact string in raw SQL.
         */
        public static final String IS_MULTI = "isMulti"; // isMulti
        public static final String UID = "uid"; // id
        public static final String NAME = "name"; // name
        /**
         * 联系人通讯录展示的包含IM账号的电话
         */
        public static final String PHONE = "phone";
        public static final String TELE = "tele"; // tele
        public static final String SHORT_PHONE = "shortphone"; // shortphone
        public static final String MAIL = "mail"; // mail
        public static final String IMAGE = "image"; // image
        public static final String PINYIN = "pinyin"; // pinyin
        /**
         * 联系人姓名拼音首字母
         */
        public static final String PINYIN_HEAD = "pinyin_head"; // pinyin_head
        public static final String IMACCT = "imacct"; // imacct
        public static final String PRIORITY = "priority"; // priority
        public static final String DUTY = "duty";// user 职务
        public static final String POSITION = "position";// user 职位先关
    }
    
    public static class CorporationDbContants {
        public static final int TASK_COMPLETE_SIZE = 1000;

        public static final String STATUT_ACTIVE = "ACTIVE";
        public static final String STATUT_EXPIRED = "EXPIRED";
        /**
         * The constant is named NORMAL but stores "FREE", so status text must be matched against
         * the value, not the name.
         */
        public static final String STATUT_NORMAL = "FREE";

    }

}
