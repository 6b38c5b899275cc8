/*
 * Opens the mail database through greenDAO's development open helper and builds its schema from
 * scratch. onCreate drops the seven DAO tables, recreates them, then installs SQL triggers.
 * onUpgrade just calls onCreate, so an upgrade discards those tables' rows. The triggers keep
 * conversation summaries in step with messages, make new parts and threads their own root, and
 * cascade deletes from folders to messages to parts.
 */
package com.solnedex.workbench.ui.db;

import android.content.Context;

import com.solnedex.workbenck.data.greenDao.db.dao.ContactDao;
import com.solnedex.workbenck.data.greenDao.db.dao.ContactOrgDao;
import com.solnedex.workbenck.data.greenDao.db.dao.DaoMaster;
import com.solnedex.workbenck.data.greenDao.db.dao.DaoSession;
import com.solnedex.workbenck.data.greenDao.db.dao.FoldersDao;
import com.solnedex.workbenck.data.greenDao.db.dao.MailMessagesDao;
import com.solnedex.workbenck.data.greenDao.db.dao.MessageDao;
import com.solnedex.workbenck.data.greenDao.db.dao.MessagePartsDao;
import com.solnedex.workbenck.data.greenDao.db.dao.ThreadsDao;

import org.greenrobot.greendao.database.Database;

public class RcsOpenHelper extends DaoMaster.DevOpenHelper {

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private Database database;

    public RcsOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db,int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Drops all tables in the database
     *
     * @param db
     * @param ifExists
     * */
    public static void dropAllTables(Database db,boolean ifExists){
        ContactDao.dropTable(db,ifExists);
        ContactOrgDao.dropTable(db,ifExists);
        FoldersDao.dropTable(db,ifExists);
        MailMessagesDao.dropTable(db,ifExists);
        MessageDao.dropTable(db,ifExists);
        MessagePartsDao.dropTable(db,ifExists);
        ThreadsDao.dropTable(db,ifExists);
    }

    public static void createMailTables(Database db,boolean ifNotExists)
    {
        ContactDao.createTable(db,ifNotExists);
        ContactOrgDao.createTable(db,ifNotExists);
        FoldersDao.createTable(db,ifNotExists);
        MailMessagesDao.createTable(db,ifNotExists);
        MessageDao.createTable(db,ifNotExists);
        MessagePartsDao.createTable(db,ifNotExists);
        ThreadsDao.createTable(db,ifNotExists);
    }

    @Override
    public void onCreate(Database db) {
        // The drop comes before the create so that createTable builds the current schema instead
        // of keeping old table definitions.
        dropAllTables(db,true);
        createMailTables(db,true);
        // Triggers come last because CREATE TRIGGER needs its target tables to exist.
        setMessageTrigger(db);
    }


