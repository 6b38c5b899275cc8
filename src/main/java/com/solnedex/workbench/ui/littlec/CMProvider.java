/*
 * Serves a per-user SQLite database through Android's ContentProvider interface. A UriMatcher
 * turns each content URI into an integer code, and getType, query, insert, delete and update
 * switch on that code to pick a table, add an id condition for item URIs, or run a fixed SQL
 * statement. The helper, the context and the current user name are static and shared. The
 * provider's onCreate must run first to capture the context, and setupUser must then open a user's
 * database; until that happens, query, insert, applyBatch and rawQuery return null and delete and
 * update return 0. RcsDbHelper builds the schema, including triggers that refresh conversation
 * summaries and cascade deletes across related tables.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.littlec.sdk.utils.MyLogger;

import java.util.ArrayList;

/**
 * Every instance shares the static helper, context and user name. The instance the platform
 * created and any static caller therefore see the same open database, and switching users through
 * setupUser changes where all later calls go.
 */
public class CMProvider extends  ContentProvider {
    /**
     * Static logger that setupUser and insertSegmentation use to trace the user being opened and
     * the text before and after segmentation.
     */
    private static final MyLogger sLogger=MyLogger.getLogger(CMProvider.class.getSimpleName());
    /**
     * Captured in the provider's onCreate. While it is still null, setupUser returns without
     * opening anything. The notify paths of query, insert, delete and update use it to reach the
     * ContentResolver.
     */
    private static Context sContext = null;

    /**
     * Name of the user whose database is open. Together with CMContract.DB_PREFIX it forms the
     * database file name, and close resets it to null.
     */
    private static String sCurrentUserName = null;
    /**
     * Match codes handed to sUriMatcher and compared in every switch below. They must differ from
     * each other and from UriMatcher.NO_MATCH, which is -1; their order and gaps carry no meaning.
     */
    private static final int URI_RECIPIENT = 1;
    private static final int URI_RECIPIENT_ITEM = 2;
    private static final int URI_CONVERSATION = 3;
    private static final int URI_CONVERSATION_ITEM = 4;
    private static final int URI_MESSAGE = 5;
    private static final int URI_MESSAGE_ITEM = 6;

    private static final int URI_GROUP = 7;
    private static final int URI_GROUP_ITEM = 8;

    private static final int URI_USER = 36;
    private static final int URI_USER_ITEM = 37;
    private static final int URI_INVITEMESSAGE = 34;
    private static final int URI_INVITEMESSAGE_ITEM = 35;
    private static final int URI_PROFILE=11;
    private static final int URI_CONTACT = 9;
    private static final int URI_LOCAL_CONTACT=10;
    private static final int URI_LOOKUP = 14;
    private static final int URI_SETTING = 15;
    private static final int URI_ORGANIZTIONS = 16;
    private static final int URI_CONTACT_COLLECT = 25;
    private static final int URI_APPROVALCONVERSATION = 32;
    private static final int URI_APPROVALCONVERSATION_PCONTACT = 33;
    private static final int URI_APPROVALMESSAGE = 31;
    private static final int URI_MEETING = 42;
    private static final int URI_MEETING_ITEM = 43;

    private static final int URI_CALL = 12;
    private static final int URI_CALL_ITEM = 44;
    private static final int URI_MAIL = 13;
    private static final int URI_MAIL_ITEM = 45;
    private static final int URI_PMESSAGE = 17;
    private static final int URI_MEDIAARTICLE=18;
    private static final int URI_MEDIABASIC=19;
    private static final int URI_PCONVERSATION = 20;
    private static final int URI_PCONTACT = 21;
    private static final int URI_PCONVERSATION_PCONTACT=22;
    private static final int URI_PMENU = 23;
    private static final int URI_PMENU_LIST = 24;
    private static final int URI_WORDS=27;
    private static final int URI_NOTIFICATION=28;
    private static final int URI_CONTACT_VISIBILITY=29;
    private static final int URI_SEARCH_CONTACT=30;
    private static final int URI_PHONERECORED = 40;
    private static final int URI_PHONERECORED_ITEM = 41;

    /**
     * Table names that have no CMContract constant, shared by the matcher, getType, the CRUD
     * switches, the schema and onUpgrade. The fixed contact search SQL in query spells the
     * visibility table out by name instead of using the constant.
     */
    private static final String TABLE_NEW_FRIENDS_MESSAGE = "new_friends_msgs";
    private static final String TABLE_ORGANIZATIONS =  "organiztions";
    private static final String TABLE_VISIBILITY =  "visibility";

    /**
     * Built with NO_MATCH as the root code. A URI with another authority or an unregistered path
     * therefore makes match return -1, which getType turns into null and the data methods reject
     * with IllegalArgumentException.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);
    static {
        // 用于将Uri参数转为匹配整型来使用
        sUriMatcher.addURI(CMContract.AUTHORITY,
                CMContract.Recipient.TABLE_NAME, URI_RECIPIENT);

        // A "/#" pattern matches only when the second path segment is all digits. Every item code
        // therefore guarantees that getPathSegments().get(1) is a number before it is spliced into
        // an _id or rowid condition.
        sUriMatcher
                .addURI(CMContract.AUTHORITY, CMContract.Recipient.TABLE_NAME
                        + "/#", URI_RECIPIENT_ITEM);
        sUriMatcher.addURI(CMContract.AUTHORITY,
                CMContract.Conversation.TABLE_NAME, URI_CONVERSATION);
        sUriMatcher.addURI(CMContract.AUTHORITY,
                CMContract.Conversation.TABLE_NAME + "/#", URI_CONVERSATION_ITEM);
        sUriMatcher.addURI(CMContract.AUTHORITY,
                CMContract.Message.TABLE_NAME, URI_MESSAGE);
        sUriMatcher.addURI(CMContract.AUTHORITY,
                CMContract.Message.TABLE_NAME + "/#", URI_MESSAGE_ITEM);

        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.Group.TABLE_NAME,
                URI_GROUP);
        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.Group.TABLE_NAME
                + "/#", URI_GROUP_ITEM);
        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.User.TABLE_NAME,
                URI_USER);
        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.User.TABLE_NAME
                + "/#", URI_USER_ITEM);
        // The invite-message paths use the local table name, while insert builds its returned row
        // URI from CMContract.InviteMessage.CONTENT_URI. For that URI to match here again, the two
        // have to name the same path.
        sUriMatcher.addURI(CMContract.AUTHORITY, TABLE_NEW_FRIENDS_MESSAGE,
                URI_INVITEMESSAGE);
        sUriMatcher.addURI(CMContract.AUTHORITY, TABLE_NEW_FRIENDS_MESSAGE
                + "/#", URI_INVITEMESSAGE_ITEM);

        // These contact-related paths are literal strings that double as table names. Insert
        // returns row URIs built from CMContract.Contact2 constants, so those constants must
        // resolve to these same paths for the returned URIs to match.
        sUriMatcher.addURI(CMContract.AUTHORITY, "local_lookup", URI_LOCAL_CONTACT);

        sUriMatcher.addURI(CMContract.AUTHORITY, "lookup", URI_LOOKUP);

        sUriMatcher.addURI(CMContract.AUTHORITY, "contact", URI_CONTACT);

        sUriMatcher.addURI(CMContract.AUTHORITY, "contact_collect", URI_CONTACT_COLLECT);

        sUriMatcher.addURI(CMContract.AUTHORITY, "setting", URI_SETTING);
        sUriMatcher.addURI(CMContract.AUTHORITY, TABLE_ORGANIZATIONS, URI_ORGANIZTIONS);
        sUriMatcher.addURI(CMContract.AUTHORITY, TABLE_VISIBILITY, URI_CONTACT_VISIBILITY);
        // search_visibility has no table of its own. Query answers it with a fixed join of contact
        // and visibility, and insert, delete and update have no case for it, so they throw.
        sUriMatcher.addURI(CMContract.AUTHORITY, "search_visibility", URI_SEARCH_CONTACT);

        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.Call.TABLE_NAME,
                URI_CALL);
        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.Call.TABLE_NAME
                + "/#", URI_CALL_ITEM);

        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.Mail.TABLE_NAME,
                URI_MAIL);
        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.Mail.TABLE_NAME
                + "/#", URI_MAIL_ITEM);
        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.PMessage.TABLE_NAME,
                URI_PMESSAGE);

        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.PConversation.TABLE_NAME,
                URI_PCONVERSATION);

        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.PContact.TABLE_NAME,
                URI_PCONTACT);

        sUriMatcher.addURI(CMContract.AUTHORITY,
                CMContract.PConversationContact.TABLE_NAME,
                URI_PCONVERSATION_PCONTACT);

        sUriMatcher.addURI(CMContract.AUTHORITY,
                CMContract.ApprovalConversationContact.TABLE_NAME,
                URI_APPROVALCONVERSATION_PCONTACT);

        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.MediaArticle.TABLE_NAME,
                URI_MEDIAARTICLE);

        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.MediaBasic.TABLE_NAME,
                URI_MEDIABASIC);

        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.PMenu.TABLE_NAME,
                URI_PMENU);

        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.PSubMenuList.TABLE_NAME,
                URI_PMENU_LIST);

        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.Words.TABLE_NAME,
                URI_WORDS);

        sUriMatcher.addURI(CMContract.AUTHORITY, "notification",
                URI_NOTIFICATION);

        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.ApprovalMessage.TABLE_NAME,
                URI_APPROVALMESSAGE);

        sUriMatcher.addURI(CMContract.AUTHORITY, CMContract.ApprovalConversation.TABLE_NAME,
                URI_APPROVALCONVERSATION);

        // Among the literal-string tables, only phonerecord and meeting register item paths. Query
        // honours both item codes; insert, delete and update reject them through their default
        // branch.
        sUriMatcher.addURI(CMContract.AUTHORITY, "phonerecord",
                URI_PHONERECORED);
        sUriMatcher.addURI(CMContract.AUTHORITY, "phonerecord/#",
                URI_PHONERECORED_ITEM);
        sUriMatcher.addURI(CMContract.AUTHORITY, "meeting",
                URI_MEETING);
        sUriMatcher.addURI(CMContract.AUTHORITY, "meeting/#",
                URI_MEETING_ITEM);
    }

    /**
     * Maps each match code to a type string. Collection codes mostly answer vnd.android.cursor.dir
     * and item codes vnd.android.cursor.item. Several contact and notification paths answer only
     * their bare name, and an unmatched URI leaves type null.
     */
    @Override
    public String getType(Uri uri) {
        String type = null;
        switch (sUriMatcher.match(uri)) {
            case URI_RECIPIENT:
                type = "vnd.android.cursor.dir/recipient";
                break;
            case URI_RECIPIENT_ITEM:
                type = "vnd.android.cursor.item/recipient";
                break;
            case URI_CONVERSATION:
                type = "vnd.android.cursor.dir/conversation";
                break;
            case URI_CONVERSATION_ITEM:
                type = "vnd.android.cursor.item/conversation";
                break;
            case URI_MESSAGE:
                type = "vnd.android.cursor.dir/message";
                break;
            case URI_MESSAGE_ITEM:
                type = "vnd.android.cursor.item/message";
                break;
            case URI_GROUP:
                type = "vnd.android.cursor.dir/group";
                break;
            case URI_GROUP_ITEM:
                type = "vnd.android.cursor.item/group";
                break;
            case URI_INVITEMESSAGE:
                type = "vnd.android.cursor.dir/invitemessage";
                break;
            case URI_INVITEMESSAGE_ITEM:
                type = "vnd.android.cursor.item/invitemessage";
                break;

            case URI_USER:
                type = "vnd.android.cursor.dir/user";
                break;
            case URI_USER_ITEM:
                type = "vnd.android.cursor.item/user";
                break;
            // The local_lookup, lookup, contact, contact_collect, setting, organization,
            // visibility and search codes return plain path names rather than MIME types of the
            // vnd.android.cursor form.
            case URI_LOCAL_CONTACT:
                type = "local_lookup";
                break;
            case URI_LOOKUP:
                type = "lookup";
                break;
            case URI_CONTACT:
                type = "contact";
                break;
            case URI_CONTACT_COLLECT:
                type = "contact_collect";
                break;
            case URI_SETTING:
                type = "setting";
                break;
            case URI_ORGANIZTIONS:
                type = TABLE_ORGANIZATIONS;
                break;
            case URI_CONTACT_VISIBILITY:
                type = TABLE_VISIBILITY;
                break;
            case URI_SEARCH_CONTACT:
                type = "search_visibility";
                break;
            // Call and mail report the item type for both the collection path and the rowid path,
            // so callers cannot tell the two apart by type alone.
            case URI_CALL:
            case URI_CALL_ITEM:
                type = "vnd.android.cursor.item/call";
                break;
            case URI_MAIL:
            case URI_MAIL_ITEM:
                type = "vnd.android.cursor.item/mail";
                break;
            case URI_PMESSAGE:
                type = "vnd.android.cursor.dir/pmessage";
                break;
            case URI_PCONVERSATION:
                type = "vnd.android.cursor.dir/pconversation";
                break;
            case URI_APPROVALMESSAGE:
                type = "vnd.android.cursor.dir/approvalmessage";
                break;
            case URI_APPROVALCONVERSATION:
                type = "vnd.android.cursor.dir/approvalconversation";
                break;
            case URI_PCONTACT:
                type = "vnd.android.cursor.dir/pcontact";
                break;
            case URI_PCONVERSATION_PCONTACT:
                type="vnd.android.cursor.dir/pconversationpcontact";
                break;
            case URI_APPROVALCONVERSATION_PCONTACT:
                type="vnd.android.cursor.dir/approvalconversationpcontact";
                break;
            case URI_MEDIAARTICLE:
                type= "vnd.android.cursor.dir/mediaarticle";
                break;
            case URI_MEDIABASIC:
                type ="vnd.android.cursor.dir/mediabasic";
                break;
            case URI_PMENU:
                type = "vnd.android.cursor.dir/pmenu";
                break;
            case URI_PMENU_LIST:
                type ="vnd.android.cursor.dir/pmenulist";
                break;
            case URI_WORDS:
                type="vnd.android.cursor.dir/words";
                break;
            case URI_NOTIFICATION:
                type= "notification";
                break;
            case URI_PHONERECORED:
                type = "vnd.android.cursor.dir/phonerecord";
                break;
            case URI_PHONERECORED_ITEM:
                type = "vnd.android.cursor.item/phonerecord";
                break;
            case URI_MEETING:
                type = "vnd.android.cursor.dir/meeting";
                break;
            case URI_MEETING_ITEM:
                type = "vnd.android.cursor.item/meeting";
                break;
        }
        return type;
    }

