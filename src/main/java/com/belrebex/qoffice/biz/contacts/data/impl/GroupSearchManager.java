package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.core.search.ContactsSync;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.common.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/** Searches the user's groups by their name or a member's name (or its pinyin), in the group search index. */
public class GroupSearchManager {

    public List<ViewItem> searchGroupItems(String query, int maxCount) {
        List<ViewItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            return items;
        }
        for (Long id : ContactsSync.contactsSyncNotifier.getSearchIndex().search(query, false)) {
            GroupVo group = ServiceLocator.getInstance().getGroupManager().getGroup(id);
            if (group != null && items.size() < maxCount) {
                ViewItem item = new ViewItem();
                item.type = 7;
                item.tribItemVO = group;
                items.add(item);
            }
        }
        return items;
    }

    /** Every matching group, in the background; the answer (or the failure) comes on the main thread. */
    public void searchAllGroup(final String query, final DataCallback<List<ViewItem>> callback) {
        TaskRunner.create(() -> searchGroupItems(query, Integer.MAX_VALUE), callback).start();
    }
}
