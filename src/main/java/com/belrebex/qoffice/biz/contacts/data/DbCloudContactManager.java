/*
 * Stores cloud contacts in the local CloudContactEntity table. Writes, deletes and clears are
 * posted to the supplied Handler and run later on its thread, while query reads synchronously on
 * the caller's thread. A query made right after refresh or a delete may therefore not yet see the
 * change. Each operation does nothing when DatabaseManager has no DaoSession at the time it runs.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.os.Handler;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.generator.CloudContactEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;

import java.util.ArrayList;
import java.util.List;

public class DbCloudContactManager {
    private Handler mHandler;

    public DbCloudContactManager(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void refresh(final List<CloudContactVo> list) {
        // The entities are built on the caller's thread at call time, so the posted task does not
        // iterate the caller's list.
        final List<CloudContactEntity> saveList = new ArrayList<>();

        for (CloudContactVo vo : list) {
            saveList.add(vo.getDbEntity());
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    // insertOrReplace upserts by key, so contacts already stored but absent from
                    // this list remain.
                    daoSession.getCloudContactEntityDao().insertOrReplaceInTx(saveList);
                }
            }
        });
    }

    public List<CloudContactVo> query() {
        // Returns an empty list, never null, when there is no session or the table is empty.
        List<CloudContactVo> result = new ArrayList<>();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<CloudContactEntity> list = daoSession.getCloudContactEntityDao().loadAll();
            for (CloudContactEntity contactsEntity : list) {
                result.add(new CloudContactVo(contactsEntity));
            }
        }

        return result;
    }

    /**
     * The ids are the entity keys, and the list is read when the posted task runs.
     */
    public void delById(final List<Long> idList) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getCloudContactEntityDao().deleteByKeyInTx(idList);
                }
            }
        });
    }

    /**
     * Clears the whole table on the handler thread.
     */
    public void delAll() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getCloudContactEntityDao().deleteAll();
                }
            }
        });
    }
}
