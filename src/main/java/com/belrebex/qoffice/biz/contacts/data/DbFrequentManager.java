/*
 * Caches frequent users in the local FrequentUserEntity table. Every write is posted to the
 * supplied Handler and runs later on its thread, while query reads synchronously on the caller's
 * thread. A single-user refresh upserts one row, delete removes one row by uid, and the list
 * refresh replaces the whole table. Each operation skips silently when no DaoSession exists at the
 * time it runs.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.os.Handler;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.FrequentUserEntity;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;

import java.util.ArrayList;
import java.util.List;

public class DbFrequentManager {
    private Handler mHandler;

    public DbFrequentManager(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * The entity is taken from frequentUser on the handler thread when the task runs, not at call time.
     */
    public void refresh(final FrequentUserVo frequentUser) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // Upserts one row, leaving the other stored users unchanged.
                    daoSession.getFrequentUserEntityDao().insertOrReplace(frequentUser.getGroupFromDb());
                }
            }
        });
    }

    public void delete(final String uid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // The uid is used directly as the entity key.
                    daoSession.getFrequentUserEntityDao().deleteByKey(uid);
                }
            }
        });
    }

    /**
     * A null list is ignored and leaves the table unchanged, while an empty list clears it.
     */
    public void refresh(List<FrequentUserVo> list) {
        if (list != null) {
            // Unlike the single-user refresh, the entities are taken at call time, before posting.
            final List<FrequentUserEntity> dbList = new ArrayList<>();
            for (FrequentUserVo vo : list) {
                dbList.add(vo.getGroupFromDb());
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                    if (daoSession != null) {
                        // The table is cleared first, so users not in the new list are dropped.
                        // The insert then runs as its own transaction after the clear.
                        daoSession.getFrequentUserEntityDao().deleteAll();
                        if (dbList.size() > 0) {
                            daoSession.getFrequentUserEntityDao().insertOrReplaceInTx(dbList);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null, not an empty list, when there is no session or the table has no rows, so
     * callers must check for null.
     */
    public List<FrequentUserVo> query() {
        List<FrequentUserVo> voList = null;
        if (DatabaseManager.getInstance().getDaoSession() != null) {
            List<FrequentUserEntity> frequentContactsEntities = DatabaseManager.getInstance().getDaoSession().getFrequentUserEntityDao().loadAll();
            if (frequentContactsEntities != null && frequentContactsEntities.size() > 0) {
                voList = new ArrayList<>();
                for (FrequentUserEntity entity : frequentContactsEntities) {
                    FrequentUserVo vo = new FrequentUserVo();
                    vo.setGroupFromDb(entity);
                    voList.add(vo);
                }
            }
        }
        return voList;
    }

}
