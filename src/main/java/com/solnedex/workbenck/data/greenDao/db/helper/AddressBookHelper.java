/*
 * Opens a per-user SQLite database through the greenDAO OpenHelper and keeps one shared helper
 * holding its DaoMaster, DaoSession and writable database. The file name joins "ADDRESS_BOOK", the
 * current user name, "#", the app_key property and ".db", so each user and app key pair gets its
 * own file. getInstance builds the helper lazily and then calls init, which opens the writable
 * database, wraps it in a DaoMaster and a new session, and only then publishes the helper. When
 * greenDAO first creates the schema, onCreate adds SQL triggers that keep conversation summaries,
 * root ids and cascading deletes in step with the mail tables.
 */
package com.solnedex.workbenck.data.greenDao.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solnedex.workbenck.data.config.ApplicationConfig;
import com.solnedex.workbenck.data.greenDao.db.dao.DaoMaster;
import com.solnedex.workbenck.data.greenDao.db.dao.DaoSession;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库操作管理类
 */
public class AddressBookHelper extends DaoMaster.OpenHelper{
    /**
     * The name is handed to the OpenHelper as the database file name; construction alone opens
     * nothing, so init must still run.
     */
    protected   AddressBookHelper(Context context, String name){
        super(context,name);
    }


    /**
     * Volatile so the unlocked checks in init and getInstance see a helper published by another
     * thread.
     */
    protected static volatile AddressBookHelper instance;
    protected DaoMaster daoMaster;
    protected DaoSession daoSession;
    protected SQLiteDatabase database;


    /**
     * 初始化
     */
    public static void init(){
        // Setup runs when there is no helper, or when getInstance has built one that has no
        // session yet; the second check inside the lock keeps concurrent callers from opening the
        // database twice.
        if(instance == null || instance.daoSession == null){
            synchronized (AddressBookHelper.class) {
                if (instance == null || instance.daoSession == null) {
                    // Reuses a helper already built by getInstance; otherwise it builds one, e.g.
                    // user "u1" with app key "k1" gives "ADDRESS_BOOKu1#k1.db".
                    AddressBookHelper helper = instance != null ? instance : new AddressBookHelper(ApplicationConfig.getContext(),
                            "ADDRESS_BOOK"
                                    + TokenResponseEntity.getUserName()
                                    + "#"
                                    + PropertiesUtil.getProperties("app_key")
                                    + ".db");
                    // Opening the file for writing runs onCreate on first creation, so the tables
                    // and triggers exist before the DaoMaster is built over the database.
                    helper.database = helper.getWritableDatabase();
                    helper.daoMaster = new DaoMaster(helper.database);
                    helper.daoSession = helper.daoMaster.newSession();
                    // Assigned only after database, master and session are set, so a newly built
                    // helper is not exposed half-initialised through this path.
                    instance = helper;
                }
            }
        }
    }

    public static AddressBookHelper getInstance(){
        if(instance == null){
            synchronized (AddressBookHelper.class) {
                if (instance == null) {
                    instance = new AddressBookHelper(ApplicationConfig.getContext(),
                            "ADDRESS_BOOK"
                                    + TokenResponseEntity.getUserName()
                                    + "#"
                                    + PropertiesUtil.getProperties("app_key")
                                    + ".db");
                }
            }
        }
        // Always called, so a helper that getInstance has only constructed gets its database and
        // session before it is returned.
        init();
        return instance;
    }

    @Override
    public void onCreate(Database db) {
        // The greenDAO tables must be created first because every trigger below names them.
        super.onCreate(db);
        setMessageTrigger(db);
    }

    /**
     * After a MESSAGE_MAIL insert, the owning conversation copies that message's time, content,
     * type, status and direction and recounts its message totals; a later status change sets the
     * conversation's status from its newest message by time.
     */
    private void setMessageTrigger(Database db) {
        //会话触发器
        db.execSQL("CREATE TRIGGER IF NOT EXISTS update_conversation_after_insert_message " +
                "AFTER INSERT ON MESSAGE_MAIL " +
                "BEGIN " +
                "   UPDATE Conversation " +
                "SET date = new.time, " +
                "edit_date = new.time, " +
                "msg_content = new.content, " +
                "msg_content_type = new.content_type, " +
                "msg_status = new.status, " +
                "msg_send_recv = new.send_recv " +
                "  WHERE _id = new.conversation_id ;" +

                "    UPDATE Conversation " +
                "SET total_count = (SELECT COUNT(MESSAGE_MAIL._id) " +
                "FROM MESSAGE_MAIL WHERE MESSAGE_MAIL.conversation_id = new.conversation_id), " +
                "unread_count = (SELECT COUNT(MESSAGE_MAIL._id) " +
                "FROM MESSAGE_MAIL WHERE MESSAGE_MAIL.conversation_id = new.conversation_id " +
                "AND MESSAGE_MAIL.read = 1) " +
                "  WHERE _id = new.conversation_id ;" +
                " " +
                " END;");

        //会话消息发送状态触发器
        db.execSQL("CREATE TRIGGER IF NOT EXISTS update_conversation_after_update_message_status " +
                "AFTER UPDATE OF status ON MESSAGE_MAIL " +
                "BEGIN " +
                "   UPDATE Conversation " +
                "SET msg_status = (SELECT status FROM MESSAGE_MAIL " +
                "WHERE conversation_id = new.conversation_id " +
                "ORDER BY time DESC LIMIT 1 ) " +
                "  WHERE Conversation._id = new.conversation_id;" +
                " " +
                " END;");

        //消息一级触发器
        db.execSQL("CREATE TRIGGER set_message_part_root AFTER INSERT ON MESSAGE_PARTS_MAIL BEGIN UPDATE MESSAGE_PARTS_MAIL SET root=id WHERE root IS NULL AND ROWID = NEW.ROWID; END");
        // Like the trigger above, a thread row inserted without a root gets its own id as root,
        // matched through ROWID.
        db.execSQL("CREATE TRIGGER set_thread_root AFTER INSERT ON THREADS_MAIL BEGIN UPDATE THREADS_MAIL SET root=id WHERE root IS NULL AND ROWID = NEW.ROWID; END");

        //删除文件夹内对应的邮件
        db.execSQL("DROP TRIGGER IF EXISTS delete_folder");
        // Deleting a folder first deletes its MAIL_MESSAGE_MAIL rows, which fires delete_message
        // below, so one folder delete cascades down to message parts.
        db.execSQL("CREATE TRIGGER delete_folder BEFORE DELETE ON FOLDERS_MAIL BEGIN DELETE FROM MAIL_MESSAGE_MAIL WHERE old.id = folder_id; END;");

        //删除邮件正文
        db.execSQL("DROP TRIGGER IF EXISTS delete_message");
        // Removes every message part whose root equals the deleted message's message_part_id, i.e.
        // the whole part tree under that root.
        db.execSQL("CREATE TRIGGER delete_message BEFORE DELETE ON MAIL_MESSAGE_MAIL BEGIN DELETE FROM MESSAGE_PARTS_MAIL WHERE root = OLD.message_part_id;" +
                "END");
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    /**
     * The setters replace the shared objects without reopening anything; because init only checks
     * daoSession, setting it to null makes the next init or getInstance reopen the database.
     */
    public void setDaoMaster(DaoMaster daoMaster) {
        this.daoMaster = daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

}
