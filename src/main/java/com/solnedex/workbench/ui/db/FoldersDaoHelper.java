/*
 * Wraps the greenDAO folders DAO in one shared helper that stores, lists and looks up mail
 * folders. The DAO is fetched once, when the helper is built. Every method checks it for null, so
 * if that fetch failed, writes do nothing and reads return null or 0. Inserts report a
 * folder-create event through notifyEventBus, and a failed batch insert reports a failure event
 * instead.
 */
package com.solnedex.workbench.ui.db;

import com.solnedex.workbench.ui.mail.IEventType;
import com.solnedex.workbench.ui.mail.MailFolderCreateEvent;
import com.solnedex.workbenck.data.greenDao.db.bean.Folders;
import com.solnedex.workbenck.data.greenDao.db.dao.FoldersDao;
import com.solnedex.workbenck.data.greenDao.db.helper.AddressBookHelper;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FoldersDaoHelper implements IDaoHelper {

    private static final String LOG_TAG = "FolderDaoHelper";

    private static FoldersDaoHelper instance;

    private FoldersDao folderDao;

    public FoldersDao getFolderDao() {
        return folderDao;
    }

    public void setFolderDao(FoldersDao folderDao) {
        this.folderDao = folderDao;
    }

    private FoldersDaoHelper() {
        try {
            // A failure here is only printed; folderDao stays null and the helper is still
            // created.
            folderDao = AddressBookHelper.getInstance().getDaoSession().getFoldersDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FoldersDaoHelper getInstance() {
        if (instance == null) {
            instance = new FoldersDaoHelper();
        }
        return instance;
    }

    @Override
    public <T> void addData(T data) {
        try {
            if (folderDao != null) {
                if (data != null) {
                    // insertOrReplace replaces any row with the same primary key. Data that is not
                    // a Folders throws ClassCastException here, which is swallowed with no event.
                    // Other exceptions propagate.
                    folderDao.insertOrReplace((Folders) data);
                    notifyEventBus(new MailFolderCreateEvent());
                }
            }
        } catch (ClassCastException e) {
            //just catch it
        }
    }

    @Override
    public <T> void updateData(T dataList) {
        //TODO need to be implement
    }

    @Override
    public void deleteData(String key) {
        //TODO need to be implement
    }

    @Override
    public <T> void deleteList(Iterable<T> dataList) {
        //TODO need to be implement
    }

    @Override
    public <T> T getDataById(String id) {
        //TODO need to be implement
        return null;
    }

    /**
     * query all folders
     */
    @Override
    public List getAllData() {
        List<Folders> list = null;
        if (folderDao != null) {
            QueryBuilder<Folders> qb = folderDao.queryBuilder();
            list = qb.list();
        }
        return list;
    }

    public List getMoveableFolder() {
        List<Folders> list = null;
        if (folderDao != null) {
            QueryBuilder<Folders> qb = folderDao.queryBuilder();
            // Same query as getAllData: no filter is applied, so every folder is returned.
            list = qb.list();
        }
        return list;
    }

    @Override
    public boolean hasKey(String key) {
        //TODO need to be implement
        return false;
    }

    @Override
    public <T> void addList(Iterable<T> list) {
        try {
            if (folderDao != null) {
                if (list != null) {
                    // Writes all folders in one transaction. An Iterable that is not a List fails
                    // this cast, and the catch turns that, like any other exception, into a
                    // FOLDER_CREATE_FAILED event.
                    folderDao.insertOrReplaceInTx((List<Folders>) list);
                    notifyEventBus(new MailFolderCreateEvent());
                }
            }
        } catch (Exception e) {
            notifyEventBus(new MailFolderCreateEvent(MailFolderCreateEvent.FOLDER_CREATE_FAILED));
        }
    }

    @Override
    public long getTotalCount() {
        //TODO need to be implement
        return 0;
    }

    @Override
    public void deleteAll() {
        if (folderDao != null) {
            folderDao.deleteAll();
        }
    }

    @Override
    public void notifyEventBus(IEventType events) {
    }

    public int getFolderId(String filderName) {
        // The result is 0 when the DAO is missing or no folder has this name. When several folders
        // share the name, the first row returned wins.
        int id = 0;
        if (folderDao != null) {
            QueryBuilder<Folders> qb = folderDao.queryBuilder();
            qb.where(FoldersDao.Properties.Name.eq(filderName));
            if (qb.list().size() > 0) {
                id = qb.list().get(0).getId();
            }
        }
        return id;
    }

    public String getFolderNameById(long folderId) {
        if (folderDao != null) {
            QueryBuilder<Folders> qb = folderDao.queryBuilder();
            qb.where(FoldersDao.Properties.Id.eq(folderId));
            if (qb.list().size() > 0) {
                return qb.list().get(0).getName();
            }
        }
        return null;
    }

    public void release() {
        // Clears only the static reference, so the next getInstance builds a new helper and
        // fetches the DAO again.
        instance = null;
    }

}