    /**
     * Opens the named user's database by building a new helper on the file CMContract.DB_PREFIX
     * plus the name, at schema version 11. The file itself is created or upgraded lazily, on the
     * first getReadableDatabase or getWritableDatabase call. Precondition: the provider's onCreate
     * has already run; otherwise sContext is null and the call does nothing.
     */
    public static void setupUser(String userName) {
        sLogger.d( "IM Provider Try To Setup User ----------------------------> "
                + userName);
        // With a null name, or before the provider has started, the previously opened user, if
        // any, stays current.
        if (userName == null || sContext == null) {
            return;
        }
        sCurrentUserName = new String(userName);
        sLogger.d( "IM Provider Setup User ----------------------------> "
                + userName);
        // When switching users, the old helper is closed first, so its connection is released
        // before the field points at the new user's file. Calling again with the same name closes
        // and reopens that same file.
        if (mDbHelper == null) {
            mDbHelper = new RcsDbHelper(sContext, CMContract.DB_PREFIX + sCurrentUserName, null, 11);
        } else {
            mDbHelper.close();
            mDbHelper = new RcsDbHelper(sContext, CMContract.DB_PREFIX + sCurrentUserName, null, 11);
        }
    }

    /**
     * Forgets the current user and drops the helper reference. From then on query, insert, delete,
     * update, applyBatch and rawQuery take their early-return path until setupUser runs again.
     */
    public synchronized static void close() {
        sCurrentUserName = null;
        if (mDbHelper != null) {
            mDbHelper = null;
        }
    }

    /**
     * Runs once when the platform creates the provider and only records the context. No database
     * exists until setupUser names a user; returning true reports a successful start.
     */
    @Override
    public boolean onCreate() {
        sContext = getContext();
        return true;
    }

