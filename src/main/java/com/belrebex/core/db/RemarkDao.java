package com.belrebex.core.db;

import android.text.TextUtils;

import com.belrebex.core.db.entity.RemarkEntity;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.core.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/** The user's remarks on people, kept in the user's preferences. */
public class RemarkDao {

    private static String key(long orgId, String uid) {
        return "remark_" + orgId + "_" + uid;
    }

    /** The remarks on this person (none or one). */
    public void get(long orgId, String uid, DataCallback<List<RemarkEntity>> callback) {
        List<RemarkEntity> remarks = new ArrayList<>();
        String remark = PreferenceUtil.getUserInstance().getString(key(orgId, uid));
        if (!TextUtils.isEmpty(remark)) {
            remarks.add(new RemarkEntity(orgId, uid, remark));
        }
        callback.onDataReceived(remarks);
    }

    public void put(long orgId, String uid, String remark) {
        PreferenceUtil.getUserInstance().putString(key(orgId, uid), remark);
    }
}
