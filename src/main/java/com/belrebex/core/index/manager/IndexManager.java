package com.belrebex.core.index.manager;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.entity.ShareUser;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.ShareUserDao;
import com.belrebex.core.db.generator.User;
import com.belrebex.core.db.generator.UserDao;
import com.belrebex.core.index.task.IndexState;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The contacts search index: each organisation's members as read from the local database, kept
 * in memory for matching by name, pinyin, initials and numbers. An organisation is read on its
 * first search and read again after it changed.
 */
public class IndexManager {
    private final Map<Long, List<UserVo>> index = new ConcurrentHashMap<>();
    private final Indexer indexer = new Indexer();
    private int generation;

    public Indexer getIndexer() {
        return indexer;
    }

    /** The indexed members of an organisation (shared: of a shared organisation). */
    public List<UserVo> getUsers(long orgId, boolean shared) {
        long key = shared ? -orgId : orgId;
        List<UserVo> users = index.get(key);
        if (users == null) {
            int seen;
            synchronized (this) {
                seen = generation;
            }
            List<UserVo> read = new ArrayList<>();
            DaoSession session = DatabaseManager.getInstance().getDaoSession();
            if (session != null && shared) {
                for (ShareUser user : session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.OrgId.eq(orgId)).list()) {
                    read.add(new UserVo().setFromDb(user));
                }
            } else if (session != null) {
                for (User user : session.getUserDao().queryBuilder().where(UserDao.Properties.OrgId.eq(orgId)).list()) {
                    read.add(new UserVo().setFromDb(user));
                }
            }
            users = Collections.unmodifiableList(read);
            synchronized (this) {
                if (session != null && seen == generation) {
                    index.put(key, users);
                }
            }
        }
        return users;
    }

    /** Forgets the members of an organisation, so that the next search reads them again. */
    public void invalidate(long orgId) {
        synchronized (this) {
            generation++;
            index.remove(orgId);
        }
    }

    /** Forgets the members of a shared organisation. */
    public void invalidateShared(long orgId) {
        synchronized (this) {
            generation++;
            index.remove(-orgId);
        }
    }

    /** Keeps only the given organisations and reads them again in the background. */
    public void rebuild(final List<Long> orgIds) {
        synchronized (this) {
            generation++;
            index.clear();
        }
        indexer.start(new Runnable() {
            @Override
            public void run() {
                for (Long orgId : orgIds) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    getUsers(orgId, false);
                }
            }
        });
    }

    /** The background thread that reads the index. */
    public static class Indexer {
        private Thread thread;

        synchronized void start(final Runnable work) {
            cancel();
            IndexState.indexing = true;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        work.run();
                    } finally {
                        synchronized (Indexer.this) {
                            if (thread == null || thread == Thread.currentThread()) {
                                IndexState.indexing = false;
                            }
                        }
                    }
                }
            }, "contacts-indexer");
            thread.start();
        }

        public synchronized void cancel() {
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
        }
    }
}
