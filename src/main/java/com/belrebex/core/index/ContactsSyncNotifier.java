package com.belrebex.core.index;

import android.database.DataSetObservable;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.entity.ShareUser;
import com.belrebex.core.db.generator.User;
import com.belrebex.core.index.manager.IndexManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tells who shows or searches contacts that the local contacts changed: the search index forgets
 * the organisations concerned, and the registered observers are notified.
 */
public enum ContactsSyncNotifier {
    INSTANCE;

    private final DataSetObservable contactsObserver = new DataSetObservable();
    private final IndexManager indexManager = new IndexManager();
    private final SearchIndex searchIndex = new SearchIndex();
    private final MessageIndex messageIndex = new MessageIndex(true);
    private final ShareIndexer shareIndexer = new ShareIndexer();

    public static ContactsSyncNotifier getInstance() {
        return INSTANCE;
    }

    public DataSetObservable getContactsObserver() {
        return contactsObserver;
    }

    public IndexManager getIndexManager() {
        return indexManager;
    }

    /** The index of the shared organisations' members. */
    public static ShareIndexer getShareIndexer() {
        return INSTANCE.shareIndexer;
    }

    /** The index of the group chats' messages. */
    public MessageIndex getMessageIndex() {
        return messageIndex;
    }

    public SearchIndex getSearchIndex() {
        return searchIndex;
    }

    /** Members of the user's organisations were stored (batch: a large one; end: the sync is over). */
    public void notifyContactsChanged(List<User> users, boolean batch, boolean end) {
        Set<Long> orgIds = new HashSet<>();
        for (User user : users) {
            orgIds.add(user.getOrgId());
        }
        changed(orgIds, end);
    }

    /** Members of shared organisations were stored. */
    public void notifyContactsSync(List<ShareUser> users, boolean batch, boolean end) {
        for (ShareUser user : users) {
            indexManager.invalidateShared(user.getOrgId());
        }
        if (end) {
            contactsObserver.notifyChanged();
        }
    }

    private void changed(Set<Long> orgIds, boolean end) {
        for (Long orgId : orgIds) {
            indexManager.invalidate(orgId);
        }
        if (end) {
            contactsObserver.notifyChanged();
        }
    }

    /** The shared organisations' part of the index: read again when their members changed. */
    public class ShareIndexer {
        public volatile boolean isIndexing;

        public ShareIndexer getIndexHelper() {
            return this;
        }

        /** Forgets every shared organisation's members, so that the next search reads them again. */
        public void rebuild() {
            for (Long orgId : DatabaseManager.getInstance().getDbShareContactManager().queryOrgIds()) {
                indexManager.invalidateShared(orgId);
            }
        }

        public void refresh() {
            rebuild();
        }
    }
}
