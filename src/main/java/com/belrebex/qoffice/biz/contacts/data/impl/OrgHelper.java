/*
 * Lazily created singleton that caches the signed-in user's organization ids, organization list
 * and org/branch structure list. The ids come either from a comma-joined string in org preferences
 * or from the list passed to updateOrgIds, which also saves them. The organization and structure
 * lists are loaded from the database. getOrgList and getStructList return read-only views backed
 * by copy-on-write lists, so callers see later refreshes, while getOrgIds returns a fresh copy.
 * clear empties every cache, wipes the saved ids and drops the singleton, so the next getInstance
 * rebuilds from preferences and the database.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrgHelper {
    private static OrgHelper instance = null;

    private CopyOnWriteArrayList<Long> orgIds;
    private CopyOnWriteArrayList<OrganizationVo> orgList;
    private List<OrganizationVo> unModifyOrgList;
    private CopyOnWriteArrayList<OrgAndBranchVO> structList;
    private List<OrgAndBranchVO> unModifyStructList;

    private OrgHelper() {
        orgIds = new CopyOnWriteArrayList<>();
        orgList = new CopyOnWriteArrayList<>();
        // The unmodifiable wrapper is backed by orgList itself, so refreshes made through clear
        // and addAll show up in the returned view.
        unModifyOrgList = Collections.unmodifiableList(orgList);
        structList = new CopyOnWriteArrayList<>();
        unModifyStructList = Collections.unmodifiableList(structList);
        // Passing null makes updateOrgIds restore the ids from preferences instead of replacing
        // them.
        updateOrgIds(null);
        updateOrgList();
    }

    public List<Long> getOrgIds() {
        List<Long> realOrgIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(orgIds)) {
            realOrgIds.addAll(orgIds);
        }
        return realOrgIds;
    }

    public List<OrganizationVo> getOrgList() {
        // The database is queried again only while the cache is empty. If it is still empty after
        // that, the empty view is returned.
        if (CollectionUtils.isEmpty(orgList)) {
            updateOrgs();
        }

        return unModifyOrgList;
    }

    public List<OrgAndBranchVO> getStructList() {
        if (CollectionUtils.isEmpty(structList)) {
            updateStructs();
        }

        return unModifyStructList;
    }

    public void updateOrgIds(List<Long> bindOrgIds) {
        if (CollectionUtils.isEmpty(bindOrgIds)) {
            String uRealOrgIds = PreferenceUtil.getOrgPrefs().getString("real_orgids");
            if (!TextUtils.isEmpty(uRealOrgIds)) {
                String[] split = uRealOrgIds.split(",");
                for (String aSplit : split) {
                    // Long.parseLong throws on any piece that is not a number. For example, "1,,2"
                    // splits into an empty piece and fails.
                    long id = Long.parseLong(aSplit);
                    // This path appends to the existing list instead of replacing it, so the
                    // contains check keeps ids from being duplicated.
                    if (!orgIds.contains(id)) {
                        orgIds.add(id);
                    }
                }
            }
        } else {
            // A non-empty argument replaces the whole id list.
            orgIds.clear();
            orgIds.addAll(bindOrgIds);
            long uid = LoginDataManager.getInstance().getCurrentOrgId();
            // If the current org is no longer among the bound ids, the first bound id becomes the
            // current org.
            if (!orgIds.contains(uid)) {
                LoginDataManager.getInstance().setCurrentOrgId(bindOrgIds.get(0));
            }
            // Saved in the form "1,2,3", which the branch above parses back into ids.
            PreferenceUtil.getOrgPrefs().putString("real_orgids", Joiner.on(",").join(bindOrgIds));
        }
    }

    public void updateOrgList() {
        updateOrgs();
        updateStructs();
    }

    public void clear() {
        orgIds.clear();
        orgList.clear();
        structList.clear();
        // Dropping the instance means the next getInstance builds a new helper instead of reusing
        // the emptied one.
        instance = null;
        PreferenceUtil.getOrgPrefs().putString("real_orgids", "");
    }

    private void updateOrgs() {
        List<OrganizationVo> realOrgList = getOrgListFromDB();
        // A null or empty database result leaves the previous cache unchanged rather than clearing
        // it.
        if (CollectionUtils.isNotEmpty(realOrgList)) {
            orgList.clear();
            orgList.addAll(realOrgList);
        }
    }

    public void updateStructs() {
        List<OrgAndBranchVO> realStructList = getStructListFromDB();
        if (CollectionUtils.isNotEmpty(realStructList)) {
            structList.clear();
            structList.addAll(realStructList);
        }
    }

    private List<OrganizationVo> getOrgListFromDB() {
        return DatabaseManager.getInstance().getDao().queryOrg();
    }

    private List<OrgAndBranchVO> getStructListFromDB() {
        String uid = LoginDataManager.getInstance().getUid();
        // Returns null when no one is logged in, and updateStructs treats that as no change.
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        return DatabaseManager.getInstance().getDao().queryMyOrgStruct(Long.valueOf(uid));
    }

    public static OrgHelper getInstance() {
        // The instance is created on the first call, and the lock is taken only while it is still
        // null.
        if (instance == null) {
            synchronized (OrgHelper.class) {
                if (instance == null) {
                    instance = new OrgHelper();
                }
            }
        }
        return instance;
    }
}