    /**
     * Resolves the URI to a table or to a fixed SQL statement, then runs it on the readable
     * database. Table paths pass projection, selection, selectionArgs and sortOrder through
     * SQLiteQueryBuilder. The search and words paths ignore the caller's projection, selection and
     * sort order and bind their own arguments. The caller owns the returned cursor and closes it.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Without an open user database the result is null instead of a cursor, both before
        // setupUser and after close, so callers check for null.
        if (mDbHelper == null) {
            return null;
        }
        // The builder carries only the table and any item condition. When the query runs, the
        // appended where text is ANDed with the caller's selection, so an item URI plus a
        // selection narrows to that row.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        boolean notify = false;
        String sql = "";
        boolean useSql = false;
        switch (sUriMatcher.match(uri)) {
            case URI_RECIPIENT:
                qb.setTables(CMContract.Recipient.TABLE_NAME);
                break;
            case URI_RECIPIENT_ITEM:
                qb.setTables(CMContract.Recipient.TABLE_NAME);
                // Segment 0 is the table path and segment 1 the digits matched by "/#". For
                // example, recipient/42 becomes the condition _id=42.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            case URI_CONVERSATION:
                qb.setTables(CMContract.Conversation.TABLE_NAME);
                // Only conversation and message cursors get a notification URI. Group, user and
                // invite-message writes still broadcast changes, but cursors from those paths do
                // not register to receive them.
                notify = true;
                break;
            case URI_CONVERSATION_ITEM:
                qb.setTables(CMContract.Conversation.TABLE_NAME);
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                notify = true;
                break;
            case URI_MESSAGE:
                qb.setTables(CMContract.Message.TABLE_NAME);
                notify = true;
                break;
            case URI_MESSAGE_ITEM:
                qb.setTables(CMContract.Message.TABLE_NAME);
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                notify = true;
                break;
            case URI_GROUP:
                qb.setTables(CMContract.Group.TABLE_NAME);
                break;
            case URI_GROUP_ITEM:
                qb.setTables(CMContract.Group.TABLE_NAME);
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            case URI_USER:
                qb.setTables(CMContract.User.TABLE_NAME);
                break;
            case URI_USER_ITEM:
                qb.setTables(CMContract.User.TABLE_NAME);
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            case URI_INVITEMESSAGE:
                qb.setTables(TABLE_NEW_FRIENDS_MESSAGE);
                break;
            case URI_INVITEMESSAGE_ITEM:
                qb.setTables(TABLE_NEW_FRIENDS_MESSAGE);
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            case URI_LOCAL_CONTACT:
                qb.setTables("local_lookup");
                break;
            case URI_LOOKUP:
                qb.setTables("lookup");
                break;
            case URI_CONTACT:
                qb.setTables("contact");
                break;
            case URI_CONTACT_COLLECT:
                qb.setTables("contact_collect");
                break;
            case URI_SETTING:
                qb.setTables("setting");
                break;
            case URI_ORGANIZTIONS:
                qb.setTables(TABLE_ORGANIZATIONS);
                break;
            case URI_CONTACT_VISIBILITY:
                qb.setTables(TABLE_VISIBILITY);
                break;
            case URI_SEARCH_CONTACT:
                useSql = true;
                // Joins each contact to its organization's visibility row. The first two positions
                // show when that row's matching flag is 1; the third shows only when the second
                // argument casts to the integer 1. Example: orgId 7 with leaderVisibility 0
                // returns contacts of organization 7 in the first two positions whose flags are
                // set, never the third. Contacts of an organization with no visibility row are
                // excluded by the join.
                sql ="SELECT * FROM contact,visibility WHERE contact.organization=visibility.organization_id"
                        + " AND contact.organization=?"
                        + " AND ((contact.position='领导' AND visibility.leader_visibility=1)"
                        + " OR (contact.position='员工' AND visibility.staff_visibility=1)"
                        + " OR (contact.position='公司领导' AND CAST(? AS INTEGER)=1))";
                // Both arguments come from query parameters, for example
                // search_visibility?orgId=7&leaderVisibility=1. They replace any selectionArgs the
                // caller passed, in the order the two placeholders appear.
                String mOrgId = uri.getQueryParameter("orgId");
                String mLeaderVisibility = uri.getQueryParameter("leaderVisibility");
                selectionArgs = new String[] { mOrgId, mLeaderVisibility };
                break;
            case URI_CALL:
                qb.setTables(CMContract.Call.TABLE_NAME);
                break;
            case URI_CALL_ITEM:
                // The call and mail tables have no _id column: the id in an item URI is the rowid
                // that insert returned.
                qb.setTables(CMContract.Call.TABLE_NAME);
                qb.appendWhere("rowid=" + uri.getPathSegments().get(1));
                break;
            case URI_MAIL:
                qb.setTables(CMContract.Mail.TABLE_NAME);
                break;
            case URI_MAIL_ITEM:
                qb.setTables(CMContract.Mail.TABLE_NAME);
                qb.appendWhere("rowid=" + uri.getPathSegments().get(1));
                break;
            case URI_PMESSAGE:
                qb.setTables(CMContract.PMessage.TABLE_NAME);
                break;
            case URI_PCONVERSATION:
                qb.setTables(CMContract.PConversation.TABLE_NAME);
                break;
            case URI_APPROVALMESSAGE:
                qb.setTables(CMContract.ApprovalMessage.TABLE_NAME);
                break;
            case URI_APPROVALCONVERSATION:
                qb.setTables(CMContract.ApprovalConversation.TABLE_NAME);
                break;
            case URI_PCONTACT:
                qb.setTables(CMContract.PContact.TABLE_NAME);
                break;
            case URI_PCONVERSATION_PCONTACT:
                qb.setTables(CMContract.PConversationContact.TABLE_NAME);
                break;
            case URI_APPROVALCONVERSATION_PCONTACT:
                qb.setTables(CMContract.ApprovalConversationContact.TABLE_NAME);
                break;
            case URI_MEDIAARTICLE:
                qb.setTables(CMContract.MediaArticle.TABLE_NAME);
                break;
            case URI_MEDIABASIC:
                qb.setTables(CMContract.MediaBasic.TABLE_NAME);
                break;
            case URI_PMENU:
                qb.setTables(CMContract.PMenu.TABLE_NAME);
                break;
            case URI_PMENU_LIST:
                qb.setTables(CMContract.PSubMenuList.TABLE_NAME);
                break;
            // Uses the fixed statement CMContract.Words.MESSAGE_QUERY instead of the builder. That
            // statement must contain exactly one placeholder to match the single argument bound
            // below.
            case URI_WORDS:
                useSql=true;
                sql=CMContract.Words.MESSAGE_QUERY;
                // The search text arrives as the pattern query parameter. It is segmented the same
                // way message text is segmented before indexing on insert, so spaced Chinese
                // characters in the pattern line up with the stored index_text.
                String mPattern = uri.getQueryParameter("pattern");
                mPattern=insertSegmentation(mPattern," ");
                // Wrapped in % on both sides for a substring match. For example, the pattern 你好
                // becomes 你 好 after segmentation and is bound as %你 好%.
                selectionArgs = new String[] {"%" + mPattern + "%" };
                break;
            case URI_NOTIFICATION:
                qb.setTables("notification");
                break;
            case URI_PHONERECORED:
                qb.setTables("phonerecord");
                break;
            case URI_PHONERECORED_ITEM:
                qb.setTables("phonerecord");
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            case URI_MEETING:
                qb.setTables("meeting");
                break;
            case URI_MEETING_ITEM:
                qb.setTables("meeting");
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            // An unmatched URI fails with an exception rather than an empty cursor, so a mistyped
            // path shows up at the caller.
            default:
                throw new IllegalArgumentException("Query unknown uri: " + uri);
        }
        Cursor cursor = null;
        // rawQuery binds every argument as a string. That is why the fixed search statement casts
        // its second argument to INTEGER before comparing it with 1.
        if (useSql) {
            cursor = mDbHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
        } else {
            // Table paths pass null for groupBy and having. Grouped or aggregated reads therefore
            // go through the raw SQL paths or the static rawQuery.
            cursor = qb.query(mDbHelper.getReadableDatabase(), projection,
                    selection, selectionArgs, null, null, sortOrder);
        }
        // Ties the conversation or message cursor to the requested URI through the static
        // context's resolver. This comes after the query because it needs the cursor to exist.
        if (notify) {
            cursor.setNotificationUri(sContext.getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Runs arbitrary SQL on the current user's readable database, bypassing the URI switch, and
     * returns null when no user is open. No arguments are bound, so every value must already be
     * written into the SQL text.
     */
    public static Cursor rawQuery(String sql) {
        return mDbHelper != null ? mDbHelper.getReadableDatabase().rawQuery(sql, null) : null;
    }

