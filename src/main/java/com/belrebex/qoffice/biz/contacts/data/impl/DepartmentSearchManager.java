package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.component.utils.text.PinyinMatcher;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;

import java.util.ArrayList;
import java.util.List;

/** Searches the departments of the user's organisations by name, its pinyin or initials. */
public class DepartmentSearchManager {

    /** At most maxCount departments; the first of each organisation is marked (the row shows the organisation). */
    public List<ViewItem> searchDeptItems(List<Long> orgIds, String query, int maxCount) {
        List<ViewItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(query) || orgIds == null) {
            return items;
        }
        for (Long orgId : orgIds) {
            List<BranchVo> departments = DatabaseManager.getInstance().getOrgStorage().queryDepartments(orgId);
            OrganizationVo org = DatabaseManager.getInstance().getOrgStorage().getOrgById(orgId);
            boolean first = true;
            for (int i = 0; departments != null && i < departments.size() && items.size() < maxCount; i++) {
                BranchVo department = departments.get(i);
                if (PinyinMatcher.match(null, department.name, query, new StringBuffer())) {
                    department.orgName = org == null ? null : org.name;
                    ViewItem item = new ViewItem();
                    item.type = 15;
                    item.branchVo = department;
                    item.isFirstItem = first;
                    first = false;
                    items.add(item);
                }
            }
        }
        return items;
    }

    /** Every matching department, in the background; the answer (or the failure) comes on the main thread. */
    public void searchAllDepartment(final List<Long> orgIds, final String query, final DataCallback<List<ViewItem>> callback) {
        TaskRunner.create(() -> searchDeptItems(orgIds, query, Integer.MAX_VALUE), callback).start();
    }
}
