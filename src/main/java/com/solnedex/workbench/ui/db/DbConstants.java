/*
 * Gathers the table names, column names and stored code values used by the database and
 * notification code into static nested classes, one per table or feature. Nothing is computed;
 * each value is a literal. In most groups a column-name string sits next to the int or string
 * codes kept in that column. Code that writes and code that reads a column must use the same
 * constants, because a code such as 0 means different things in different groups.
 */
package com.solnedex.workbench.ui.db;

public class DbConstants {

    /**
     * The string is a key, and TASKFLOW through GROUPTEAM (0 to 5) are values stored under it. The
     * request codes 100 to 105 are distinct from one another, and DEFAULT_CODE is -1, outside that
     * range.
     */
    public static class NotificationContants{
        public static final String NOTIFICATION_TYPE = "notification_type";

        public static final int DEFAULT_CODE = -1;
        public static final int REQUEST_CODE_DEFAULT= 100;
        public static final int REQUEST_CODE_CONFERENCE = 101;
        public static final int REQUEST_CODE_TASKFLOW = 102;
        public static final int REQUEST_CODE_MAIL = 103;
        public static final int REQUEST_CODE_VOIP = 104;
        public static final int REQUEST_CODE_CHAT = 105;

        public static final int TASKFLOW = 0;
        public static final int VIEWCHATLIST = 1;
        public static final int STARTCHAT = 2;
        public static final int STARTGROUPCHAT = 3;
        public static final int ADMIN = 4;
        public static final int GROUPTEAM = 5;
    }

    /**
     * Column names here carry a leading underscore, and the int pairs after each one are the
     * values for that column.
     */
    public static class Notification {
        public static String TABLE_NAME = "Notification";

        public static final String _ID = "_id";
        public static final String _ADDRESS = "_address";

        /**
         * The sense is inverted from a boolean: 0 means notify and 1 means do not.
         */
        public static final String _NOTIFY = "_notify";
        public static final int NOTIFY = 0;
        public static final int NOT_NOTIFY = 1;

        /**
         * Follows the same inversion as _NOTIFY: 0 shows details and 1 hides them.
         */
        public static final String _NOTIFY_DETAIL = "_notify_detail";
        public static final int NOTIFY_DETAIL = 0;
        public static final int NOT_NOTIFY_DETAIL = 1;
    }

    public static class TaskDbContants{
        public static final String TABLE_NAME = "Task";

        /**
         * These are single bits, so they can be combined with OR and tested with AND. Example: a
         * starred, completed task has 0x1 | 0x4 = 0x5, and (0x5 & CATEGORY_MUTE) is 0.
         */
        public static final int CATEGORY_STAR = 0x1;
        public static final int CATEGORY_MUTE = 0x2;
        public static final int CATEGORY_COMPLETE = 0x4;
    }

    /**
     * Each dynamic category has both a string form and an int form, and each string matches its
     * int by name, for example "audio" with 1.
     */
    public static class DynamicDbContants {
        //Table name
        public static final String TABLE_NAME = "Dynamic";

        //Dynamics category type
        public static final String CATEGORY_TEXT_STR = "text";
        public static final int CATEGORY_TEXT  = 0;
        public static final String CATEGORY_AUDIO_STR = "audio";
        public static final int CATEGORY_AUDIO = 1;
        public static final String CATEGORY_PICTURE_STR = "picture";
        public static final int CATEGORY_PICTURE = 2;
        public static final String CATEGORY_FILE_STR = "file";
        public static final int CATEGORY_FILE = 3;

        //Dynamics voice play status
        public static final int VOICE_READ = 1;
        /**
         * 1 means the voice item has been read and 0 means it has not, the reverse of the
         * READED/UNREAD coding in MessageDbContants.
         */
        public static final int VOICE_READ_NOT = 0;

        //Dynamics type
        public static final int TYPE_NORMAL = 0;
        /**
         * TYPE_SYSTEM entries carry one of the SYSTEM_* codes below. Those codes are strings "0"
         * to "7", not ints, so they must be compared as text.
         */
        public static final int TYPE_SYSTEM = 1;


