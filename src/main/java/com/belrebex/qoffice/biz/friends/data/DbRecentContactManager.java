package com.belrebex.qoffice.biz.friends.data;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.generator.RecentContact;
import com.belrebex.core.db.generator.RecentContactDao;

import java.util.ArrayList;
import java.util.List;

/** The stored requests of people who asked to become the user's friends. */
public class DbRecentContactManager {

    /** Newest first; empty without a database. */
    public List<RecentContact> queryAll() {
        if (DatabaseManager.getInstance().getDaoSession() == null) {
            return new ArrayList<>();
        }
        return DatabaseManager.getInstance().getDaoSession().getRecentContactDao().queryBuilder()
                .orderDesc(RecentContactDao.Properties.Time).list();
    }
}
