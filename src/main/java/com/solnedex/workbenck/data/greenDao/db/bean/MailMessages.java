/*
 * Maps one stored mail message row to a Java object for the greenDAO layer, with the same
 * attach-then-use rule as Folders: __setDaoSession binds a MailMessagesDao, and delete, refresh
 * and update throw DaoException until it is bound. populateFromGetMessageCursor is a second way to
 * fill an object, copying a fixed set of columns by position from a Cursor the caller has already
 * moved to a row. It sets 19 of the 27 fields; folder_id, flags, message_id,
 * normalized_subject_hash, empty, message_part_id, uuid and html_body keep whatever they held
 * before, which on a new object is null.
 */
package com.solnedex.workbenck.data.greenDao.db.bean;

import android.database.Cursor;

import com.cmri.ercs.k9mail_library.MessagingException;
import com.solnedex.workbenck.data.greenDao.db.dao.DaoSession;
import com.solnedex.workbenck.data.greenDao.db.dao.MailMessagesDao;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * 邮件消息库
 */
public class MailMessages implements Serializable {
    /**
     * Changing this number breaks deserialization of stored MailMessages objects; Folders uses the
     * same value.
     */
    private static final long serialVersionUID = 536871008L;

    /**
     * Fields are boxed and start null; integer flags such as deleted, read and flagged hold
     * numbers, not booleans, so unboxing a null one throws NullPointerException.
     */
    private Integer id; // 自增
    private Integer deleted;
    private Integer folder_id;
    private String uid;
    private String subject;
    /**
     * date and internal_date are separate Long values, filled from different cursor columns (2 and
     * 11) by populateFromGetMessageCursor.
     */
    private Long date;
    private String flags;
    private String sender_list;
    private String to_list;
    private String cc_list;
    private String bcc_list;
    private String reply_to_list;
    private Integer attachment_count;
    private Long internal_date;
    private String message_id;
    private String preview;
    private String mime_type;
    private Integer normalized_subject_hash;
    private Integer empty;
    private Integer read;
    private Integer flagged;
    private Integer answered;
    private Integer forwarded;
    private Integer message_part_id;
    private String uuid;
    private String html_body;
    private Integer is_task;

    // KEEP FIELDS - put your custom fields here

    private transient DaoSession daoSession;
    /**
     * Transient and null until __setDaoSession runs, so a deserialized or freshly built object
     * cannot delete, refresh or update.
     */
    private transient MailMessagesDao myDao;

    /**
     * Leaves all 27 fields null and the object detached.
     */
    public MailMessages() {
    }