    /**
     * Inserts into the table chosen by a collection URI and returns that URI's content URI with
     * the new row id appended. Item URIs fall to the exception, and the result is null when no
     * user database is open.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (mDbHelper == null) {
            return null;
        }
        boolean notify = false;
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Uri rowUri;
        // Stays -1 unless an insert runs. SQLiteDatabase.insert also returns -1 when the row is
        // rejected, for example by a NOT NULL or UNIQUE constraint, and that value is still
        // appended, giving a URI ending in /-1.
        long id = -1;
        switch (sUriMatcher.match(uri)) {
            case URI_RECIPIENT:
                id = db.insert(CMContract.Recipient.TABLE_NAME, null, values);
                // withAppendedId adds the id as the last path segment, giving a URI that matches
                // the recipient item pattern. That URI can be passed back to query, delete or
                // update.
                rowUri = ContentUris.withAppendedId(
                        CMContract.Recipient.CONTENT_URI, id);
                break;
            case URI_CONVERSATION:
                id = db.insert(CMContract.Conversation.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Conversation.CONTENT_URI, id);
                notify = true;
                break;
            case URI_MESSAGE:
                id = db.insert(CMContract.Message.TABLE_NAME, null, values);
                // The content type is read as an Integer and unboxed, so message values carry a
                // _content_type entry; the schema also declares that column NOT NULL.
                int msgType = values.getAsInteger("_content_type");
                // only these content types are indexed for full-text search
                if (msgType == 0 || msgType == 11) {
                    // The words row reuses the message id as both _id and source_id and sets
                    // table_to_use to 1. The sms_words_delete trigger matches on that same
                    // source_id and table_to_use pair to remove the row when the message goes.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_id", id);
                    String content = values.getAsString("_content");
                    // The index text is segmented so each Chinese character becomes its own token.
                    // For example, the content abc哈哈 is stored as abc 哈 哈.
                    contentValues.put("index_text", insertSegmentation(content," "));
                    contentValues.put("source_id", id);
                    contentValues.put("table_to_use", 1);
                    db.insert(CMContract.Words.TABLE_NAME, "index_text" , contentValues);
                }
                rowUri = ContentUris.withAppendedId(
                        CMContract.Message.CONTENT_URI, id);
                notify = true;
                break;
            // Group, user and invite-message inserts also set notify, so they broadcast on the
            // same five URIs as conversation and message inserts.
            case URI_GROUP:
                notify = true;
                id = db.insert(CMContract.Group.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Group.CONTENT_URI, id);
                break;
            case URI_USER:
                notify = true;
                id = db.insert(CMContract.User.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.User.CONTENT_URI, id);
                break;
            case URI_INVITEMESSAGE:
                notify = true;
                id = db.insert(TABLE_NEW_FRIENDS_MESSAGE, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.InviteMessage.CONTENT_URI, id);
                break;
            case URI_LOCAL_CONTACT:
                id = db.insert("local_lookup", null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Contact2.LOCAL_LOOKUP_URI, id);
                break;
            case URI_LOOKUP:
                id = db.insert("lookup", null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Contact2.LOOKUP_URI, id);
                break;
            case URI_CONTACT:
                id = db.insert("contact", null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Contact2.CONTACT_URI, id);
                break;
            case URI_CONTACT_COLLECT:
                id = db.insert("contact_collect", null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Contact2.CONTACT_URI_COLLECT, id);
                break;
            case URI_SETTING:
                id = db.insert("setting", null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Contact2.SETTING_URI, id);
                break;
            case URI_ORGANIZTIONS:
                id = db.insert(TABLE_ORGANIZATIONS, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Contact2.ORGANIZATION_URI, id);
                break;
            case URI_CONTACT_VISIBILITY:
                id = db.insert(TABLE_VISIBILITY, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Contact2.VISIBILITY_URI, id);
                break;
            case URI_CALL:
                id = db.insert(CMContract.Call.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Call.CONTENT_URI, id);
                break;
            case URI_MAIL:
                id = db.insert(CMContract.Mail.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Mail.CONTENT_URI, id);
                break;
            case URI_PMESSAGE:
                id = db.insert(CMContract.PMessage.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.PMessage.CONTENT_URI, id);
                break;
            case URI_PCONVERSATION:
                id = db.insert(CMContract.PConversation.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.PConversation.CONTENT_URI, id);
                break;
            case URI_APPROVALMESSAGE:
                id = db.insert(CMContract.ApprovalMessage.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.ApprovalMessage.CONTENT_URI, id);
                break;
            case URI_APPROVALCONVERSATION:
                id = db.insert(CMContract.ApprovalConversation.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.ApprovalConversation.CONTENT_URI, id);
                break;
            case URI_PCONTACT:
                id = db.insert(CMContract.PContact.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.PContact.CONTENT_URI, id);
                break;
            case URI_MEDIABASIC:
                id = db.insert(CMContract.MediaBasic.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.MediaBasic.CONTENT_URI, id);
                break;
            case URI_MEDIAARTICLE:
                id = db.insert(CMContract.MediaArticle.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.MediaArticle.CONTENT_URI, id);
                break;
            case URI_PMENU:
                id = db.insert(CMContract.PMenu.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.PMenu.CONTENT_URI, id);
                break;
            case URI_PMENU_LIST:
                id = db.insert(CMContract.PSubMenuList.TABLE_NAME, null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.PSubMenuList.CONTENT_URI, id);
                break;
            case URI_NOTIFICATION:
                id = db.insert("notification", null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Notification.CONTENT_URI, id);
                break;
            case URI_PHONERECORED:
                id = db.insert("phonerecord", null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.PhoneRecord.CONTENT_URI, id);
                break;
            case URI_MEETING:
                id = db.insert("meeting", null, values);
                rowUri = ContentUris.withAppendedId(
                        CMContract.Meeting.CONTENT_URI, id);
                break;
            default:
                throw new IllegalArgumentException("Insert unknown uri: " + uri);
        }
        // Any write flagged above broadcasts on all five URIs (conversation, message,
        // invite-message, group and user), not only on the table it touched. Observers of any one
        // of them hear every such change, and the null observer argument excludes no observer.
        if (notify) {
            sContext.getContentResolver().notifyChange(
                    CMContract.Conversation.CONTENT_URI, null);
            sContext.getContentResolver().notifyChange(
                    CMContract.Message.CONTENT_URI, null);
            sContext.getContentResolver().notifyChange(
                    CMContract.InviteMessage.CONTENT_URI, null);
            sContext.getContentResolver().notifyChange(
                    CMContract.Group.CONTENT_URI, null);
            sContext.getContentResolver().notifyChange(
                    CMContract.User.CONTENT_URI, null);
        }
        return rowUri;
    }

    /**
     * On collection URIs, deletes by the caller's selection. On item URIs the id from the path is
     * required, and the selection, if given, narrows it further. Returns the rows removed by the
     * statement itself, or 0 with no open database. Triggers may remove more rows, such as a
     * conversation's messages, and those are not counted.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (mDbHelper == null) {
            return 0;
        }
        boolean notify = false;
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int deleteCount = 0;
        // Shared by every item branch. Only one branch runs per call, so it is filled at most
        // once.
        StringBuilder where = new StringBuilder();
        switch (sUriMatcher.match(uri)) {
            case URI_RECIPIENT:
                deleteCount = db.delete(CMContract.Recipient.TABLE_NAME,
                        selection, selectionArgs);
                break;
            // Builds _id=<digits> and appends the caller's selection in parentheses. For example,
            // recipient/42 with the selection "_read = ? OR _hide = ?" becomes _id=42 AND (_read =
            // ? OR _hide = ?), so the OR cannot widen the match beyond row 42. selectionArgs bind
            // to the placeholders in the appended part.
            case URI_RECIPIENT_ITEM:
                where.append("_id");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                // TextUtils.isEmpty treats null and the empty string alike; either one leaves only
                // the id condition.
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                deleteCount = db.delete(CMContract.Recipient.TABLE_NAME,
                        where.toString(), selectionArgs);
                break;
            // Deleting conversations fires delete_messages_after_delete_conversation, which
            // removes their messages. Each removed message then fires sms_words_delete, which
            // clears its words-index row.
            case URI_CONVERSATION:
                deleteCount = db.delete(CMContract.Conversation.TABLE_NAME,
                        selection, selectionArgs);
                notify = true;
                break;
            case URI_CONVERSATION_ITEM:
                where.append("_id");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                deleteCount = db.delete(CMContract.Conversation.TABLE_NAME,
                        where.toString(), selectionArgs);
                notify = true;
                break;
            // Each deleted message fires sms_words_delete. That trigger removes the words row
            // whose source_id equals the message id and whose table_to_use is 1.
            case URI_MESSAGE:
                deleteCount = db.delete(CMContract.Message.TABLE_NAME,
                        selection, selectionArgs);
                notify = true;
                break;
            case URI_MESSAGE_ITEM:
                where.append("_id");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                deleteCount = db.delete(CMContract.Message.TABLE_NAME,
                        where.toString(), selectionArgs);
                notify = true;
                break;
            case URI_GROUP:
                notify = true;
                deleteCount = db.delete(CMContract.Group.TABLE_NAME, selection,
                        selectionArgs);
                break;
            case URI_GROUP_ITEM:
                notify = true;
                where.append("_id");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                deleteCount = db.delete(CMContract.Group.TABLE_NAME,
                        where.toString(), selectionArgs);
                break;
            case URI_USER:
                notify = true;
                deleteCount = db.delete(CMContract.User.TABLE_NAME, selection,
                        selectionArgs);
                break;
            case URI_USER_ITEM:
                notify = true;
                where.append("_id");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                deleteCount = db.delete(CMContract.User.TABLE_NAME,
                        where.toString(), selectionArgs);
                break;
            case URI_INVITEMESSAGE:
                notify = true;
                deleteCount = db.delete(TABLE_NEW_FRIENDS_MESSAGE, selection,
                        selectionArgs);
                break;
            case URI_INVITEMESSAGE_ITEM:
                notify = true;
                where.append("_id");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                deleteCount = db.delete(TABLE_NEW_FRIENDS_MESSAGE,
                        where.toString(), selectionArgs);
                break;
            // The lookup, contact, organization, visibility, collect and setting tables accept
            // only collection URIs and delete by the caller's selection. A null selection deletes
            // every row.
            case URI_LOCAL_CONTACT:
                deleteCount = db.delete("local_lookup", selection, selectionArgs);
                break;
            case URI_LOOKUP:
                deleteCount = db.delete("lookup", selection, selectionArgs);
                break;
            case URI_CONTACT:
                deleteCount = db.delete("contact", selection, selectionArgs);
                break;
            case URI_ORGANIZTIONS:
                deleteCount = db.delete(TABLE_ORGANIZATIONS, selection, selectionArgs);
                break;
            case URI_CONTACT_VISIBILITY:
                deleteCount = db.delete(TABLE_VISIBILITY, selection, selectionArgs);
                break;
            case URI_CONTACT_COLLECT:
                deleteCount = db.delete("contact_collect", selection, selectionArgs);
                break;
            case URI_SETTING:
                deleteCount = db.delete("setting", selection, selectionArgs);
                break;
            case URI_CALL:
                deleteCount = db.delete(CMContract.Call.TABLE_NAME, selection,selectionArgs);
                break;
            // Rowid addressing, as in query. The caller's selection is ANDed in with the same
            // parentheses as in the _id branches.
            case URI_CALL_ITEM:
                where.append("rowid");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                deleteCount = db.delete(CMContract.Call.TABLE_NAME,
                        where.toString(), selectionArgs);
                break;
            case URI_MAIL:
                deleteCount = db.delete(CMContract.Mail.TABLE_NAME, selection, selectionArgs);
                break;
            case URI_MAIL_ITEM:
                where.append("rowid");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                deleteCount = db.delete(CMContract.Mail.TABLE_NAME,
                        where.toString(), selectionArgs);
                break;
            case URI_PMESSAGE:
                deleteCount = db.delete(CMContract.PMessage.TABLE_NAME, selection, selectionArgs);
                break;
            // Deleting rows here fires a trigger that removes PMessage rows sharing each deleted
            // row's _pa_uuid. Those deletions in turn remove MediaArticle and MediaBasic rows with
            // the same _msg_uuid.
            case URI_PCONVERSATION:
                deleteCount = db.delete(CMContract.PConversation.TABLE_NAME, selection, selectionArgs);
                break;
            case URI_APPROVALMESSAGE:
                deleteCount = db.delete(CMContract.ApprovalMessage.TABLE_NAME, selection, selectionArgs);
                break;
            // Deleting approval conversations removes ApprovalMessage rows that share their
            // _pa_uuid.
            case URI_APPROVALCONVERSATION:
                deleteCount = db.delete(CMContract.ApprovalConversation.TABLE_NAME, selection, selectionArgs);
                break;
            // Deleting a PContact row cascades by _pa_uuid to its PConversation, PMenu and
            // ApprovalConversation rows. Their own triggers then carry the deletion on to
            // PMessage, media, PSubMenuList and ApprovalMessage rows.
            case URI_PCONTACT:
                deleteCount = db.delete(CMContract.PContact.TABLE_NAME, selection, selectionArgs);
                break;
            case URI_MEDIAARTICLE:
                deleteCount = db.delete(CMContract.MediaArticle.TABLE_NAME, selection, selectionArgs);
                break;
            case URI_MEDIABASIC:
                deleteCount = db.delete(CMContract.MediaBasic.TABLE_NAME, selection, selectionArgs);
                break;
            // Deleting menus removes PSubMenuList rows whose _menu_id equals the deleted menu's
            // _id.
            case URI_PMENU:
                deleteCount = db.delete(CMContract.PMenu.TABLE_NAME, selection, selectionArgs);
                break;
            case URI_PMENU_LIST:
                deleteCount = db.delete(CMContract.PSubMenuList.TABLE_NAME, selection, selectionArgs);
                break;
            case URI_NOTIFICATION:
                deleteCount = db.delete("notification", selection, selectionArgs);
                break;
            case URI_PHONERECORED:
                deleteCount = db.delete("phonerecord", selection, selectionArgs);
                break;
            case URI_MEETING:
                deleteCount = db.delete("meeting", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Delete unknown uri: " + uri);
        }
        // Same five-URI broadcast as insert. It is sent even when deleteCount is 0.
        if (notify) {
            sContext.getContentResolver().notifyChange(
                    CMContract.Conversation.CONTENT_URI, null);
            sContext.getContentResolver().notifyChange(
                    CMContract.Message.CONTENT_URI, null);
            sContext.getContentResolver().notifyChange(
                    CMContract.InviteMessage.CONTENT_URI, null);
            sContext.getContentResolver().notifyChange(
                    CMContract.Group.CONTENT_URI, null);
            sContext.getContentResolver().notifyChange(
                    CMContract.User.CONTENT_URI, null);
        }
        return deleteCount;
    }

    /**
     * Updates rows of the matched table, using the same id-plus-selection rule as delete for item
     * URIs. Returns the count SQLite reports, or 0 with no open database. The media, search, words
     * and view URIs have no case here and raise IllegalArgumentException.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        if (mDbHelper == null) {
            return 0;
        }
        boolean notify = false;
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        StringBuilder where = new StringBuilder();
        int updateCount = 0;
        switch (sUriMatcher.match(uri)) {
            case URI_RECIPIENT:
                updateCount = db.update(CMContract.Recipient.TABLE_NAME,
                        values, selection, selectionArgs);
                break;
            case URI_RECIPIENT_ITEM:
                where.append("_id");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                updateCount = db.update(CMContract.Recipient.TABLE_NAME,
                        values, where.toString(), selectionArgs);
                break;
            // Changing _unread_count on a conversation fires
            // update_message_after_update_conversation_unread_zero. When the new count is 0, every
            // message of that conversation gets _read set to 0.
            case URI_CONVERSATION:
                updateCount = db.update(CMContract.Conversation.TABLE_NAME,
                        values, selection, selectionArgs);
                notify = true;
                break;
            case URI_CONVERSATION_ITEM:
                where.append("_id");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                updateCount = db.update(CMContract.Conversation.TABLE_NAME,
                        values, where.toString(), selectionArgs);
                notify = true;
                break;
            // Changing _status on a message fires a trigger that sets the conversation's
            // _msg_status to the _status of its latest message by _time. That value can differ
            // from the row just updated if that row is not the newest.
            case URI_MESSAGE:
                updateCount = db.update(CMContract.Message.TABLE_NAME, values,
                        selection, selectionArgs);
                notify = true;
                break;
            case URI_MESSAGE_ITEM:
                where.append("_id");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                updateCount = db.update(CMContract.Message.TABLE_NAME, values,
                        where.toString(), selectionArgs);
                notify = true;
                break;
            case URI_GROUP:
                notify = true;
                updateCount = db.update(CMContract.Group.TABLE_NAME, values,
                        selection, selectionArgs);
                break;
            case URI_GROUP_ITEM:
                notify = true;
                where.append("_id");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                updateCount = db.update(CMContract.Group.TABLE_NAME, values,
                        where.toString(), selectionArgs);
                break;
            case URI_USER:
                notify = true;
                updateCount = db.update(CMContract.User.TABLE_NAME, values,
                        selection, selectionArgs);
                break;
            case URI_USER_ITEM:
                notify = true;
                where.append("_id");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                updateCount = db.update(CMContract.User.TABLE_NAME, values,
                        where.toString(), selectionArgs);
                break;
            case URI_INVITEMESSAGE:
                notify = true;
                updateCount = db.update(TABLE_NEW_FRIENDS_MESSAGE, values,
                        selection, selectionArgs);
                break;
            case URI_INVITEMESSAGE_ITEM:
                notify = true;
                where.append("_id");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                updateCount = db.update(TABLE_NEW_FRIENDS_MESSAGE, values,
                        where.toString(), selectionArgs);
                break;
            // The contact-related, setting, organization and visibility tables update by the
            // caller's selection only. A null selection updates every row.
            case URI_LOCAL_CONTACT:
                updateCount = db.update("local_lookup", values, selection, selectionArgs);
                break;
            case URI_LOOKUP:
                updateCount = db.update("lookup", values, selection, selectionArgs);
                break;
            case URI_CONTACT:
                updateCount = db.update("contact", values, selection, selectionArgs);
                break;
            case URI_CONTACT_COLLECT:
                updateCount = db.update("contact_collect", values, selection, selectionArgs);
                break;
            case URI_SETTING:
                updateCount = db.update("setting", values, selection, selectionArgs);
                break;
            case URI_ORGANIZTIONS:
                updateCount = db.update(TABLE_ORGANIZATIONS, values, selection, selectionArgs);
                break;
            case URI_CONTACT_VISIBILITY:
                updateCount = db.update(TABLE_VISIBILITY, values, selection, selectionArgs);
                break;
            case URI_CALL:
                updateCount = db.update(CMContract.Call.TABLE_NAME, values, selection, selectionArgs);
                break;
            // Rowid addressing and parenthesised selection, the same as in delete.
            case URI_CALL_ITEM:
                where.append("rowid");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                updateCount = db.update(CMContract.Call.TABLE_NAME, values,
                        where.toString(), selectionArgs);
                break;
            case URI_MAIL:
                updateCount = db.update(CMContract.Mail.TABLE_NAME, values, selection, selectionArgs);
                break;
            case URI_MAIL_ITEM:
                where.append("rowid");
                where.append("=");
                where.append(uri.getPathSegments().get(1));
                if (!TextUtils.isEmpty(selection)) {
                    where.append(" AND (");
                    where.append(selection);
                    where.append(")");
                }
                updateCount = db.update(CMContract.Mail.TABLE_NAME, values,
                        where.toString(), selectionArgs);
                break;
            case URI_PMESSAGE:
                updateCount = db.update(CMContract.PMessage.TABLE_NAME, values, selection, selectionArgs);
                break;
            case URI_PCONVERSATION:
                updateCount = db.update(CMContract.PConversation.TABLE_NAME, values, selection, selectionArgs);
                break;
            case URI_PCONTACT:
                updateCount = db.update(CMContract.PContact.TABLE_NAME, values, selection, selectionArgs);
                break;
            case URI_APPROVALMESSAGE:
                updateCount = db.update(CMContract.ApprovalMessage.TABLE_NAME, values, selection, selectionArgs);
                break;
            case URI_APPROVALCONVERSATION:
                updateCount = db.update(CMContract.ApprovalConversation.TABLE_NAME, values, selection, selectionArgs);
                break;
            case URI_PMENU:
                updateCount = db.update(CMContract.PMenu.TABLE_NAME, values, selection, selectionArgs);
                break;
            case URI_PMENU_LIST:
                updateCount = db.update(CMContract.PSubMenuList.TABLE_NAME, values, selection, selectionArgs);
                break;
            case URI_NOTIFICATION:
                updateCount = db.update("notification", values, selection, selectionArgs);
                break;
            case URI_PHONERECORED:
                updateCount = db.update("phonerecord", values, selection, selectionArgs);
                break;
            case URI_MEETING:
                updateCount = db.update("meeting", values, selection, selectionArgs);
                break;
            // Unmatched or unsupported URIs raise an exception, and no notification is sent.
            default:
                throw new IllegalArgumentException("Update unknown uri: " + uri);
        }
        // Same five-URI broadcast as insert and delete. It is sent even when updateCount is 0.
        if (notify) {
            sContext.getContentResolver().notifyChange(
                    CMContract.Conversation.CONTENT_URI, null);
            sContext.getContentResolver().notifyChange(
                    CMContract.Message.CONTENT_URI, null);
            sContext.getContentResolver().notifyChange(
                    CMContract.InviteMessage.CONTENT_URI, null);
            sContext.getContentResolver().notifyChange(
                    CMContract.Group.CONTENT_URI, null);
            sContext.getContentResolver().notifyChange(
                    CMContract.User.CONTENT_URI, null);
        }
        return updateCount;
    }

    /**
     * Opens and versions one user's database file. The platform calls onCreate the first time the
     * file is opened and onUpgrade when the stored version is lower than the version given to the
     * constructor.
     */
    private static class RcsDbHelper extends SQLiteOpenHelper {