    private void setMessageTrigger(Database db) {
        // The following script adds a trigger to keep the Conversation table up to
        // date with the current message table.
        final String createTriggerUpdateConversationAfterInsertMessage =
                "CREATE TRIGGER IF NOT EXISTS update_conversation_after_insert_message " +
                        "AFTER INSERT ON MESSAGE_MAIL " +
                        "BEGIN " +
                        "   UPDATE Conversation SET " +
                        "date = new.time, " +
                        "edit_date = new.time, " +
                        "msg_content = new.content, " +
                        "msg_content_type = new.content_type, " +
                        "msg_status = new.status, " +
                        "msg_send_recv = new.send_recv  " +
                        " WHERE _id = new.conversation_id ; " +
                        "   UPDATE Conversation SET " +
                        "total_count = (SELECT COUNT(MESSAGE_MAIL._id) FROM MESSAGE_MAIL WHERE MESSAGE_MAIL" +
                        ".conversation_id = new" +
                        ".conversation_id), " +
                        "unread_count = (SELECT COUNT(MESSAGE_MAIL._id) FROM MESSAGE_MAIL WHERE MESSAGE_MAIL" +
                        ".conversation_id = new" +
                        ".conversation_id AND MESSAGE_MAIL.read = 0)  " +
                        " WHERE _id = new.conversation_id ; " +
                        " END;";
        // After each message insert, the conversation whose _id is new.conversation_id takes that
        // message's time, content and status, and its counts are recounted. Example: a
        // conversation with 3 messages, 1 unread, gets a message with read = 0 and ends with
        // total_count 4 and unread_count 2.
        db.execSQL(createTriggerUpdateConversationAfterInsertMessage);


        //The following is the script which is responsible for triggering when a message status is updated
        final String createTriggerUpdateConversationAfterUpdate =
                "CREATE TRIGGER IF NOT EXISTS update_conversation_after_update_message_status " +
                        "AFTER UPDATE OF status ON MESSAGE_MAIL " +
                        "BEGIN " +
                        "   UPDATE Conversation SET " +
                        "msg_status = (SELECT status FROM MESSAGE_MAIL WHERE conversation_id = " +
                        "new" +
                        ".conversation_id ORDER BY time DESC LIMIT 1 ) " +
                        "  WHERE Conversation._id = new.conversation_id;" +
                        "  END;";
        // Any status change resets msg_status from the conversation's newest message by time.
        // Updating an older message still shows the latest message's status.
        db.execSQL(createTriggerUpdateConversationAfterUpdate);


        StringBuilder sqlBuilder = new StringBuilder("CREATE TRIGGER set_message_part_root AFTER INSERT ON MESSAGE_PARTS_MAIL BEGIN");
        sqlBuilder.append(" UPDATE MESSAGE_PARTS_MAIL");
        sqlBuilder.append(" SET root=id");
        sqlBuilder.append(" WHERE root IS NULL AND ROWID = NEW.ROWID; END");

        // A part inserted with a null root gets root equal to its own id; a part whose root is
        // already set is left alone. Example: a top-level part stored as id 7 gets root 7, and
        // parts stored with root 7 share its tree, which delete_message relies on.
        db.execSQL(sqlBuilder.toString());

        StringBuilder threadSqlBuilder = new StringBuilder("CREATE TRIGGER set_thread_root AFTER INSERT ON THREADS_MAIL BEGIN");
        threadSqlBuilder.append(" UPDATE THREADS_MAIL");
        threadSqlBuilder.append(" SET root=id");
        threadSqlBuilder.append(" WHERE root IS NULL AND ROWID = NEW.ROWID; END");

        // Same rule for threads: a thread row with no root becomes its own root.
        db.execSQL(threadSqlBuilder.toString());

        final String createDeleteFolderMailMessage = "DROP TRIGGER IF EXISTS delete_folder";
        // Dropping first lets the CREATE TRIGGER below succeed even when delete_folder already
        // exists.
        db.execSQL(createDeleteFolderMailMessage);

        final String deleteFolderMailMessage = "CREATE TRIGGER delete_folder BEFORE DELETE ON FOLDERS_MAIL "
                + "BEGIN DELETE FROM MAIL_MESSAGE_MAIL WHERE old.id = folder_id; "
                + "END;";

        // Before a folder row goes, deletes its MAIL_MESSAGE_MAIL rows by folder_id. Those deletes
        // fire delete_message in turn, so the messages' parts go too.
        db.execSQL(deleteFolderMailMessage);


        final String deleteMessage = "DROP TRIGGER IF EXISTS delete_message";
        db.execSQL(deleteMessage);

        final String deleteMailMessagePart = "CREATE TRIGGER delete_message "
                + "BEFORE DELETE ON MAIL_MESSAGE_MAIL " +
                "BEGIN " +
                "DELETE FROM MESSAGE_PARTS_MAIL WHERE root = OLD.message_part_id;" +
                "END";

        // Deletes every part whose root equals the message's message_part_id, clearing the whole
        // tree rooted there.
        db.execSQL(deleteMailMessagePart);
    }
}
