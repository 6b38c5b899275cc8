/*
 * Decides whether a user's phone number should be hidden, using a per-organization config map that
 * the constructor reads once from user preferences as JSON keyed by org id. Each config entry
 * lists department ids whose members have hidden numbers. isHidePhoneUser looks up every org and
 * department membership of the given id in the database and checks each one against that map.
 * Preference changes made after construction are not seen by an existing instance, because
 * loadData runs only from the constructor.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.utils.JsonUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.qoffice.biz.contacts.data.IHidePhoneUserManager;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HidePhoneUserManager implements IHidePhoneUserManager {
    private TreeMap<Long, OrgConfVo> mOrgConfig = null;

    public HidePhoneUserManager() {
        loadData();
    }

    private void loadData() {
        String hidePhone = PreferenceUtil.getUserPrefs().getStringValue("org_setting_map");
        if (!TextUtils.isEmpty(hidePhone)) {
            TreeMap<Long, OrgConfVo> longOrgDetailVoTreeMap =
                    (TreeMap<Long, OrgConfVo>) JsonUtils.fromJson(hidePhone, new TypeToken<TreeMap<Long, OrgConfVo>>() {
                    }.getType());
            // If the stored JSON parses to null, mOrgConfig stays null and isHidePhoneUser then
            // treats every user as not hidden.
            if (longOrgDetailVoTreeMap != null) {
                mOrgConfig = longOrgDetailVoTreeMap;
            }
        } else {
            mOrgConfig = new TreeMap<>();
        }
    }

    /**
     * 判断此人是否隐藏手机号
     */
    @Override
    public boolean isHidePhoneUser(String bindMobile) {
        if (TextUtils.isEmpty(bindMobile)) {
            return false;
        }
        // The argument is compared with the logged-in uid, so the current user's own number is
        // never reported as hidden.
        if (bindMobile.equals(LoginDataManager.getInstance().getUid())) {
            return false;
        }
        // Long.valueOf throws NumberFormatException when the argument is not numeric. Each
        // returned UserVo carries one org id with that user's department ids in it.
        List<UserVo> userVos = DatabaseManager.getInstance().getDao().queryUsersAndDepartmentIds(Long.valueOf(bindMobile));
        if (CollectionUtils.isNotEmpty(userVos)) {
            for (UserVo userVo : userVos) {
                if (mOrgConfig != null && mOrgConfig.get(userVo.orgId) != null) {
                    ArrayList<Long> hideMobileDepts = mOrgConfig.get(userVo.orgId).getHideMobileDepts();
                    if (CollectionUtils.isNotEmpty(hideMobileDepts)) {
                        for (Long departmentId : hideMobileDepts) {
                            // A department id of 0 hides everyone in the org. For example, if org
                            // 5 maps to [0], any user with a row in org 5 returns true whatever
                            // their departments are.
                            if (departmentId == 0L) {
                                return true;
                            } else {
                                // Otherwise the user matches only if one of their department ids
                                // equals a listed id.
                                for (Long userDepartmentId : userVo.departmentIds) {
                                    if (departmentId.equals(userDepartmentId)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }
}