        /**
         * The name differs per user, so each user gets a separate file with its own schema
         * version.
         */
        public RcsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                           int version) {
            super(context, name, factory, version);
        }

        /**
         * Executed from onCreate. _id is AUTOINCREMENT, so ids of deleted invite rows are never
         * reused, unlike the INTEGER PRIMARY KEY tables created below.
         */
        private static final String INIVTE_MESSAGE_TABLE_CREATE = "CREATE TABLE "
                + TABLE_NEW_FRIENDS_MESSAGE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_user_name TEXT, "
                + "_group_id TEXT, "
                + "_group_name TEXT, "
                + "_reason TEXT, "
                + "_status INTEGER, "
                + "_time TEXT); ";

        /**
         * _user_name is the only required column, and _is_friend takes the value 1 when an insert
         * omits it.
         */
        public static final String USER_TABLE_CREATE = "CREATE TABLE "
                + CMContract.User.TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_user_name TEXT NOT NULL, "
                + "_name TEXT, "
                + "_header TEXT, "
                + "_unread_msg_count INTEGER, "
                + "_user_type INTEGER, "
                + "_weather_accept_message INTEGER, "
                + "_is_friend INTEGER DEFAULT 1 ); ";

        /**
         * Creates every table, view, trigger and index and seeds the setting rows.
         * SQLiteOpenHelper runs this inside a transaction, so a failing statement leaves no
         * partial schema behind.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id INTEGER PRIMARY KEY aliases the rowid, so the id that insert returns is this _id
            // and the item URIs find the row by it.
            db.execSQL("CREATE TABLE " + CMContract.Recipient.TABLE_NAME
                    + "(_id INTEGER PRIMARY KEY, _address TEXT, _address_type INTEGER DEFAULT 0,"
                    + " _address_extra TEXT ,_notify INTEGER DEFAULT 1);");

            // Conversation rows keep a copy of their latest message in _date, _msg_content and the
            // related columns, plus counters that the message triggers recompute. _recipient_id
            // and _recipient_address must be supplied on insert.
            db.execSQL("CREATE TABLE " + CMContract.Conversation.TABLE_NAME
                    + "(_id INTEGER PRIMARY KEY"
                    + ", _recipient_id TEXT NOT NULL"
                    + ", _recipient_address TEXT NOT NULL"
                    + ", _type INTEGER"
                    + ", _top INTEGER DEFAULT 0"
                    + ", _hide INTEGER DEFAULT 0"
                    + ", _msg_content_type INTEGER"
                    + ", _msg_content TEXT"
                    + ", _msg_status INTEGER"
                    + ", _msg_send_recv INTEGER"
                    + ", _total_count INTEGER DEFAULT 0"
                    + ", _unread_count INTEGER DEFAULT 0"
                    + ", _date INTEGER DEFAULT 0"
                    + ", _push_type INTEGER DEFAULT 1000);");

            // Messages point to their conversation through _conversation_id. The insert trigger
            // uses it to find the conversation row; a message whose id matches no conversation is
            // stored but updates nothing.
            db.execSQL("CREATE TABLE " + CMContract.Message.TABLE_NAME
                    + "(_id INTEGER PRIMARY KEY"
                    + ", _conversation_id INTEGER NOT NULL"
                    + ", _packet_id TEXT"
                    + ", _content_type INTEGER NOT NULL"
                    + ", _content TEXT"
                    + ", _status INTEGER NOT NULL"
                    + ", _read INTEGER NOT NULL"
                    + ", _hide INTEGER DEFAULT 0"
                    + ", _send_recv INTEGER NOT NULL"
                    + ", _address TEXT"
                    + ", _address_nick TEXT"
                    + ", _time INTEGER DEFAULT 0"
                    + ", _guid INTEGER DEFAULT 0"
                    + ", _sync INTEGER DEFAULT 0"
                    + ", _emotion BLOB"
                    + ", _filelength INTEGER"
                    + ", _filename TEXT"
                    + ", _duration INTEGER"
                    + ", _ratio TEXT"
                    + ", _original_url TEXT"
                    + ", _thumbnail_url TEXT"
                    + ", _small_url TEXT"
                    + ", _latitude TEXT"
                    + ", _longitude TEXT"
                    + ", _location_address TEXT"
                    + ", _push_type INTEGER  DEFAULT 1000"
                    + ",_push_content_id INTEGER  DEFAULT 0"
                    + ",_extra TEXT  );"
            );

            // UNIQUE(_group_id) makes a second insert with the same group id fail, and insert then
            // returns a URI ending in -1.
            db.execSQL("CREATE TABLE " + CMContract.Group.TABLE_NAME
                    + "(_id INTEGER PRIMARY KEY"
                    + ", _group_id TEXT NOT NULL"
                    + ", _group_name TEXT NOT NULL"
                    + ", _description TEXT"
                    + ", _subject TEXT"
                    + ", _members TEXT NOT NULL"
                    + ", _chairman TEXT"
                    + ", _groupstate TEXT"
                    + ", _weather_accept_message_notification INTEGER DEFAULT 1"
                    + ", _quit INTEGER DEFAULT 0"
                    + ", _portrait BLOB, "
                    + " UNIQUE ( _group_id ) );");

            db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
            db.execSQL(USER_TABLE_CREATE);

            // Full-text table searched by the words path of query. Its rows come from the message
            // insert path and from populateWordsTable, each tagged with table_to_use 1.
            db.execSQL("CREATE VIRTUAL TABLE " + CMContract.Words.TABLE_NAME
                    + " USING FTS3 ("
                    + "_id INTEGER PRIMARY KEY, "
                    + "index_text TEXT, "
                    + "source_id INTEGER, "
                    + "table_to_use INTEGER);");

            // Removes a message's index row whenever that message is deleted, including deletions
            // cascaded from a conversation, so searches stop returning ids of removed messages.
            db.execSQL("CREATE TRIGGER sms_words_delete AFTER DELETE ON "
                    + CMContract.Message.TABLE_NAME + " BEGIN DELETE FROM "
                    + CMContract.Words.TABLE_NAME
                    + " WHERE source_id = OLD._id AND table_to_use = 1; END;");

            // Search-key table. str_index and str_size default to -1 and weight to 0, and the
            // index created below covers name_key together with index_type.
            db.execSQL("CREATE TABLE lookup ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "name TEXT,"
                    + "telephonenum TEXT,"
                    + "imacct TEXT,"
                    + "uid TEXT,"
                    + "organization TEXT,"
                    + "imag_path TEXT,"
                    + "pinyin_name_key TEXT,"
                    + "pinyin_t9_key TEXT,"
                    + "str_index INTEGER NOT NULL DEFAULT -1 ,"
                    + "str_size INTEGER NOT NULL DEFAULT -1 ,"
                    + "weight INTEGER NOT NULL DEFAULT 0 ,"
                    + "key TEXT,"
                    + "name_key TEXT,"
                    + "index_type INTEGER);");

            // Same search-key layout as lookup, with local_contact_id and local_contact_version
            // instead of uid, organization and weight.
            db.execSQL("CREATE TABLE local_lookup ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "name TEXT,"
                    + "telephonenum TEXT,"
                    + "imacct TEXT,"
                    + "local_contact_id INTEGER,"
                    + "local_contact_version INTEGER,"
                    + "str_index INTEGER NOT NULL DEFAULT -1 ,"
                    + "str_size INTEGER NOT NULL DEFAULT -1 ,"
                    + "pinyin_name_key TEXT,"
                    + "pinyin_t9_key TEXT,"
                    + "key TEXT,"
                    + "name_key TEXT,"
                    + "index_type INTEGER);");

            // organization and position are the columns the visibility search in query filters on.
            // organization is TEXT while visibility.organization_id is INTEGER, and SQLite
            // converts by affinity when the join compares them.
            db.execSQL("CREATE TABLE contact ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "name TEXT,"
                    + "emailaddress TEXT,"
                    + "telephonenum TEXT,"
                    + "imacct TEXT,"
                    + "short_num TEXT,"
                    + "uid TEXT,"
                    + "sort_key TEXT,"
                    + "position TEXT,"
                    + "imag_path TEXT,"
                    + "weight INTEGER NOT NULL DEFAULT 0 ,"
                    + "organization TEXT,"
                    + "organiztion_name TEXT);");

            // Repeats the contact columns exactly, so rows can be copied between the two tables
            // column for column.
            db.execSQL("CREATE TABLE contact_collect ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "name TEXT,"
                    + "emailaddress TEXT,"
                    + "telephonenum TEXT,"
                    + "imacct TEXT,"
                    + "short_num TEXT,"
                    + "uid TEXT,"
                    + "sort_key TEXT,"
                    + "position TEXT,"
                    + "imag_path TEXT,"
                    + "weight INTEGER NOT NULL DEFAULT 0 ,"
                    + "organization TEXT,"
                    + "organiztion_name TEXT);");

            // Key/value table seeded below. param_key is not unique, so inserting an existing key
            // adds a second row rather than replacing the first.
            db.execSQL("CREATE TABLE setting ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "param_key  TEXT,"
                    + "param_value TEXT);");

            db.execSQL("CREATE TABLE " + TABLE_ORGANIZATIONS
                    + " (_id INTEGER PRIMARY KEY,"
                    + "organiztion_tag TEXT,"
                    + "organiztion_name TEXT,"
                    + "organiztion_parent_tag TEXT,"
                    + "weight INTEGER NOT NULL DEFAULT 0 ,"
                    + "organiztion_have_child INTEGER);");

            // One row per organization, keyed by organization_id. Both flags default to 0, so a
            // row inserted without flags hides the first two positions in the visibility search.
            db.execSQL("CREATE TABLE " + TABLE_VISIBILITY
                    + " (organization_id INTEGER PRIMARY KEY,"
                    + "leader_visibility INTEGER NOT NULL DEFAULT 0,"
                    + "staff_visibility INTEGER NOT NULL DEFAULT 0 );");

            // Seeds five keys, each with the text value 0, so readers find every key present on a
            // fresh database.
            db.execSQL("INSERT INTO setting (param_key, param_value)"
                    + " VALUES(\"version\", \"0\");");
            db.execSQL("INSERT INTO setting (param_key, param_value)"
                    + " VALUES(\"updatetime\", \"0\");");
            db.execSQL("INSERT INTO setting (param_key, param_value)"
                    + " VALUES(\"local_lookup_updatetime\", \"0\");");
            db.execSQL("INSERT INTO setting (param_key, param_value)"
                    + " VALUES(\"all_leader_visibility\", \"0\");");
            db.execSQL("INSERT INTO setting (param_key, param_value)"
                    + " VALUES(\"all_leader_phone_visibility\", \"0\");");


            // Composite indexes on (name_key, index_type) serve lookups that filter by name_key,
            // with or without index_type.
            db.execSQL("CREATE INDEX lookup_index_name_key on lookup (name_key , index_type )");

            db.execSQL("CREATE INDEX local_lookup_index_id_key on local_lookup (name_key , index_type )");


            // After each message insert, copies the new message's time, content, type, status and
            // direction into its conversation and recounts _total_count and _unread_count. Unread
            // means _read = 1 and _hide = 0. Setting _unread_count here can also fire the
            // unread-zero trigger created below.
            db.execSQL("CREATE TRIGGER update_conversation_after_insert_message AFTER INSERT ON "
                    + CMContract.Message.TABLE_NAME
                    + " BEGIN "
                    + "   UPDATE "
                    + CMContract.Conversation.TABLE_NAME
                    + " SET _date = new._time, _msg_content = new._content,"
                    + " _msg_content_type = new._content_type, _msg_status = new._status,"
                    + " _msg_send_recv = new._send_recv  "

                    + "  WHERE _id = new._conversation_id ;"

                    + "   UPDATE "
                    + CMContract.Conversation.TABLE_NAME
                    + " SET _total_count = (SELECT COUNT("
                    + CMContract.Message.TABLE_NAME + "._id"
                    + ") FROM " + CMContract.Message.TABLE_NAME
                    + " WHERE "
                    + CMContract.Message.TABLE_NAME + "._conversation_id"
                    + " = new._conversation_id"
                    + "), "

                    + "_unread_count = (SELECT COUNT("
                    + CMContract.Message.TABLE_NAME + "._id"
                    + ") FROM " + CMContract.Message.TABLE_NAME
                    + " WHERE "
                    + CMContract.Message.TABLE_NAME + "._conversation_id"
                    + " = new._conversation_id"
                    + " AND " + CMContract.Message.TABLE_NAME + "._read = 1"
                    + " AND " + CMContract.Message.TABLE_NAME + "._hide = 0"
                    + ")"
                    + "  "

                    + "  WHERE _id = new._conversation_id ; "

                    + " END;");
            //trigger: update a conversation's message status when a message's status changes
            db.execSQL("CREATE TRIGGER update_conversation_after_update_message_status AFTER UPDATE OF _status ON "
                    + CMContract.Message.TABLE_NAME
                    + " BEGIN "
                    + "   UPDATE " + CMContract.Conversation.TABLE_NAME
                    + " SET _msg_status = (SELECT _status FROM " + CMContract.Message.TABLE_NAME
                    + " WHERE _conversation_id = new._conversation_id"
                    + " ORDER BY _time DESC LIMIT 1 )"
                    + "  "
                    + "  WHERE " + CMContract.Conversation.TABLE_NAME
                    + "._id = new._conversation_id;"
                    + "  END;");

            //trigger: delete msgs after deleting conversation
            db.execSQL("CREATE TRIGGER delete_messages_after_delete_conversation AFTER DELETE ON "
                    + CMContract.Conversation.TABLE_NAME
                    + " BEGIN "
                    + "   DELETE FROM " + CMContract.Message.TABLE_NAME
                    + " WHERE " + CMContract.Message.TABLE_NAME
                    + "._conversation_id = old._id;"
                    + "  END;");
            //trigger: update a message's status when update conversation's unread message
            // count to zero
            db.execSQL("CREATE TRIGGER update_message_after_update_conversation_unread_zero AFTER UPDATE OF _unread_count ON "
                    + CMContract.Conversation.TABLE_NAME
                    + " BEGIN "
                    + "   UPDATE " + CMContract.Message.TABLE_NAME
                    + " SET _read = 0"
                    + " WHERE new._unread_count = 0"
                    + " AND " + CMContract.Message.TABLE_NAME
                    + "._conversation_id = new._id;"
                    + "  END;");

            // No column is declared a key, so duplicate call rows are accepted and only the
            // implicit rowid tells them apart.
            db.execSQL("CREATE TABLE " + CMContract.Call.TABLE_NAME + " ("
                    + "contactID INTEGER,"
                    + "number TEXT,"
                    + "type INTEGER,"
                    + "state INTEGER,"
                    + "mediaType INTEGER,"
                    + "beginTime INTEGER,"
                    + "endTime INTEGER,"
                    + "duration INTEGER);");

            // mailId is a TEXT primary key, so a second mail with the same mailId fails and insert
            // returns a URI ending in -1. The item URIs still address rows by rowid, not by
            // mailId.
            db.execSQL("CREATE TABLE "
                    + CMContract.Mail.TABLE_NAME
                    + " ("
                    + "mailId TEXT PRIMARY KEY,"
                    + "mailType INTEGER,"
                    + "isRead INTEGER,"
                    + "isStar INTEGER,"
                    + "mailFrom TEXT,"
                    + "mailTo TEXT,"
                    + "cc TEXT,"
                    + "subject TEXT,"
                    + "body TEXT,"
                    + "attachPath TEXT,"
                    + "attachSize TEXT,"
                    + "attachflag INTEGER,"
                    + "time TEXT,"
                    + " bodySummary TEXT,"
                    + " mailState INTEGER);");

            // The delete triggers link these rows to conversations through _pa_uuid and to media
            // rows through _msg_uuid, not through _conversation_id.
            db.execSQL("CREATE TABLE " + CMContract.PMessage.TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY, "
                    + "_conversation_id INTEGER NOT NULL, "
                    + "_create_time TEXT, "
                    + "_media_type TEXT, "
                    + "_msg_uuid TEXT, "
                    + "_pa_uuid TEXT, "
                    + "_read INTEGER NOT NULL, "
                    + "_send_recv INTEGER NOT NULL, "
                    + "_sms_digest TEXT, "
                    + "_status INTEGER NOT NULL, "
                    + "_text TEXT, "
                    + "_audio_path TEXT, "
                    + "_pic_uri TEXT);");

            db.execSQL("CREATE TABLE " + CMContract.MediaArticle.TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY, "
                    + "_author TEXT, "
                    + "_main_text TEXT, "
                    + "_media_uuid TEXT, "
                    + "_msg_uuid TEXT, "
                    + "_original_link TEXT, "
                    + "_source_link TEXT, "
                    + "_thumb_link TEXT, "
                    + "_title TEXT, "
                    + "_digest TEXT, "
                    + "_article_source_link TEXT );");

            db.execSQL("CREATE TABLE " + CMContract.MediaBasic.TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY, "
                    + "_duration TEXT, "
                    + "_file_size TEXT, "
                    + "_file_type TEXT, "
                    + "_media_uuid TEXT, "
                    + "_msg_uuid TEXT, "
                    + "_original_link TEXT, "
                    + "_thumb_link TEXT, "
                    + "_title TEXT);");

            // _hide and _unread_count are NOT NULL with no default, so every insert must supply
            // both.
            db.execSQL("CREATE TABLE " + CMContract.PConversation.TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY, "
                    + "_date TEXT, "
                    + "_hide INTEGER NOT NULL, "
                    + "_msg_content TEXT, "
                    + "_pa_uuid TEXT, "
                    + "_unread_count INTEGER NOT NULL);");

            db.execSQL("CREATE TABLE " + CMContract.PContact.TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY, "
                    + "_company TEXT, "
                    + "_intro TEXT, "
                    + "_logo TEXT, "
                    + "_menu_timestamp TEXT, "
                    + "_menu_type TEXT, "
                    + "_name TEXT, "
                    + "_pa_uuid TEXT, "
                    + "_qrcode TEXT, "
                    + "_recommend_level TEXT, "
                    + "_sip_uri TEXT, "
                    + "_subscribe_status TEXT, "
                    + "_notify TEXT, "
                    + "_type TEXT, "
                    + "_update_time TEXT);");

            db.execSQL("CREATE TABLE " + CMContract.PMenu.TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY, "
                    + "_command_id TEXT, "
                    + "_pa_uuid TEXT, "
                    + "_order TEXT, "
                    + "_time_stamp TEXT, "
                    + "_title TEXT, "
                    + "_type TEXT);");

            db.execSQL("CREATE TABLE " + CMContract.PSubMenuList.TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY, "
                    + "_command_id TEXT, "
                    + "_menu_id TEXT, "
                    + "_order TEXT, "
                    + "_title TEXT, "
                    + "_type TEXT);");

            // The match is on _pa_uuid, so deleting one conversation removes every PMessage that
            // shares that value.
            db.execSQL("CREATE TRIGGER delete_pmessages_after_delete_pconversation AFTER DELETE ON "
                    + CMContract.PConversation.TABLE_NAME
                    + " BEGIN "
                    + "   DELETE FROM " + CMContract.PMessage.TABLE_NAME
                    + " WHERE " + CMContract.PMessage.TABLE_NAME
                    + "._pa_uuid = old._pa_uuid;"
                    + "  END;");

            // Sub-menus are matched through _menu_id against the deleted menu's _id, not against
            // _command_id.
            db.execSQL("CREATE TRIGGER delete_psubmenulist_after_delete_pmenu AFTER DELETE ON "
                    + CMContract.PMenu.TABLE_NAME
                    + " BEGIN "
                    + "   DELETE FROM " + CMContract.PSubMenuList.TABLE_NAME
                    + " WHERE " + CMContract.PSubMenuList.TABLE_NAME
                    + "._menu_id = old._id;"
                    + "  END;");

            // One PContact delete reaches three tables by _pa_uuid, and each of those deletes
            // fires its own trigger. A single statement can therefore clear messages, menus,
            // sub-menus, approval messages and media rows.
            db.execSQL("CREATE TRIGGER delete_pmessages_after_delete_pcontact AFTER DELETE ON "
                    + CMContract.PContact.TABLE_NAME
                    + " BEGIN "
                    + "   DELETE FROM " + CMContract.PConversation.TABLE_NAME
                    + " WHERE " + CMContract.PConversation.TABLE_NAME
                    + "._pa_uuid = old._pa_uuid;"
                    + "    DELETE FROM " + CMContract.PMenu.TABLE_NAME
                    + " WHERE " + CMContract.PMenu.TABLE_NAME
                    + "._pa_uuid = old._pa_uuid;"
                    + "    DELETE FROM " + CMContract.ApprovalConversation.TABLE_NAME
                    + " WHERE " + CMContract.ApprovalConversation.TABLE_NAME
                    + "._pa_uuid = old._pa_uuid;"
                    + "  END;");

            // Media rows are tied to a PMessage only by _msg_uuid. Deleting ApprovalMessage rows
            // does not fire this trigger.
            db.execSQL("CREATE TRIGGER delete_media_after_delete_pmessage AFTER DELETE ON "
                    + CMContract.PMessage.TABLE_NAME
                    + " BEGIN "
                    + " DELETE FROM " + CMContract.MediaArticle.TABLE_NAME
                    + " WHERE " + CMContract.MediaArticle.TABLE_NAME
                    + "._msg_uuid = old._msg_uuid;"
                    + "  DELETE FROM " + CMContract.MediaBasic.TABLE_NAME
                    + " WHERE " + CMContract.MediaBasic.TABLE_NAME
                    + "._msg_uuid =old._msg_uuid;"
                    + "  END;");

            // View behind the pconversation-pcontact URI. The LEFT OUTER JOIN keeps conversations
            // with no matching contact, giving them null _logo and _name. Insert, delete and
            // update have no case for this URI.
            db.execSQL("CREATE VIEW IF NOT EXISTS " + CMContract.PConversationContact.TABLE_NAME
                    + " AS SELECT " + CMContract.PConversation.TABLE_NAME + ".*, "
                    + CMContract.PContact.TABLE_NAME + "._logo,"
                    + CMContract.PContact.TABLE_NAME + "._name"
                    + " FROM " + CMContract.PConversation.TABLE_NAME
                    + " LEFT OUTER JOIN " + CMContract.PContact.TABLE_NAME
                    + " ON " + CMContract.PConversation.TABLE_NAME + "._pa_uuid"
                    + "=" + CMContract.PContact.TABLE_NAME + "._pa_uuid");

            // _hasnotice is NOT NULL with no default, so inserts through the notification URI must
            // supply it.
            db.execSQL("CREATE TABLE notification("
                    + "_id INTEGER PRIMARY KEY, "
                    + "_pa_uuid TEXT, "
                    + "_text TEXT, "
                    + "_type TEXT, "
                    + "alarm_uuid TEXT, "
                    + "_alarm_date TEXT, "
                    + "_alarm_time TEXT, "
                    + "_ahead_time INTEGER, "
                    + "_read INTEGER, "
                    + "_hasnotice INTEGER NOT NULL );");

            // Same column layout as the PConversation table. Rows here are also removed when their
            // PContact is deleted.
            db.execSQL("CREATE TABLE " + CMContract.ApprovalConversation.TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY, "
                    + "_date TEXT, "
                    + "_hide INTEGER NOT NULL, "
                    + "_msg_content TEXT, "
                    + "_pa_uuid TEXT, "
                    + "_unread_count INTEGER NOT NULL);");

            db.execSQL("CREATE TABLE " + CMContract.ApprovalMessage.TABLE_NAME + "("
                    + "_id INTEGER PRIMARY KEY, "
                    + "_conversation_id INTEGER NOT NULL, "
                    + "_create_time TEXT, "
                    + "_media_type TEXT, "
                    + "_msg_uuid TEXT, "
                    + "_pa_uuid TEXT, "
                    + "_read INTEGER NOT NULL, "
                    + "_send_recv INTEGER NOT NULL, "
                    + "_sms_digest TEXT, "
                    + "_status INTEGER NOT NULL, "
                    + "_text TEXT, "
                    + "_audio_path TEXT, "
                    + "_pic_uri TEXT);");

            // Same join shape as the pconversation view. IF NOT EXISTS matters when onUpgrade
            // reruns onCreate, because onUpgrade drops the other view by name but not this one.
            db.execSQL("CREATE VIEW IF NOT EXISTS " + CMContract.ApprovalConversationContact.TABLE_NAME
                    + " AS SELECT " + CMContract.ApprovalConversation.TABLE_NAME + ".*, "
                    + CMContract.PContact.TABLE_NAME + "._logo,"
                    + CMContract.PContact.TABLE_NAME + "._name"
                    + " FROM " + CMContract.ApprovalConversation.TABLE_NAME
                    + " LEFT OUTER JOIN " + CMContract.PContact.TABLE_NAME
                    + " ON " + CMContract.ApprovalConversation.TABLE_NAME + "._pa_uuid"
                    + "=" + CMContract.PContact.TABLE_NAME + "._pa_uuid");

            // ApprovalMessage rows are removed with their conversation by _pa_uuid.
            db.execSQL("CREATE TRIGGER delete_approvalmessage_after_delete_approvalconversation AFTER DELETE ON "
                    + CMContract.ApprovalConversation.TABLE_NAME
                    + " BEGIN "
                    + "   DELETE FROM " + CMContract.ApprovalMessage.TABLE_NAME
                    + " WHERE " + CMContract.ApprovalMessage.TABLE_NAME
                    + "._pa_uuid = old._pa_uuid;"
                    + "  END;");
            // dialTime and lastTime default to 0. SQLite accepts INTEGER(8) and still gives the
            // column INTEGER affinity.
            db.execSQL("CREATE TABLE phonerecord("
                    + "_id INTEGER PRIMARY KEY, "
                    + "user_name TEXT, "
                    + "telnum TEXT, "
                    + "dialTime INTEGER(8) DEFAULT 0, "
                    + "lastTime INTEGER DEFAULT 0, "
                    + "contact_name TEXT, "
                    + "state INTEGER DEFAULT 0, "
                    + "phone_type INTEGER DEFAULT 0 );");
            // All schedule columns are TEXT, so ordering by meeting_date or meeting_starttime
            // compares strings.
            db.execSQL("CREATE TABLE meeting("
                    + "_id INTEGER PRIMARY KEY, "
                    + "meeting_id TEXT, "
                    + "meeting_theme TEXT, "
                    + "meeting_state INTEGER DEFAULT 0, "
                    + "meeting_members TEXT,"
                    + "meeting_date TEXT, "
                    + "meeting_starttime TEXT, "
                    + "meeting_endtime TEXT );");

        }

        /**
         * Discards all data whatever oldVersion and newVersion are: tables are dropped and
         * onCreate rebuilds an empty schema with fresh setting seeds. In SQLite, dropping a table
         * also drops its triggers and indexes, so only some triggers are dropped by name.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + CMContract.Recipient.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + CMContract.Conversation.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + CMContract.Message.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + CMContract.Group.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + CMContract.User.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEW_FRIENDS_MESSAGE);
            db.execSQL("DROP TABLE IF EXISTS " + CMContract.Call.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + CMContract.Mail.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS "+ CMContract.Words.TABLE_NAME+";");
            // 联系人表
            db.execSQL("DROP TABLE IF EXISTS lookup;");
            db.execSQL("DROP TABLE IF EXISTS local_lookup;");
            db.execSQL("DROP TABLE IF EXISTS setting;");
            db.execSQL("DROP TABLE IF EXISTS contact;");
            db.execSQL("DROP TABLE IF EXISTS contact_collect;");
            db.execSQL("DROP TABLE IF EXISTS "+ TABLE_ORGANIZATIONS+";");
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_VISIBILITY+";");
            db.execSQL("DROP TABLE IF EXISTS "+ CMContract.PMessage.TABLE_NAME+";");
            db.execSQL("DROP TABLE IF EXISTS "+ CMContract.MediaArticle.TABLE_NAME+";");
            db.execSQL("DROP TABLE IF EXISTS "+ CMContract.MediaBasic.TABLE_NAME+";");
            db.execSQL("DROP TABLE IF EXISTS "+ CMContract.PConversation.TABLE_NAME+";");
            db.execSQL("DROP TABLE IF EXISTS "+ CMContract.PContact.TABLE_NAME+";");
            db.execSQL("DROP TABLE IF EXISTS "+ CMContract.PMenu.TABLE_NAME+";");
            db.execSQL("DROP TABLE IF EXISTS "+ CMContract.PSubMenuList.TABLE_NAME+";");
            db.execSQL("DROP TABLE IF EXISTS notification;");
            // Dropped so onCreate can recreate it over the new pconversation and pcontact tables;
            // CREATE VIEW IF NOT EXISTS would otherwise keep the old definition.
            db.execSQL("DROP VIEW IF EXISTS "+ CMContract.PConversationContact.TABLE_NAME+";");
            db.execSQL("DROP TRIGGER IF EXISTS delete_pmessages_after_delete_pconversation");
            db.execSQL("DROP TRIGGER IF EXISTS delete_pmessages_after_delete_pcontact");
            db.execSQL("DROP TRIGGER IF EXISTS delete_media_after_delete_pmessage");
            db.execSQL("DROP TRIGGER IF EXISTS delete_psubmenulist_after_delete_pmenu");
            db.execSQL("DROP TABLE IF EXISTS "+ CMContract.ApprovalConversation.TABLE_NAME+";");
            db.execSQL("DROP TABLE IF EXISTS "+ CMContract.ApprovalMessage.TABLE_NAME+";");
            db.execSQL("DROP TRIGGER IF EXISTS delete_approvalmessage_after_delete_approvalconversation");
            db.execSQL("DROP TABLE IF EXISTS phonerecord;");
            db.execSQL("DROP TABLE IF EXISTS meeting;");
            // Recreation runs in the same transaction SQLiteOpenHelper opened for the upgrade, so
            // drops and creates commit together.
            onCreate(db);
        }
    }
    /**
     * Helper for the current user's database. Every data method checks it for null first;
     * setupUser replaces it and close clears it.
     */
    private static RcsDbHelper mDbHelper;

