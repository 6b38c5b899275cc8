/*
 * Maps one stored mail folder row to a Java object for the greenDAO layer: boxed fields mirror the
 * columns, getters and setters move values in and out, and delete, refresh and update hand the
 * object to a FoldersDao. That DAO is bound through __setDaoSession, so an object must be attached
 * by that call before any of the three are used, or they throw DaoException. Serializing keeps the
 * column values but drops the session, so a deserialized copy arrives detached.
 */
package com.solnedex.workbenck.data.greenDao.db.bean;

import com.solnedex.workbenck.data.greenDao.db.dao.DaoSession;
import com.solnedex.workbenck.data.greenDao.db.dao.FoldersDao;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class Folders implements Serializable {

    /**
     * Changing this number makes previously serialized Folders objects fail to deserialize;
     * MailMessages uses the same value.
     */
    private static final long serialVersionUID = 536871008L;
    /**
     * Fields are boxed, so a missing value stays null rather than 0; unboxing a null getter result
     * into an int throws NullPointerException.
     */
    private Integer id;
    private String name;
    private Integer last_updated;
    private Integer unread_count;
    private Integer visible_limit;
    private String status;
    private String push_state;
    private Integer last_pushed;
    private Integer flagged_count;
    private Integer integrate;
    private Integer top_group;
    private String poll_class;
    private String push_class;
    private String display_class;
    private String notify_class;
    private String uuid;
    private String type;

    /**
     * Transient, so serialization skips both; myDao is set only through __setDaoSession and is
     * null on any object not attached.
     */
    private transient DaoSession daoSession;
    private transient FoldersDao myDao;

    /**
     * Leaves every field null and the object detached.
     */
    public Folders() {
    }

    /**
     * Takes all 17 values by position in field order; many neighbours share a type (Integer or
     * String), so swapped arguments still compile and land in the wrong column.
     */
    public Folders(Integer id, String name, Integer last_updated, Integer unread_count, Integer visible_limit, String status,String push_state, Integer last_pushed, Integer flagged_count, Integer integrate, Integer top_group, String poll_class, String push_class, String display_class, String notify_class, String uuid, String type) {
        this.id = id;
        this.name = name;
        this.last_updated = last_updated;
        this.unread_count = unread_count;
        this.visible_limit = visible_limit;
        this.status = status;
        this.push_state = push_state;
        this.last_pushed = last_pushed;
        this.flagged_count = flagged_count;
        this.integrate = integrate;
        this.top_group = top_group;
        this.poll_class = poll_class;
        this.push_class = push_class;
        this.display_class = display_class;
        this.notify_class = notify_class;
        this.uuid = uuid;
        this.type = type;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLast_updated() {
        return this.last_updated;
    }

    public void setLast_updated(Integer last_updated) {
        this.last_updated = last_updated;
    }

    public Integer getUnread_count() {
        return this.unread_count;
    }

    public void setUnread_count(Integer unread_count) {
        this.unread_count = unread_count;
    }

    public Integer getVisible_limit() {
        return this.visible_limit;
    }

    public void setVisible_limit(Integer visible_limit) {
        this.visible_limit = visible_limit;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPush_state() {
        return this.push_state;
    }

    public void setPush_state(String push_state) {
        this.push_state = push_state;
    }

    public Integer getLast_pushed() {
        return this.last_pushed;
    }

    public void setLast_pushed(Integer last_pushed) {
        this.last_pushed = last_pushed;
    }

    public Integer getFlagged_count() {
        return this.flagged_count;
    }

    public void setFlagged_count(Integer flagged_count) {
        this.flagged_count = flagged_count;
    }

    public Integer getIntegrate() {
        return this.integrate;
    }

    public void setIntegrate(Integer integrate) {
        this.integrate = integrate;
    }

    public Integer getTop_group() {
        return this.top_group;
    }

    public void setTop_group(Integer top_group) {
        this.top_group = top_group;
    }

    public String getPoll_class() {
        return this.poll_class;
    }

    public void setPoll_class(String poll_class) {
        this.poll_class = poll_class;
    }

    public String getPush_class() {
        return this.push_class;
    }

    public void setPush_class(String push_class) {
        this.push_class = push_class;
    }

    public String getDisplay_class() {
        return this.display_class;
    }

    public void setDisplay_class(String display_class) {
        this.display_class = display_class;
    }

    public String getNotify_class() {
        return this.notify_class;
    }

    public void setNotify_class(String notify_class) {
        this.notify_class = notify_class;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with a DaoException naming the cause when no session was attached, instead of a
        // NullPointerException on myDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the stored row with this object's key; the Java fields keep their values.
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the stored row into this object, overwriting any unsaved changes to its fields.
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current fields back to the stored row matched by the key.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Keeps the session and caches its FoldersDao; a null session clears both, which makes
        // delete, refresh and update throw again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFoldersDao() : null;
    }

}
