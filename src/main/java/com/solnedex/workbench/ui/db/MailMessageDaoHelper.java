package com.solnedex.workbench.ui.db;

import com.solnedex.workbench.ui.mail.IEventType;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;
import com.solnedex.workbenck.data.greenDao.db.dao.MailMessagesDao;
import com.solnedex.workbenck.data.greenDao.db.helper.AddressBookHelper;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The constructor is public, so instances other than the cached one from getInstance can exist.
 */
public class MailMessageDaoHelper implements IDaoHelper {

    private static final String LOG_TAG = MailMessageDaoHelper.class.getSimpleName();

    private static MailMessageDaoHelper instance;

    private MailMessagesDao mailMessagesDao;

    public MailMessagesDao getMailMessageDao() {
        return mailMessagesDao;
    }

    public void setMailMessagesDao(MailMessagesDao mailMessagesDao) {
        this.mailMessagesDao = mailMessagesDao;
    }

    /**
     * If the session lookup throws, mailMessagesDao stays null; queries then return null or 0 and
     * deleteAll does nothing.
     */
    public MailMessageDaoHelper() {
        try {
            mailMessagesDao = AddressBookHelper.getInstance().getDaoSession().getMailMessagesDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MailMessageDaoHelper getInstance() {
        if (instance == null) {
            instance = new MailMessageDaoHelper();
        }
        return instance;
    }

    @Override
    public <T> void addData(T data) {
        //TODO need to be implement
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

    @Override
    public List getAllData() {
        List<MailMessages> list = null;
        if (mailMessagesDao != null) {
            QueryBuilder<MailMessages> qb = mailMessagesDao.queryBuilder();
            // Highest Uid first.
            qb.orderDesc(MailMessagesDao.Properties.Uid);
            list = qb.list();
        }
        return list;
    }

    public <T> T getDataByUid(String uid) {
        if (mailMessagesDao != null) {
            QueryBuilder<MailMessages> qb = mailMessagesDao.queryBuilder();
            qb.where(MailMessagesDao.Properties.Uid.eq(uid));
            // Unchecked cast: T must be MailMessages, or the caller fails on assignment. With
            // several matches, the first row returned is used, since no order is set.
            List<T> list = (List<T>) qb.list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    public List getData(int folderId) {
        List<MailMessages> list = null;
        if (mailMessagesDao != null) {
            QueryBuilder<MailMessages> qb = mailMessagesDao.queryBuilder();
            // Rows with a null Uid are excluded; results are newest Uid first. Returns null when
            // there is no DAO.
            qb.where(MailMessagesDao.Properties.Folder_id.eq(folderId), MailMessagesDao.Properties.Uid.isNotNull());
            qb.orderDesc(MailMessagesDao.Properties.Uid);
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
        //TODO need to be implement
    }

    @Override
    public long getTotalCount() {
        //TODO need to be implement
        return 0;
    }

    @Override
    public void deleteAll() {
        if (mailMessagesDao != null) {
            mailMessagesDao.deleteAll();
        }
    }

    @Override
    public void notifyEventBus(IEventType events) {
        //TODO need to be implement
    }

    public long getUnreadCount(int limit, int folderId) {
        long result = 0;
        // A negative folderId returns 0 without querying.
        if (folderId >= 0) {
            if (mailMessagesDao != null) {
                QueryBuilder<MailMessages> queryBuilder = mailMessagesDao.queryBuilder();
                // Counts rows in this folder whose Read column is 0.
                queryBuilder.where(MailMessagesDao.Properties.Read.eq(0), MailMessagesDao.Properties.Folder_id.eq(folderId));
                if (limit > 0) {
                    queryBuilder.limit(limit);
                }
                result = queryBuilder.buildCount().count();
            }
        }
        return result;
    }

    public List<MailMessages> queryMailForSearch(String content, int limit) {
        QueryBuilder<MailMessages> queryBuilder = mailMessagesDao.queryBuilder();
        // content is wrapped in % wildcards, so a match anywhere in Subject counts, and any % or _
        // inside content also acts as a wildcard.
        queryBuilder.where(MailMessagesDao.Properties.Subject.like("%" + content + "%"));
        if (limit > 0) {
            queryBuilder.limit(limit);
        }
        // Newest Date first; the limit is applied only when it is positive.
        queryBuilder.orderDesc(MailMessagesDao.Properties.Date);
        List<MailMessages> list = null;
        list = queryBuilder.list();
        return list;
    }

    /**
     * Clears only the cached instance; the next getInstance creates a new helper and fetches the
     * DAO again.
     */
    public void release() {
        instance = null;
    }

}