    /**
     * Rebuilds the words table from scratch: deletes every row, then writes one row per message
     * using the same _id, source_id and table_to_use 1 layout as insert. Text is copied as stored
     * in _content, without segmentation, for messages of every content type.
     */
    private static void populateWordsTable(SQLiteDatabase db) {
        String TABLE_WORDS = CMContract.Words.TABLE_NAME;
        db.delete(TABLE_WORDS, null, null);
        Cursor cursor = db.query(CMContract.Message.TABLE_NAME, new String[] {
                        "_id", "_content",
                },
                null, null, null, null, null);
        if (cursor != null) {
            try {
                // Puts the cursor before the first row, so the moveToNext loop visits row 0 first.
                cursor.moveToPosition(-1);
                ContentValues values = new ContentValues();
                while (cursor.moveToNext()) {
                    // One ContentValues is reused for every row; clearing it keeps columns from
                    // one row from leaking into the next.
                    values.clear();
                    long id = cursor.getLong(0);
                    String content = cursor.getString(1);
                    values.put("_id", id);
                    values.put("index_text", content);
                    values.put("source_id", id);
                    values.put("table_to_use", 1);
                    db.insert(TABLE_WORDS, "index_text", values);
                }
            } finally {
                // Closing in finally releases the cursor even if an insert throws.
                cursor.close();
            }
        }
    }