        //Dynamics system type
        public static final String SYSTEM_EDIT_CONTENT = "0";
        public static final String SYSTEM_ADD_DESCRIPTION = "1";
        public static final String SYSTEM_EDIT_DESCRIPTION = "2";
        public static final String SYSTEM_EDIT_MEMBER = "3";
        public static final String SYSTEM_EXIT_TASK = "4";
        public static final String SYSTEM_EDIT_DEADTIME = "5";
        public static final String SYSTEM_COMPLETE = "6";
        public static final String SYSTEM_ADD_DEADTIME = "7";

        //Dynamics read status
        public static final int READ_ALL = -1;
        /**
         * READ_ALL is -1, outside the 0/1 range of the two stored states.
         */
        public static final int READ_NOT = 0;
        public static final int READ = 1;

        /**
         * A sequence of int codes from -1 to 3, kept separate from the read-state codes above even
         * though their numbers overlap.
         */
        public static final int ACTION_SENDER = -1;
        public static final int ACTION_SEND = 0;
        public static final int ACTION_SENDING = 1;
        public static final int ACTION_SENDED = 2;
        public static final int ACTION_SENDRS = 3;
    }

    /**
     * The ID and GROUP_ID constants name two different columns.
     */
    public static class GroupDbContants{
        public static final String TABLE_NAME = "Group";

        public static final String ID = "_id";
        public static final String GROUP_ID = "group_id";
        public static final String SUBJECT = "subject";
        public static final String PORTRAIT = "portrait";
        public static final String CHAIRMAN = "chairman";
        public static final String MEMBERS = "members";

        /**
         * The column name is "save", and its values are 1 for saved and 0 for not saved.
         */
        public static final String _SAVE = "save";
        public static final int SAVE = 1;
        public static final int NOT_SAVE = 0;
    }

    /**
     * The TYPE column takes the TYPE_* codes 0 to 6 below, and the top column takes TOP or
     * NOT_TOP.
     */
    public static class ConversationDbContants{
        public static final String TABLE_NAME = "Conversation";

        public static final String ID = "_id";
        public static final String RECIPIENT_ADDRESS = "recipient_address";
        public static final String TYPE = "type";

        public static final String TOTAL_COUNT = "total_count";
        public static final String UNREAD_COUNT = "unread_count";
        public static final String MSG_SEND_RECV = "msg_send_recv";
        public static final String DATE = "date";
        public static final String MSG_CONTENT = "msg_content";
        public static final String MSG_CONTENT_TYPE = "msg_content_type";
        public static final String MSG_STATUS = "msg_status";
        public static final String EDIT_DATE = "edit_date";

        /**
         * The constant has a leading underscore but the column name "top" has none. Here 1 means
         * pinned, unlike the Notification flags, where 0 is the active state.
         */
        public static final String _TOP = "top";
        public static final int TOP= 1;
        public static final int NOT_TOP = 0;

        public static final int TYPE_RCS = 0;
        public static final int TYPE_GROUP = 1;
        public static final int TYPE_GROUPTEAM = 2;
        public static final int TYPE_MAIL = 3;
        public static final int TYPE_APPROVE = 4;
        public static final int TYPE_TASK = 5;
        public static final int TYPE_MAINTASK = 6;
    }

    /**
     * Each column-name string is followed by the codes stored in it, and the same number means
     * different things in different columns. For example, 0 is MSG_SEND under send_recv, TYPE_TEXT
     * under content_type, STATUS_READY under status and READED under read.
     */
    public static class MessageDbContants{
        public static final String TABLE_NAME = "Message";

        public static final String ID = "_id";
        public static final String ADDRESS = "address";
        public static final String CONVERSATION_ID = "conversation_id";

        public static final String SEND_RECV = "send_recv";
        public static final int MSG_SEND = 0;
        public static final int MSG_RECV = 1;

