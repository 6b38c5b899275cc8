package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.core.index.ContactsSyncNotifier;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.component.utils.text.PinyinMatcher;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Searches the members of the user's organisations (or of the shared ones) in the contacts search
 * index: by name, by pinyin or its initials, and by mobile, short or work number. Each person
 * comes once; the results of a query are kept until {@link #clear()}.
 */
public class UserSearchManager {
    private final Map<String, List<ViewItem>> results = new HashMap<>();

    /** At most maxCount matches in the given organisations (only selectOrgId's when not null). */
    public synchronized List<ViewItem> searchUserItems(Long selectOrgId, List<Long> orgIds, boolean shared, String query, int maxCount) {
        String key = shared + "|" + selectOrgId + "|" + orgIds + "|" + query + "|" + maxCount;
        List<ViewItem> cached = results.get(key);
        if (cached != null) {
            return new ArrayList<>(cached);
        }
        List<ViewItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(query) || orgIds == null) {
            return items;
        }
        Set<Long> seen = new HashSet<>();
        for (Long orgId : orgIds) {
            if (selectOrgId != null && !selectOrgId.equals(orgId)) {
                continue;
            }
            for (UserVo user : ContactsSyncNotifier.INSTANCE.getIndexManager().getUsers(orgId, shared)) {
                if (items.size() >= maxCount) {
                    break;
                }
                if (!seen.contains(user.uid) && matches(user, query)) {
                    seen.add(user.uid);
                    items.add(new ViewItem(shared ? 21 : 1, user));
                }
            }
        }
        results.put(key, items);
        return new ArrayList<>(items);
    }

    /** As searchUserItems, in the background; the answer (or the failure) comes on the main thread. */
    public void searchAllUser(final List<Long> orgIds, final boolean shared, final String query, final int maxCount, boolean forSel,
                              final DataCallback<List<ViewItem>> callback) {
        TaskRunner.create(() -> searchUserItems(null, orgIds, shared, query, maxCount), callback).start();
    }

    public synchronized void clear() {
        results.clear();
    }

    private static boolean matches(UserVo user, String query) {
        if (PinyinMatcher.match(user.getNamePinyinUnits(), user.name, query, new StringBuffer())) {
            return true;
        }
        for (String number : new String[]{user.mobile, user.shortNum, user.workPhone, user.mainPhone}) {
            if (number != null && number.contains(query)) {
                return true;
            }
        }
        return false;
    }
}