    /**
     * Inserts the separator around every Chinese character so the full-text index can match single characters.
     *
     * @param sourText 如：abc哈哈大3vc
     */
    private String insertSegmentation(String sourText,String segmentation) {
        // Null or empty input is returned unchanged, and so is a single character.
        if (!TextUtils.isEmpty(sourText)) {
            StringBuilder text = new StringBuilder();
            int length=sourText.length();
            if(length==1){
                return sourText;
            }else{
                // The first character is copied with no separator in front, so the output never
                // starts with the separator, even when that character is Chinese: 哈哈 becomes 哈 哈.
                text.append(sourText.charAt(0));
            }
            for (int i = 1; i < length; i++) {
                String word = ""+sourText.charAt(i);
                // The range U+4E00 to U+9FA5 covers the common CJK unified ideographs, and each
                // such character gets the separator in front of it.
                boolean isChinese = word.matches("[\u4e00-\u9fa5]");
                if (isChinese) {
                    text.append(segmentation);
                    text.append(word);
                } else {
                    // A non-Chinese character right after a Chinese one also gets a separator,
                    // which closes the gap on the other side. For example, ab哈c becomes ab 哈 c,
                    // with nothing inserted between a and b.
                    boolean previousIsChinese = (""+sourText.charAt(i - 1)).matches("[\u4e00-\u9fa5]");
                    if (previousIsChinese) {
                        text.append(segmentation);
                    }
                    text.append(word);
                }
            }
            sLogger.d("before:[" + sourText + "]");
            sLogger.d("after:[" + text + "]");
            // Characters outside the range stay glued to their non-Chinese neighbours. The
            // documented example abc哈哈大3vc becomes abc 哈 哈 大 3vc.
            sourText = text.toString();
        }
        return sourText;
    }

    /**
     * Runs the batch inside one transaction on the shared writable database. The base
     * implementation calls insert, update or delete for each operation. SQLiteOpenHelper hands
     * those calls the same cached database, so on the calling thread their writes join this
     * transaction. Returns null when no user database is open.
     */
    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        if (mDbHelper == null) {
            return null;
        }
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results;
            results = super.applyBatch(operations);
            // Marked successful only after every operation has returned. An exception from any
            // operation skips this line, and endTransaction then rolls all of them back.
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Doubles single quotes and '/', and puts '/' before [, ], %, &, _, ( and ). For example,
     * 50%_a'b becomes 50/%/_a''b.
     */
    public static String escapeSqliteContent(String content)
    {
        // Null maps to an empty string rather than to the text null.
        if (content == null) return "";
        // '/' is doubled first. If it were doubled later, the '/' just added in front of the other
        // characters would be doubled as well.
        return content.replace("/", "//").replace("'", "''").replace("[", "/[")
                .replace("]", "/]").replace("%", "/%").replace("&", "/&").replace("_", "/_")
                .replace("(", "/(").replace(")", "/)");
    }
}