        /**
         * The codes are not contiguous: 10 is unused, TYPE_ATMSG is 11 and TYPE_JIMAO is -2, so
         * any check for a valid content type must list the values rather than test a range.
         */
        public static final String CONTENT_TYPE = "content_type";
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_PIC = 1;
        public static final int TYPE_VOICE = 2;
        public static final int TYPE_VIDEO = 3;
        public static final int TYPE_NOTIFY = 4;
        public static final int TYPE_FILE = 5;
        public static final int TYPE_AUDIO= 6;
        public static final int TYPE_MAIL = 7;
        public static final int TYPE_TEXT_AND_PIC = 8;
        public static final int TYPE_ADMIN = 9;
        public static final int TYPE_ATMSG = 11;
        public static final int TYPE_JIMAO = -2;

        public static final String CONTENT = "content";
        public static final String ORIGIN_URL = "origin_url";
        public static final String THUMB_URL = "thumb_url";
        public static final String MIDDLE_URL = "middle_url";
        public static final String TIME = "time";

        /**
         * The status codes run from 0 to 6, and STATUS_DRAFT is -1, outside that range.
         */
        public static final String STATUS = "status";
        public static final int STATUS_READY = 0;
        public static final int STATUS_SENDING = 1;
        public static final int STATUS_SENT = 2;
        public static final int STATUS_SEND_FAIL = 3;
        public static final int STATUS_RECVING = 4;
        public static final int STATUS_RECVED = 5;
        public static final int STATUS_RECV_FAIL = 6;
        public static final int STATUS_DRAFT = -1;


        public static final String DURATION = "duration";
        public static final String PLAY = "play";
        /**
         * Here 0 means played and 1 means unplayed.
         */
        public static final int VOICE_PLAY = 0;
        public static final int VOICE_UNPLAY = 1;

        public static final String READ = "read";
        /**
         * Here 0 means read and 1 means unread, so a plain truth test on the column gives the
         * opposite answer.
         */
        public static final int READED = 0;
        public static final int UNREAD = 1;

        public static final String TASK = "task";
        public static final int NOT_TASK = 0;
        public static final int IS_TASK = 1;


        public static final String PACKET_ID = "packet_id";

        public static final String SCALE = "scale";
    }

    public static class OrganizationDbContants{
        public static final String TABLE_NAME = "Organization";

        /**
         * PARENT_ID refers to another organization's ORG_ID, which lets the rows form a tree.
         */
        public static final String ORG_ID = "org_id";
        public static final String NAME = "name";
        public static final String PRIORITY = "priority";
        public static final String PARENT_ID = "parent_id";
    }

    public static class ContactDbContants{
        public static final String TABLE_NAME = "Contact";

        /**
         * ORG_ID uses the same column name as in OrganizationDbContants, which is how a contact is
         * matched to its organization.
         */
        public static final String UID = "uid";
        public static final String NAME = "name";
        public static final String PRIORITY = "priority";
        public static final String ORG_ID = "org_id";
        public static final String ORG_NAME = "org_name";

        public static final String PINYIN = "pinyin";
        public static final String PINYIN_HEAD = "pinyin_head";
        public static final String SHORT_PHONE = "shortphone";
        public static final String IMACCT = "imacct";
        public static final String DUTY = "duty";

        public static final String POSITION = "position";
        public static final String PHONE = "phone";
        public static final String TELE = "tele";
        public static final String MAIL = "mail";
        public static final String IMAGE = "image";

        /**
         * The column name "isMulti" is written in camel case, unlike the other snake-case columns,
         * and must be spelled exactly this way in queries. USER_STATE_EQTEAM is the string "128",
         * not an int.
         */
        public static final String IS_MULTI = "isMulti";
        public static final String USER_STATE_EQTEAM = "128";
    }

    /**
     * The status names do not match their stored strings: STATUT_NORMAL holds "FREE", so
     * comparisons must use the constant values rather than the names.
     */
    public static class CorporationDbContants{
        public static final String STATUT_NORMAL = "FREE";
        public static final String STATUT_ACTIVE = "ACTIVE";
        public static final String STATUT_EXPIRED = "EXPIRED";
        public static final int TASK_COMPLETE_SIZE = 1000;
    }

}
