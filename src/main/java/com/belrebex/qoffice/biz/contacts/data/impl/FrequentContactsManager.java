/*
 * Keeps the user's frequent contacts in an in-memory map keyed by uid, mirrors them to the
 * frequent-contacts table, and exposes them as a sorted list. init loads the table once. Add,
 * delete and sync first call FrequentContactsClient and change the map only after the server
 * reports success. Add, delete and a non-empty sync end in refresh, which rebuilds frequentList on
 * the main thread and posts EventFrequentRefresh, so frequentList lags the map until that task
 * runs. getUsers turns uid strings into FrequentUserVo objects from local stores, reusing any
 * cached object for the same uid.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.component.ComponentContext;
import com.belrebex.core.BaseManager;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.utils.ResultUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.component.aace.wrapper.FrequentVersionHolder;
import com.belrebex.component.thread.pool.TaskExecutor;
import com.belrebex.core.eventbus.EventFrequentRefresh;
import com.belrebex.protocol.frequentcontacts.AddFrequentContactsCallback;
import com.belrebex.protocol.frequentcontacts.DelFrequentContactsCallback;
import com.belrebex.protocol.frequentcontacts.FrequentContactsClient;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.contacts.data.IFrequentContactsManager;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FrequentContactsManager extends BaseManager implements IFrequentContactsManager {

    /**
     * Sorted snapshot for callers. Only refresh's main-thread task rewrites it, and
     * getFrequentList hands out this same instance rather than a copy.
     */
    private List<FrequentUserVo> frequentList = new CopyOnWriteArrayList<>();
    /**
     * Holds the current contacts, keyed by uid string. It is written from protocol callbacks,
     * TaskExecutor threads and the main thread.
     */
    private ConcurrentHashMap<String, FrequentUserVo> mCacheMap            = new ConcurrentHashMap<>();

    /**
     * Makes init load the table only once; recycle resets it so the next init loads again.
     */
    private boolean isInit = false;

    @Override
    public void init() {

        if (isInit) {
            return;
        }

        isInit = true;

        // If the table is empty, the map stays empty and no refresh is posted, so frequentList
        // keeps whatever it held.
        List<FrequentUserVo> list = DatabaseManager.getInstance().getFrequentDao().query();
        if (list != null && list.size() > 0) {
            for (FrequentUserVo vo : list) {
                mCacheMap.put(vo.uid, vo);
            }
            refresh();
        }
    }

    @Override
    public void addFrequentContacts(final List<String> list, final DataCallback<Void> callback) {

        // Empty input reports onException with code 0 and an empty message. A list whose uids are
        // all frequent already does the same below.
        if (list == null || list.size() == 0) {
            callback.onException(0, "");
            return;
        }

        // Only uids not already in the map are sent, so for [a, b] where a is frequent the request
        // carries just [b].
        final ArrayList<String> reqList = new ArrayList<>();
        for (String s : list) {
            if (!isFrequent(s)) {
                reqList.add(s);
            }
        }

        if (reqList.size() == 0) {
            callback.onException(0, "");
            return;
        }

        FrequentContactsClient.get().async_addFrequentContacts(reqList, new AddFrequentContactsCallback() {
            @Override
            protected void process(int result) {
                // On a non-OK result nothing below runs and the map stays unchanged.
                if (ResultUtil.isOk(result, callback)) {

                    // The user lookups and the database write run on a TaskExecutor thread instead
                    // of the protocol callback.
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            List<FrequentUserVo> resultList = getUsers(reqList);
                            if (null != resultList && resultList.size() > 0) {
                                for (FrequentUserVo vo : resultList) {
                                    // Each added contact gets its own timestamp from
                                    // getModifyTime, so a batch added within one millisecond still
                                    // gets distinct values.
                                    vo.modifyTime = getModifyTime();
                                    mCacheMap.put(vo.uid, vo);
                                }
                                // The whole map is passed to the table, not just the new rows.
                                DatabaseManager.getInstance().getFrequentDao().refresh(new ArrayList<FrequentUserVo>(mCacheMap.values()));
                            }
                            // refresh runs even when no uid resolved to a user, so listeners still
                            // get an event.
                            refresh();

                            if (callback != null) {
                                ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onDataReceived(null);
                                    }
                                });
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    public boolean isFrequent(String uid) {
        // ConcurrentHashMap.get throws NullPointerException for a null key; the catch turns that
        // into false, so isFrequent(null) returns false.
        boolean exist = false;
        try {
            if (mCacheMap.get(uid) != null) {
                exist = true;
            }
        } catch (Exception e) {
        }
        return exist;
    }

    @Override
    public void delFrequentContacts(final String uid, final DataCallback<Void> callback) {

        // A null or empty uid returns without calling the callback at all.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        FrequentContactsClient.get().async_delFrequentContacts(uid, new DelFrequentContactsCallback() {
            @Override
            protected void process(int result) {
                if (ResultUtil.isOk(result, callback)) {
                    // The map is updated before refresh is posted, so the rebuilt list already
                    // excludes uid; the table row is deleted afterwards.
                    mCacheMap.remove(uid);
                    refresh();

                    DatabaseManager.getInstance().getFrequentDao().delete(uid);

                    if (callback != null) {
                        ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataReceived(null);
                            }
                        });
                    }

                }
            }
        });
    }

    @Override
    public void syncFrequentContacts(final boolean clear) {

        // No subscribeOn is applied, so this block runs on the thread that calls
        // syncFrequentContacts, including the blocking getFrequentContacts call. Only onNext is
        // moved to the main thread.
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                if (isThereInternetConnection()) {
                    // The version stored under frequentversion_new is sent with the request; clear
                    // sends 0 instead.
                    int version = PreferenceUtil.getInstance().getInt("frequentversion_new");

                    if (clear) {
                        version = 0;
                    }

                    ArrayList<String> result = new ArrayList<>();
                    FrequentVersionHolder versionHolder = new FrequentVersionHolder();
                    int errorCode = FrequentContactsClient.get().getFrequentContacts(version, versionHolder, result);
                    if (errorCode == 0) {
                        // The returned version is saved on any errorCode 0, before deciding
                        // whether to emit.
                        PreferenceUtil.getInstance().putInt("frequentversion_new", versionHolder.getValue());
                        // Example: stored 5 and returned 5 emits nothing; stored 5 and returned 6
                        // emits; a returned 0 always emits. Without a connection or on a non-zero
                        // code, only onComplete fires.
                        if (version != versionHolder.getValue() || versionHolder.getValue() == 0) {
                            emitter.onNext(result);
                        }
                    }
                }
                emitter.onComplete();
            }
        }).map(new Function<List<String>, List<FrequentUserVo>>() {
            @Override
            public List<FrequentUserVo> apply(List<String> uids) throws Exception {

                // An empty uid list maps to an empty list, which onNext then ignores.
                if (uids.size() > 0) {
                    return getUsers(uids);
                }

                return new ArrayList<>();
            }
        })
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<FrequentUserVo>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<FrequentUserVo> list) {
                        // A non-empty result replaces the whole map, whereas add merges into it.
                        // An empty result leaves the existing contacts in place.
                        if (list != null && list.size() > 0) {
                            mCacheMap.clear();
                            for (FrequentUserVo vo : list) {
                                mCacheMap.put(vo.uid, vo);
                            }

                            refresh();

                            // The table gets only the synced list, which at this point equals the
                            // new map contents.
                            DatabaseManager.getInstance().getFrequentDao().refresh(list);
                        }
                    }
                });
    }

    /**
     * Each uid is parsed with Long.valueOf, so a non-numeric uid throws NumberFormatException. The
     * uids are first resolved in one batch query on the user table. Any uid missing from that
     * result is tried through the friend manager, then the user info table, and uids found nowhere
     * are dropped. Example: for [1, 2, 3], where the batch returns 1, the friend lookup finds 2
     * and user info finds 3, the result is [1, 2, 3] with batch hits first. Cached objects are
     * updated in place.
     */
    private List<FrequentUserVo> getUsers(List<String> uids) {
        List<Long> contactsUidList = new ArrayList<>();
        for (String uid : uids) {
            contactsUidList.add(Long.valueOf(uid));
        }
        List<FrequentUserVo> users = new ArrayList<>();

        List<UserVo> userVos = DatabaseManager.getInstance().getUserDao().getUserListByUidsForFrequent(contactsUidList);
        List<String> userPhones = new ArrayList<>();

        if (userVos != null && userVos.size() > 0) {
            for (UserVo vo : userVos) {
                FrequentUserVo fvo = mCacheMap.get(String.valueOf(vo.uid));
                if (fvo == null) {
                    fvo = new FrequentUserVo();
                }
                fvo.setFromUserVo(vo);
                users.add(fvo);
            }

            // A nested scan finds which requested ids the batch query did not return; the cost is
            // ids times rows.
            for (long id : contactsUidList) {
                boolean exists = false;

                for (UserVo userVo : userVos) {
                    if (id == userVo.uid) {
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    userPhones.add(String.valueOf(id));
                }
            }
        } else {
            // When the batch query returns nothing, every uid goes to the fallback lookups.
            userPhones.addAll(uids);
        }

        if (userPhones.size() > 0) {
            for (String uid : userPhones) {
                FriendVo user = ServiceLocator.getInstance().getFriendManager().getFriendByUid(uid);
                if (user != null) {
                    FrequentUserVo fvo = mCacheMap.get(user.getUid());
                    if (fvo == null) {
                        fvo = new FrequentUserVo();
                    }
                    fvo.setFromFriend(user);
                    users.add(fvo);
                } else {
                    UserVo vo = DatabaseManager.getInstance().getUserInfoDao().getUserByUid(Long.valueOf(uid));
                    if (vo != null) {
                        FrequentUserVo fvo = mCacheMap.get(String.valueOf(vo.getUid()));
                        if (fvo == null) {
                            fvo = new FrequentUserVo();
                        }
                        fvo.setFromUserVo(vo);
                        users.add(fvo);
                    }
                }
            }
        }

        return users;
    }


    @Override
    public List<FrequentUserVo> getFrequentList() {
        return frequentList;
    }

    @Override
    public void recycle() {
        mCacheMap.clear();
        frequentList.clear();
        isInit = false;
    }

    private int TIME = 0;
    // 在当前时间上加递增偏移,使连续添加的联系人时间各不相同
    private long getModifyTime() {
        if (TIME == 1000) {
            TIME = 0;
        }
        long time = TIME + System.currentTimeMillis();
        TIME++;
        return time;
    }

    public void refresh() {
        ComponentContext.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The list is built from the map as it is when this posted task runs, not when
                // refresh was called, so queued refreshes all show the latest map. The order comes
                // from FrequentUserVo's own compareTo.
                frequentList.clear();
                List<FrequentUserVo> list = new ArrayList<>();
                for (Iterator<FrequentUserVo> iter = mCacheMap.values().iterator(); iter.hasNext(); ) {
                    FrequentUserVo vo = iter.next();
                    list.add(vo);
                }

                Collections.sort(list);
                frequentList.addAll(list);
                EventBus.getDefault().post(new EventFrequentRefresh());
            }
        });
    }


    @Override
    public int getSize() {
        // Counts the map, which can differ from getFrequentList until a posted refresh has run.
        return mCacheMap.size();
    }
}
