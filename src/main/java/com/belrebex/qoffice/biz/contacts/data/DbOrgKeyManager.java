/*
 * Caches per-organisation key entries in the local OrgKeyEntity table. query filters rows by org
 * id and reads synchronously on the caller's thread. refresh builds entities at call time and
 * upserts them on the supplied Handler's thread, so a query right after a refresh may not see the
 * new rows.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.os.Handler;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.entity.OrgKeyEntity;
import com.belrebex.core.db.generator.OrgKeyEntityDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;

import java.util.ArrayList;
import java.util.List;

public class DbOrgKeyManager {
    private Handler mHandler;

    public DbOrgKeyManager(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Returns null, not an empty list, when there is no session or no rows match orgId.
     */
    public List<OrgKeyVo> query(long orgId) {
        List<OrgKeyVo> resultList = null;
        if (DatabaseManager.getInstance().getDaoSession() != null) {
            List<OrgKeyEntity> resultEntityList = DatabaseManager.getInstance().getDaoSession().getOrgKeyEntityDao().queryBuilder()
                    .where(OrgKeyEntityDao.Properties.OrgId.eq(orgId)).list();
            if (resultEntityList != null && resultEntityList.size() > 0) {
                resultList = new ArrayList<>();
                for (OrgKeyEntity entity : resultEntityList) {
                    OrgKeyVo vo = new OrgKeyVo();
                    // The stored keyId becomes the view object's id, and refresh applies the same
                    // mapping in reverse.
                    vo.setId(entity.getKeyId());
                    vo.setKey(entity.getKey());
                    resultList.add(vo);
                }
            }
        }
        return resultList;
    }

    /**
     * Upserts only: stored keys for this org that are absent from the list, and rows of other
     * orgs, are kept. A null list posts nothing, and an empty list posts a task that writes
     * nothing.
     */
    public void refresh(long orgId, List<OrgKeyVo> orgKeyVo) {
        if (orgKeyVo != null) {
            final List<OrgKeyEntity> dbList = new ArrayList<>();
            for (OrgKeyVo vo : orgKeyVo) {
                OrgKeyEntity entity = new OrgKeyEntity();
                // The org id is stamped on each row because query filters by it.
                entity.setOrgId(orgId);
                entity.setKey(vo.getKey());
                entity.setKeyId(vo.getId());
                dbList.add(entity);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                    if (daoSession != null) {
                        if (dbList.size() > 0) {
                            daoSession.getOrgKeyEntityDao().insertOrReplaceInTx(dbList);
                        }
                    }
                }
            });
        }
    }
}