    /**
     * Takes all 27 values by position in field order; long runs of Integer and String parameters
     * mean a swapped pair still compiles, so check the order against the field list when calling
     * it.
     */
    public MailMessages(Integer id, Integer deleted, Integer folder_id, String uid, String subject, Long date,
            String flags, String sender_list, String to_list, String cc_list, String bcc_list, String reply_to_list,
            Integer attachment_count, Long internal_date, String message_id, String preview, String mime_type,
            Integer normalized_subject_hash, Integer empty, Integer read, Integer flagged, Integer answered,
            Integer forwarded, Integer message_part_id, String uuid, String html_body, Integer is_task) {
        this.id = id;
        this.deleted = deleted;
        this.folder_id = folder_id;
        this.uid = uid;
        this.subject = subject;
        this.date = date;
        this.flags = flags;
        this.sender_list = sender_list;
        this.to_list = to_list;
        this.cc_list = cc_list;
        this.bcc_list = bcc_list;
        this.reply_to_list = reply_to_list;
        this.attachment_count = attachment_count;
        this.internal_date = internal_date;
        this.message_id = message_id;
        this.preview = preview;
        this.mime_type = mime_type;
        this.normalized_subject_hash = normalized_subject_hash;
        this.empty = empty;
        this.read = read;
        this.flagged = flagged;
        this.answered = answered;
        this.forwarded = forwarded;
        this.message_part_id = message_part_id;
        this.uuid = uuid;
        this.html_body = html_body;
        this.is_task = is_task;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDeleted() {
        return this.deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Integer getFolder_id() {
        return this.folder_id;
    }

    public void setFolder_id(Integer folder_id) {
        this.folder_id = folder_id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Long getDate() {
        return this.date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getFlags() {
        return this.flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getSender_list() {
        return this.sender_list;
    }

    public void setSender_list(String sender_list) {
        this.sender_list = sender_list;
    }

    public String getTo_list() {
        return this.to_list;
    }

    public void setTo_list(String to_list) {
        this.to_list = to_list;
    }

    public String getCc_list() {
        return this.cc_list;
    }

    public void setCc_list(String cc_list) {
        this.cc_list = cc_list;
    }

    public String getBcc_list() {
        return this.bcc_list;
    }

    public void setBcc_list(String bcc_list) {
        this.bcc_list = bcc_list;
    }

    public String getReply_to_list() {
        return this.reply_to_list;
    }

    public void setReply_to_list(String reply_to_list) {
        this.reply_to_list = reply_to_list;
    }

    public Integer getAttachment_count() {
        return this.attachment_count;
    }

    public void setAttachment_count(Integer attachment_count) {
        this.attachment_count = attachment_count;
    }

    public Long getInternal_date() {
        return this.internal_date;
    }

    public void setInternal_date(Long internal_date) {
        this.internal_date = internal_date;
    }

    public String getMessage_id() {
        return this.message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getPreview() {
        return this.preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getMime_type() {
        return this.mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public Integer getNormalized_subject_hash() {
        return this.normalized_subject_hash;
    }

    public void setNormalized_subject_hash(Integer normalized_subject_hash) {
        this.normalized_subject_hash = normalized_subject_hash;
    }

    public Integer getEmpty() {
        return this.empty;
    }

    public void setEmpty(Integer empty) {
        this.empty = empty;
    }

    public Integer getRead() {
        return this.read;
    }

    public void setRead(Integer read) {
        this.read = read;
    }

    public Integer getFlagged() {
        return this.flagged;
    }

    public void setFlagged(Integer flagged) {
        this.flagged = flagged;
    }

    public Integer getAnswered() {
        return this.answered;
    }

    public void setAnswered(Integer answered) {
        this.answered = answered;
    }

    public Integer getForwarded() {
        return this.forwarded;
    }

    public void setForwarded(Integer forwarded) {
        this.forwarded = forwarded;
    }

    public Integer getMessage_part_id() {
        return this.message_part_id;
    }

    public void setMessage_part_id(Integer message_part_id) {
        this.message_part_id = message_part_id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHtml_body() {
        return this.html_body;
    }

    public void setHtml_body(String html_body) {
        this.html_body = html_body;
    }

    public Integer getIs_task() {
        return this.is_task;
    }

    public void setIs_task(Integer is_task) {
        this.is_task = is_task;
    }

    /**
     * Convenient call for
     * {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must
     * attached to an entity context.
     */
    public void delete() {
        // Guards against a detached object so the failure is a DaoException naming the cause
        // rather than a NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for
     * {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must
     * attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this object's fields from its stored row, discarding unsaved edits.
        myDao.refresh(this);
    }

    /**
     * Convenient call for
     * {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must
     * attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current fields back to the row with the same key.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears the cached DAO, returning the object to the detached state.
        myDao = daoSession != null ? daoSession.getMailMessagesDao() : null;
    }

    /**
     * 从数据库读数据
     * 
     * @param cursor
     * @throws MessagingException
     */
    public void populateFromGetMessageCursor(Cursor cursor) throws MessagingException {
        // Reads columns by index, not by name, so the caller's query must select them in exactly
        // this order; the highest index used is 24, so the cursor needs at least 25 columns.
        String subject = cursor.getString(0);
        // A NULL subject becomes an empty string, so getSubject returns non-null right after this
        // call.
        setSubject(subject == null ? "" : subject);
        setSender_list(cursor.getString(1));
        // getLong returns a primitive, so date is non-null after this call, unlike the fields this
        // method leaves untouched.
        setDate(cursor.getLong(2));
        // internal_date comes from column 11, out of sequence with its neighbours; the index
        // mapping follows the query's column order, not field order.
        setInternal_date(cursor.getLong(11));
        setUid(cursor.getString(3));
        cursor.getString(4);
        // Overwrites any existing id with column 5; a later update or delete targets the row with
        // this id.
        setId(cursor.getInt(5));
        // Recipient lists come from columns 6 to 9 as stored strings; no parsing happens here.
        setTo_list(cursor.getString(6));
        setCc_list(cursor.getString(7));
        setBcc_list(cursor.getString(8));
        setReply_to_list(cursor.getString(9));
        // Integer columns go through getInt, so every integer field set here is boxed from a
        // primitive and is not null afterwards.
        setAttachment_count(cursor.getInt(10));
        String preview = cursor.getString(14);
        // Like subject, a NULL preview becomes an empty string.
        setPreview(preview == null ? "" : preview);
        // Columns 17 to 21 supply deleted, read, flagged, answered and forwarded in that order.
        setDeleted(cursor.getInt(17));
        setRead(cursor.getInt(18));
        setFlagged(cursor.getInt(19));
        setAnswered(cursor.getInt(20));
        setForwarded(cursor.getInt(21));
        setMime_type(cursor.getString(23));
        setIs_task(cursor.getInt(24));
    }
    // KEEP METHODS - put your custom methods here

}
