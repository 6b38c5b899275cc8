/*
 * Syncs a user's organisations, departments and members from the server into local org storage,
 * and serves lookups of people, departments, frequent departments and admins. A sync runs doSync
 * in the background: checkNew fills a TreeMap of org id to server version, delUnExistOrg drops
 * orgs the server no longer returns, and getUpdateOrgIds picks orgs whose version changed. One
 * ContactWorker thread per picked org fetches the org and its departments, stores them, then asks
 * the server for member data, while doSync waits on a latch for at most WAIT_TIME seconds. Between
 * rounds, state lives in ContactHelper version maps ("latestorgvermap", "orgactivevermap", the
 * user and direct version maps) and in preferences ("contactsSetting", "myfreqdepart",
 * "firstasyncsuccess"). Results reach the UI through EventBus events and through DataCallbacks
 * posted to the main thread, and most query methods return RxJava sources that read storage when
 * subscribed.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.belrebex.component.AppContextHolder;
import com.belrebex.component.ComponentContext;
import com.belrebex.component.aace.model.LongHolder;
import com.belrebex.component.aace.model.SegmentHolder;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.utils.ThreadUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.component.utils.text.PinyinMatcher;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.core.utils.LogUtil;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.core.utils.ResultUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.core.db.DatabaseManager;

import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventFreqDepart;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventOrgUpdated;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.index.ContactsSyncNotifier;
import com.belrebex.core.index.task.IndexState;
import com.belrebex.component.thread.pool.TaskExecutor;
import com.belrebex.protocol.clientsms.ClientSmsClient;
import com.belrebex.protocol.clientsms.GetInstallSmsContentCallback;
import com.belrebex.protocol.clientsms.SendInstallSmsCallback;
import com.belrebex.protocol.contacts.CheckUserFrequentOrgDepartmentCallback;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.DepartmentVo;
import com.belrebex.protocol.contacts.OrgConfVo;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.protocol.contacts.SetUserFrequentOrgDepartmentCallback;
import com.belrebex.protocol.contacts.User;
import com.belrebex.protocol.contacts.UserOrgDepartment;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.ModifyNameCallback;
import com.belrebex.protocol.imlogin.UserHasLoginCallback;
import com.belrebex.protocol.imlogin.UserLoginStatus;
import com.belrebex.protocol.orgadmin.AdminCacheInfo;
import com.belrebex.protocol.orgadminapplycenter.OAApplyUserInfo;
import com.belrebex.protocol.orgjoinapply.JoinOrgApplyInfo;
import com.belrebex.protocol.redpackage.GetActivatedUserCallback;
import com.belrebex.protocol.redpackage.RedPacketClient;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.data.ContactClientWrapper;
import com.belrebex.qoffice.biz.contacts.data.IContactManager;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.component.util.StringUtils;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.AppConfig;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ContactManager implements IContactManager {
    /**
     * In-memory list of frequent departments, mirrored to the "myfreqdepart" preference on each
     * change. getFreqDepartList reloads it from the preference only while it is empty.
     * updateFreDepart replaces it, and queryFreqOrgItems clears and refills it. Membership and
     * removal go through BranchVo.equals.
     */
    private List<BranchVo> frequDepartList = new ArrayList<>();
    /**
     * Only grows: addMyDepartment appends every given entry, duplicates included, and nothing in
     * this class removes them.
     */
    private List<BranchVo> myDepartmentList = new ArrayList<>();
    /**
     * Preference key for the last frequent-department version the server reported.
     * async_checkUserFrequentOrgDepartment compares it with the server's value and rebuilds the
     * frequent list only when the two differ.
     */
    public static final String FREQUDEPARTMENT_VERSION = "frequDepartment_version";
    /**
     * 等待所有的组织更新请求返回时间
     */
    private static final int WAIT_TIME = 60;

    /**
     * Set by checkNew after it compares the server's active-user versions with the stored ones,
     * and read by handleOrgActiveUser, which skips the network calls when it is false. Its initial
     * value of true makes the first round sync active users.
     */
    private boolean needSyncUserState = true;

    /**
     * Entry point for a sync. With no network it stops at once, and shows a toast only for a
     * forced request, so a background sync fails silently. A forced request made within a minute
     * of the last successful round is refused with a toast, while a non-forced request skips that
     * throttle. Otherwise doSync runs through TaskRunner in the "contacts_group" group, and the
     * callback is handed to TaskRunner with it.
     */
    @Override
    public void syncContacts(final boolean force, final DataCallback callback) {
        if (!DensityUtils.hasNetwork()) {
            if (force) {
                ThreadUtils.runOnUiThread(() -> ToastUtils.show(AppContextHolder.getContext(), AppContextHolder.getContext().getString(com.belrebex.uban.R.string.no_network)));
            }
            return;
        }

        // overLimit is true when lastCheckTime is 0 or more than 60,000 ms old. recycle resets it
        // to 0, and doSync sets it only after a round in which at least one org updated.
        if (force && !overLimit()) {
            ThreadUtils.runOnUiThread(() -> ToastUtils.show(AppContextHolder.getContext(), AppContextHolder.getContext().getString(com.belrebex.base.R.string
                    .contacts_sync_fast)));
            return;
        }
        TaskRunner.create(() -> {
            doSync(force);
            return null;
        }, callback).setGroup("contacts_group").setName("syncContacts").start();
    }

    @Override
    public boolean hasNew() {
        ContactsSettingVO settingVO = PreferenceUtil.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (settingVO == null) {
            return false;
        }

        return settingVO.isHasNew();
    }

    @Override
    public void doSync(boolean force) throws Exception {

        LogUtil.info("sync_contacts", "start sync contacts");
        // Filled by checkNew with org id to server version. delUnExistOrg, getUpdateOrgIds and
        // removeUnSuccessOrg read it or trim it. Because it is a TreeMap, the ids later passed to
        // setOrgIds come out in ascending order.
        TreeMap<Long, Long> treeMap = new TreeMap<>();

        //check是否有新数据
        checkNew(force, treeMap);
        LogUtil.info("sync_contacts", "checkNew end");
        ServiceLocator.getInstance().getWebLoginManager().refresh();

        //从网络获取的organization进行比对
        delUnExistOrg(treeMap);

        // An empty map means the user belongs to no org. The round clears the cached org list,
        // records the first sync as successful so needNowUpdate stops forcing updates, and
        // refreshes home; no worker is started.
        if (treeMap.isEmpty()) {
            //如果没有组织数据
            notifyOrgLoadedSuccess();
            OrgHelper.getInstance().clear();
            PreferenceUtil.getInstance().putBoolean("firstasyncsuccess", true);
            ServiceLocator.getInstance().getHomeManager().refresh(-1, true, null);
        } else {
            List<Long> ids = new ArrayList<>(treeMap.keySet());
            LoginDataManager.getInstance().setOrgIds(ids);

            ServiceLocator.getInstance().getPublicAccountManager().refresh();
            ServiceLocator.getInstance().getHomeManager().refresh(-1, true, null);
            ServiceLocator.getInstance().getOrgManager().reload();
            ServiceLocator.getInstance().getContactManager().storeOrgAdminInfoFormNet();
            // Only orgs with a nonzero server version that differs from the stored org version map
            // are picked. hasUpdateEnd is read from storage before any worker runs, so it
            // describes the state left by earlier rounds.
            Set<Long> needUpdateOrg = getUpdateOrgIds(treeMap);
            boolean updateEnd = DatabaseManager.getInstance().getOrgStorage().hasUpdateEnd();
            // Nothing changed on the server. Only when storage also reports its updates finished
            // are the last update time stamped and hasNew cleared. Active users are then synced
            // and success is posted. If storage still has unfinished departments, doUnFinishTask
            // asks for them again.
            if (needUpdateOrg.isEmpty()) {
                if (updateEnd) {
                    ContactsSettingVO settingVO = PreferenceUtil.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
                    if (settingVO != null) {
                        settingVO.setLastUpdateTime(System.currentTimeMillis());
                        settingVO.setHasNew(false);
                        PreferenceUtil.getInstance().putObject("contactsSetting", settingVO);
                    }
                }

                handleOrgActiveUser();
                notifyOrgLoadedSuccess();
                if (!updateEnd) {
                    doUnFinishTask();
                }
            } else {
                // Storage left work unfinished, so the ids from needUpdateDeptIds join the set and
                // each one also gets its own worker this round.
                if (!updateEnd) {
                    Collection<Long> undealOrg = DatabaseManager.getInstance().getOrgStorage().needUpdateDeptIds();
                    needUpdateOrg.addAll(undealOrg);
                }
                //检测是否允许现在更新
                boolean can = needNowUpdate(force);
                // When updating is not allowed now, only active-user state is refreshed. No
                // version map is saved, so the next round sees the same orgs as changed again.
                if (!can) {
                    handleOrgActiveUser();
                } else {
                    //更新本地map表
                    ContactHelper.INSTANCE.setVerMap("latestorgvermap", treeMap);

                    // One count per worker, counted down in each worker's finally block. The await
                    // at the end gives up after WAIT_TIME seconds, and the round then goes on with
                    // whatever successIds holds at that moment.
                    CountDownLatch countDownLatch = new CountDownLatch(needUpdateOrg.size());
                    // The stored members count as the end of the sync once no department is
                    // pending, so no worker asks for members before every org of the round has
                    // stored its pending departments (or failed).
                    CountDownLatch departmentsStored = new CountDownLatch(needUpdateOrg.size());
                    // Copy-on-write because several workers add to it at once while doSync later
                    // reads it.
                    CopyOnWriteArrayList<Long> successIds = new CopyOnWriteArrayList<>();

                    for (long orgId : needUpdateOrg) {
                        new ContactWorker(countDownLatch, departmentsStored, successIds, orgId).start();
                    }
                    // The boolean from await is not checked, so a timeout and a full finish are
                    // handled alike: both go on to the successIds check below.
                    countDownLatch.await(WAIT_TIME, TimeUnit.SECONDS);

                    // No org succeeded. The failure is posted and the round returns without saving
                    // any version map or lastCheckTime, so the next forced sync is not throttled
                    // and the same orgs are picked again.
                    if (successIds.size() == 0) {
                        notifyOrgLoadedFail();
                        return;
                    } else {
                        //删除更新失败的组织
                        removeUnSuccessOrg(treeMap, needUpdateOrg, successIds);

                        // The latest map, already stripped of failed orgs, becomes the stored org
                        // version map. Example: orgs 1 and 2 needed updating and only 1 succeeded.
                        // Org 2 is removed, so next round the stored map has no entry for 2, its
                        // server version differs from null, and it is picked again.
                        ContactHelper.INSTANCE.updateOrgVerMap(ContactHelper.INSTANCE.getVerMap("latestorgvermap"));
                        OrgHelper.getInstance().updateOrgList();

                        ContactsSyncNotifier.INSTANCE.getContactsObserver().notifyChanged();
                        //让会话页面刷新
                        EventBus.getDefault().post(new EventConversationChange(""));
                        //发通知更新UI
                        EventOrgUpdated eventOrgUpdated = new EventOrgUpdated();
                        eventOrgUpdated.orgList = getOrgStruct();
                        EventBus.getDefault().post(eventOrgUpdated);

                        // Sixty seconds later this task checks storage. If updates are still
                        // unfinished, it cancels the indexer, clears the indexing flag, marks the
                        // index finished in preferences and posts a failed load. Either way it
                        // then cancels the Timer held in the field.
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                if (!DatabaseManager.getInstance().getOrgStorage().hasUpdateEnd()) {
                                    try {
                                        ContactsSyncNotifier.INSTANCE.getIndexManager().getIndexer().cancel();
                                        ContactsSyncNotifier.INSTANCE.getIndexManager();
                                        IndexState.indexing = false;
                                        PreferenceUtil.getInstance().putBoolean("indextFinishFlag", true);
                                        notifyOrgLoadedFail();
                                    } catch (Exception e) {
                                        LogUtil.error("sync_contacts", "timertask exception", e);
                                    }
                                }

                                if (timer != null) {
                                    timer.cancel();
                                }
                            }
                        };

                        // A new Timer is created for every round that requests updates; the
                        // previous one is cancelled first, and recycle cancels the one held in
                        // this field.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        // 60000 ms matches the 60 s that overLimit uses. The delay is fixed and
                        // does not depend on how many orgs were updated.
                        timer.schedule(task, 60000);

                        // Starts the throttle window only for rounds where at least one org
                        // succeeded. A round that fails entirely or updates nothing leaves
                        // lastCheckTime unchanged.
                        setLastCheckTime(System.currentTimeMillis());
                    }
                }
            }
        }
    }

    /**
     * For each org that storage says still has pending departments, it asks for those departments
     * again, using the stored org version for that org. If the result is 705, it asks once more
     * with the version the first call wrote into the holder. Other return codes are ignored, and
     * no event or success id is produced here.
     */
    private void doUnFinishTask() {
        Map<Long, List<Long>> unDealList = DatabaseManager.getInstance().getOrgStorage().needUpdateDeptsMap();
        Iterator<Map.Entry<Long,List<Long>>> iterator = unDealList.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long,List<Long>> entry = iterator.next();
            LongHolder version = new LongHolder();
            int ret = ContactsClient.get().needOrgDepartments(entry.getKey(), ContactHelper.INSTANCE.getOrgVerMap().get(entry.getKey()), (ArrayList<Long>) entry.getValue(), version);
            if (ret == 705) {
                ContactsClient.get().needOrgDepartments(entry.getKey(), version.getValue(), (ArrayList<Long>) entry.getValue(), version);
            }
        }
    }

    /**
     * Acts only when some org failed, so the counts differ. It strips every failed org from
     * treeMap and rewrites "latestorgvermap". Example: needUpdateOrg {1,2,3} and successIds [1,3]
     * give deleteKeys [2], so the saved map keeps only orgs 1 and 3.
     */
    private void removeUnSuccessOrg(TreeMap<Long, Long> treeMap, Set<Long> needUpdateOrg, CopyOnWriteArrayList<Long> successIds) {
        if (successIds.size() != needUpdateOrg.size()) {
            List<Long> deleteKeys = new ArrayList<>();
            for (long id : needUpdateOrg) {
                if (!successIds.contains(id)) {
                    deleteKeys.add(id);
                }
            }
            for (long id : deleteKeys) {
                treeMap.remove(id);
            }

            ContactHelper.INSTANCE.setVerMap("latestorgvermap", treeMap);
        }
    }

    /**
     * Keeps each server department whose id is missing from the stored map or whose version
     * differs. Example: stored {10:3, 11:5} and server [10 v3, 11 v6, 12 v1] give [11, 12].
     */
    private ArrayList<DepartmentVo> getChangedDepts(Map<Long, Long> oldMap, ArrayList<DepartmentVo> getDepartments) {
        ArrayList<DepartmentVo> changedDepts = new ArrayList<DepartmentVo>();
        for (DepartmentVo vo : getDepartments) {
            Long oldVersion = oldMap.get(vo.getId());
            if (oldVersion == null || vo.getVersion() != oldVersion) {
                changedDepts.add(vo);
            }
        }

        return changedDepts;
    }

    /**
     * Deletes stored departments of the org that the server no longer lists. Example: stored ids
     * {10, 11, 12} and server ids {10, 12} delete [11]. An empty stored map, as on an org's first
     * sync, skips the work, and no delete runs when nothing is missing.
     */
    private void delUnExistDept(Long orgId, Map<Long, Long> oldMap, ArrayList<DepartmentVo> newDeptList) {
        if (oldMap.isEmpty()) return;
        Set<Long> oldIds = oldMap.keySet();

        Set<Long> newIds = new HashSet<>();
        for (DepartmentVo vo : newDeptList) {
            // Ids are boxed into a HashSet of Long so the contains check against the stored map's
            // Long keys compares by value.
            newIds.add(Long.valueOf(vo.getId()));
        }

        List<Long> delIds = new ArrayList<>();
        for (Long id : oldIds) {
            if (!newIds.contains(id)) {
                delIds.add(Long.valueOf(id));
            }
        }

        if (!delIds.isEmpty()) {
            DatabaseManager.getInstance().getOrgStorage().delDepartments(orgId, delIds);
        }
    }

    /**
     * Runs one thread per org in a sync round. It adds its org to successIds only when the member
     * request returns 0 or nothing needs requesting. It always counts both latches down.
     */
    class ContactWorker extends Thread {
        private CountDownLatch countDownLatch;
        /**
         * Barrier shared by all workers of one round. A worker counts it down in
         * awaitDepartmentsStored and again in run's finally block, and waits on it before it asks
         * the server for members.
         */
        private CountDownLatch departmentsStored;
        private CopyOnWriteArrayList<Long> successIds;
        private long orgId;

        public ContactWorker(CountDownLatch countDownLatch, CountDownLatch departmentsStored, CopyOnWriteArrayList<Long> successIds, long orgId) {
            this.countDownLatch = countDownLatch;
            this.departmentsStored = departmentsStored;
            this.successIds = successIds;
            this.orgId = orgId;
        }

        @Override
        public void run() {
            // Exceptions from doWork are only logged. The finally block counts down both latches,
            // so neither doSync nor the other workers wait on a worker that failed, and the org
            // stays out of successIds.
            try {
                doWork();
            } catch (Exception e) {
                LogUtil.error("sync_contacts", "ContactWorker exception=" + e.getMessage(), e);
            } finally {
                departmentsStored.countDown();
                countDownLatch.countDown();
            }
        }

        /**
         * Counts down this worker's share before waiting, so it does not wait on itself. The wait
         * is capped at WAIT_TIME seconds and its result is ignored, so the worker goes on to the
         * member request after a timeout as well.
         */
        private void awaitDepartmentsStored() throws InterruptedException {
            departmentsStored.countDown();
            departmentsStored.await(WAIT_TIME, TimeUnit.SECONDS);
        }

        /**
         * Order per org: fetch and store the org, fetch its departments, read the stored
         * department versions, delete departments that are gone, then store departments and
         * request members. An early return after a failed fetch leaves the org out of successIds.
         */
        private void doWork() throws Exception {
            LogUtil.info("sync_contacts", "ContactWorker start orgId=" + orgId);
            OrgVo orgVo = updateOrgInfo(orgId);
            if (orgVo == null) {
                LogUtil.info("sync_contacts", "getOrgInfo error");
                return;
            }

            LongHolder ver = new LongHolder();
            ArrayList<DepartmentVo> getDepartments = new ArrayList<DepartmentVo>();
            if (!getAllDeptFromNet(orgId, getDepartments, ver)) {
                LogUtil.info("sync_contacts", "getAllDeptFromNet error");
                return;
            }

            // The stored versions are read before any department is written this round, so deptMap
            // reflects the previous sync and drives both the delete step and getChangedDepts.
            Map<Long, Long> deptMap = getAllDeptFromDB(orgId);

            delUnExistDept(orgId, deptMap, getDepartments);

            // True when the org's stored user version is absent or differs from the server's.
            // isUpdateAll saves the new value at once, so a second call in the same round with the
            // same version returns false.
            boolean isFirst = isUpdateAll(orgId, orgVo.getUserVersion());
            if (isFirst) {
                // Full update: every department is written with version -1, and members are
                // requested with a null department list after all workers have stored their
                // departments.
                insertDepartments(orgVo, getDepartments);
                awaitDepartmentsStored();
                updateNotify(null);
            } else {
                // Partial update: every department is written with its server version, and then
                // the changed ones are written again with version -1 by insertDepartments. The
                // member request names only the changed departments plus, when needed, department
                // 0.
                ArrayList<DepartmentVo> changedDepts = getChangedDepts(deptMap, getDepartments);
                insertAllDepartments(orgVo, getDepartments);

                if (!changedDepts.isEmpty()) {
                    insertDepartments(orgVo, changedDepts);
                }

                awaitDepartmentsStored();
                partUpdateNotify(ver, changedDepts);
            }
            LogUtil.info("sync_contacts", "ContactWorker end orgId=" + orgId);
        }

        /**
         * Asks the server for member data of the given departments against the org's version in
         * "latestorgvermap". A 0 result adds the org to successIds and sets hasNew. A 705 result
         * stores the version the server put in the holder and runs doWork again. Any other code is
         * only logged, and the org stays out of successIds.
         */
        private void updateNotify(ArrayList<Long> departmentIds) throws Exception {
            LogUtil.info("sync_contacts", "updateNotify start orgId=" + orgId);
            LongHolder version = new LongHolder();
            int ret = ContactsClient.get().needOrgDepartments(orgId, ContactHelper.INSTANCE.getVerMap("latestorgvermap").get(orgId), departmentIds, version);
            if (ret == 0) {
                successIds.add(Long.valueOf(orgId));
                ContactsSettingVO settingVO = PreferenceUtil.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
                if (settingVO == null) {
                    settingVO = new ContactsSettingVO();
                }
                settingVO.setHasNew(true);
                PreferenceUtil.getInstance().putObject("contactsSetting", settingVO);

            } else {
                LogUtil.info("sync_contacts", "updateNotify error retCode=" + ret);

                if (ret == 705) {
                    // Locked on the manager, the same monitor isUpdateAll holds, because every
                    // worker reads, changes and writes back the one shared "latestorgvermap".
                    synchronized (ContactManager.this) {
                        TreeMap<Long, Long> tmpMap = ContactHelper.INSTANCE.getVerMap("latestorgvermap");
                        tmpMap.put(orgId, version.getValue());
                        ContactHelper.INSTANCE.setVerMap("latestorgvermap", tmpMap);
                    }
                    //重新递归调一次
                    doWork();
                }
            }
        }

        /**
         * Builds the department list for a partial member request. Example: stored direct version
         * 4, server ver 5 and changed departments [11, 12] give [0, 11, 12]. A server ver of -1
         * deletes the org's department-0 users instead of requesting 0. An empty list counts as
         * success with no network call.
         */
        private void partUpdateNotify(LongHolder ver, ArrayList<DepartmentVo> departList) throws Exception {
            ArrayList<Long> departmentIds = new ArrayList<>();
            Long oldVersion = ContactHelper.INSTANCE.getDirectVerMap().get(orgId);

            if (ver.getValue() == -1) {
                //没人了，删除所有人
                DatabaseManager.getInstance().getOrgStorage().delUsersByDepartment(orgId, 0);
            } else if (oldVersion == null || oldVersion != ver.getValue()) {
                //直属人员变化，单独需要0
                departmentIds.add(0l);
            }

            for (DepartmentVo vo : departList) {
                departmentIds.add(vo.getId());
            }

            if (!departmentIds.isEmpty()) {
                updateNotify(departmentIds);
            } else {
                successIds.add(Long.valueOf(orgId));
            }
        }
    }

    /**
     * The department list and version holder are out parameters filled by getDepts. The result is
     * true only when the call returns 0.
     */
    private boolean getAllDeptFromNet(long orgId, ArrayList<DepartmentVo> getDepartments, LongHolder ver) {
        String authToken = LoginDataManager.getInstance().getToken();
        int ret = ContactsClient.get().getDepts(authToken, orgId, getDepartments, ver);
        if (ret != 0) {
            return false;
        }

        return true;
    }

    /**
     * Map of department id to stored version for one org, read before this round writes anything.
     */
    private Map<Long, Long> getAllDeptFromDB(long orgId) {
        return DatabaseManager.getInstance().getOrgStorage().getDeptVersionMap(orgId);
    }

    // synchronized: the round's workers read and rewrite the same map at once
    private synchronized boolean isUpdateAll(long orgId, long users_ver) {
        // Has a side effect: when it returns true it has already written users_ver into the user
        // version map. Example: stored 7 and server 8 return true and store 8, and a later call
        // with 8 returns false.
        boolean is_update_all = false;
        TreeMap<Long, Long> usersVerMap = ContactHelper.INSTANCE.getUserVerMap();
        if (usersVerMap.get(orgId) == null || usersVerMap.get(orgId) != users_ver) {
            is_update_all = true;
            usersVerMap.put(orgId, users_ver);
            ContactHelper.INSTANCE.setUserVerMap(usersVerMap);
        }
        return is_update_all;
    }


    /**
     * Stores the org through insertOrg only when getOrgInfo returns 0. Any other code gives null,
     * which makes doWork stop for this org.
     */
    private OrgVo updateOrgInfo(long orgId) {
        OrgVo orgVo = new OrgVo();
        int ret = ContactsClient.get().getOrgInfo(orgId, orgVo);
        if (ret != 0) {
            orgVo = null;
        } else {
            insertOrg(orgVo);
        }
        return orgVo;
    }

    /**
     * Checks in order: force wins, then a first successful sync that is not yet recorded, then the
     * auto-update setting, then the Wi-Fi-only setting together with the current connection. With
     * no saved settings, the defaults of a new ContactsSettingVO decide.
     */
    private boolean needNowUpdate(boolean isForce) {
        ContactsSettingVO settingVO = PreferenceUtil.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (settingVO == null) {
            settingVO = new ContactsSettingVO();
        }

        if (isForce) {
            return true;
        }

        if (!PreferenceUtil.getInstance().isTrue("firstasyncsuccess")) {
            return true;
        }

        if (!settingVO.isAutoUpdate()) {
            return false;
        } else {
            if (!settingVO.isOnlyWifiUpdate()) {
                return true;
            } else {
                if (DensityUtils.isWifi()) {
                    return true;
                }
            }
        }

        return false;
    }

    private TimerTask task;
    /**
     * Timer for the 60-second check in doSync. Each round that updates orgs cancels the previous
     * Timer before it creates a new one, and recycle cancels it as well.
     */
    private Timer timer;

    /**
     * Example: server {1:5, 2:0, 3:7} and stored {1:5, 3:6} give {3}. Org 2 is skipped because its
     * version is 0, and org 1 is skipped because it is equal. An org with no stored entry is
     * picked whenever its version is nonzero, because equals against null is false.
     */
    private Set<Long> getUpdateOrgIds(TreeMap<Long, Long> verMap) {
        Set<Long> needUpdateIds = new HashSet<>();
        TreeMap<Long, Long> oldMap = ContactHelper.INSTANCE.getOrgVerMap();
        for (Map.Entry<Long, Long> entryMap : verMap.entrySet()) {
            if (entryMap.getValue() != 0l && !entryMap.getValue().equals(oldMap.get(entryMap.getKey()))) {
                needUpdateIds.add(entryMap.getKey());
            }
        }

        return needUpdateIds;
    }

    /**
     * A forced check first empties the stored org version map and the user version map. The server
     * therefore compares against nothing, and each org with a nonzero version is picked. Because
     * isUpdateAll then finds no stored user version, each picked org takes the full update path.
     */
    private void checkNew(boolean force, TreeMap<Long, Long> treeMap) throws Exception {
        String authToken = LoginDataManager.getInstance().getToken();

        TreeMap<Long, Integer> newFlags = new TreeMap<>();
        TreeMap<Long, Long> activeUsers = new TreeMap<>();
        TreeMap<Long, Long> oldMap;
        if (force) {
            oldMap = new TreeMap<>();
            ContactHelper.INSTANCE.updateOrgVerMap(oldMap);
            ContactHelper.INSTANCE.setUserVerMap(null);
        } else {
            oldMap = ContactHelper.INSTANCE.getOrgVerMap();
        }
        TreeMap<Long, OrgConfVo> conf = new TreeMap<>();
        int ret = ContactsClient.get().checkNew(authToken, oldMap, AppConfig.CLIENT_TYPE, newFlags, treeMap, activeUsers, conf);

        // Any nonzero result aborts the round by throwing after it reports. Code 100 goes to
        // ResultUtil.showError with "(1)", and the others post a failed load event.
        if (ret != 0) {
            if (ret == 100) {
                ResultUtil.showError(ret, "(1)");
            } else {
                notifyOrgLoadedFail();
            }
            LogUtil.info("sync_contacts", "checkNew retCode=" + ret);
            throw new Exception("checkNew retCode=" + ret);
        }

        // For each org config returned, the configs are saved, the org key is synced when message
        // encryption is on, and the start tab is stored under "server_tab_position_" plus the org
        // id.
        if (conf != null && conf.size() > 0) {
            LoginDataManager.getInstance().setOrgConfigs(conf);
            for (Map.Entry<Long, OrgConfVo> entry : conf.entrySet()) {
                if (entry.getValue().getMsgEncryptOpen()) {
                    ServiceLocator.getInstance().getEncryptManager().sycOrgKey(entry.getKey());
                }

                //同步默认展示tab
                PreferenceUtil.getInstance().putInt("server_tab_position_" + entry.getKey(), entry.getValue().getStartTab());

            }
        }

        // Orgs the server no longer returns are skipped. The flag becomes true and the loop stops
        // at the first org whose active-user version differs, while each matching org sets it
        // false. So it ends false only when every checked org matched, and an empty activeUsers
        // map leaves it as the last round left it.
        TreeMap<Long, Long> localmap = ContactHelper.INSTANCE.getVerMap("orgactivevermap");
        for (Map.Entry<Long, Long> entry : activeUsers.entrySet()) {
            Long orgId = entry.getKey();
            //组织没了
            if (treeMap.get(orgId) == null) {
                continue;
            }

            Long newVersion = entry.getValue();
            Long oldVersion = localmap.get(orgId);
            if (oldVersion == null || !oldVersion.equals(newVersion)) {
                needSyncUserState = true;
                break;
            }

            needSyncUserState = false;
        }
    }

    /**
     * The old org ids come from the stored version map, or from storage when that map is empty, as
     * after a forced check. Orgs missing from the new set are deleted, and recycle then clears the
     * cached list, resets the throttle and cancels the timer.
     */
    private void delUnExistOrg(TreeMap<Long, Long> treeMap) throws Exception {
        long currentOrgId = LoginDataManager.getInstance().getCurrentOrgId();
        TreeMap<Long, Long> oldVerMap = ContactHelper.INSTANCE.getOrgVerMap();

        Set<Long> newOrgIds = treeMap.keySet();
        Set<Long> oldOrgIds = oldVerMap.keySet();
        if (oldOrgIds == null || oldOrgIds.size() == 0) {
            oldOrgIds = DatabaseManager.getInstance().getOrgStorage().queryOrgIds();
        }

        List<Long> delKeys = new ArrayList<>();
        for (long oldOrgId : oldOrgIds) {
            if (!newOrgIds.contains(oldOrgId)) {
                delKeys.add(oldOrgId);
            }
        }

        // Despite its name, this list holds the org ids that still exist, and it is what the index
        // rebuild receives.
        final List<Long> delIds = new ArrayList<>();
        for (long id : newOrgIds) {
            delIds.add(id);
        }

        if (delKeys.size() > 0) {
            DatabaseManager.getInstance().getOrgStorage().delOrgs(new ArrayList<>(delKeys));
            ServiceLocator.getInstance().getContactManager().recycle();

            TreeMap<Long, Long> users = ContactHelper.INSTANCE.getUserVerMap();
            // The user and org version maps are trimmed, and the current org preference is cleared
            // when the current org was deleted, only while the user version map has entries. With
            // that map empty, none of the three happens.
            if (users != null && users.size() > 0) {
                for (long id : delKeys) {
                    users.remove(id);
                    oldVerMap.remove(id);
                    if (currentOrgId == id) {
                        PreferenceUtil.getInstance().remove("current_orgid");
                    }
                }
                ContactHelper.INSTANCE.setUserVerMap(users);
                ContactHelper.INSTANCE.updateOrgVerMap(oldVerMap);
            }

            // The index is rebuilt on TaskExecutor so doSync does not wait for it. Exceptions
            // there are only logged.
            TaskExecutor.getInstance().execute(() -> {
                try {
                    ContactsSyncNotifier.INSTANCE.getIndexManager().rebuild(delIds);
                } catch (Exception e) {
                    LogUtil.error("sync_contacts", "rebuild exception", e);
                }
            });
        }
    }

    @Override
    public List<OrganizationVo> getMyOrg() {
        return OrgHelper.getInstance().getOrgList();
    }

    @Override
    public List<OrgAndBranchVO> getOrgStruct() {
        List<OrgAndBranchVO> list = OrgHelper.getInstance().getStructList();
        if (list != null) {
            return AvatarLoader.copyList(list);
        }
        return null;
    }

    @Override
    public void updataOrgName(long orgId, String orgName) {
        String orgKey = PinyinMatcher.toPinyin(orgName);
        DatabaseManager.getInstance().getOrgStorage().updateOrgName(orgId, orgName, orgKey);
        OrgHelper.getInstance().updateOrgList();
        EventOrgLoaded eventOrgLoaded = new EventOrgLoaded();
        eventOrgLoaded.orgList = getOrgStruct();
        EventBus.getDefault().post(eventOrgLoaded);
    }

    @Override
    public void addMyDepartment(List<BranchVo> myDepartmentList) {
        this.myDepartmentList.addAll(myDepartmentList);
    }

    @Override
    public boolean isFreDepart(long orgId, long departId) {
        for (BranchVo branchVo : frequDepartList) {
            if (branchVo.orgId == orgId && branchVo.departmentId == departId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addFreDepart(BranchVo branchVo, final DataCallback<Long> callback) {
        if (!frequDepartList.contains(branchVo)) {
            frequDepartList.add(branchVo);
            PreferenceUtil.getInstance().putObject("myfreqdepart", frequDepartList);
            setFrequentDepartment(branchVo, callback);
            EventBus.getDefault().post(new EventFreqDepart());
        }
    }

    @Override
    public void async_checkUserFrequentOrgDepartment(final DataCallback<Long> callback) {
        final long version = PreferenceUtil.getInstance().getLong(FREQUDEPARTMENT_VERSION, 0L);
        ContactsClient.get().async_checkUserFrequentOrgDepartment(0, new CheckUserFrequentOrgDepartmentCallback() {
            @Override
            protected void process(final int i, final ArrayList<UserOrgDepartment> arrayList, final long newVersion) {

                if (ResultUtil.isSuccess(i, callback)) {
                    if (version != newVersion) {
                        PreferenceUtil.getInstance().putLong(FREQUDEPARTMENT_VERSION, newVersion);
                        if (arrayList != null) {
                            queryFreqOrgItems(arrayList);
                        }
                    }
                    EventBus.getDefault().post(new EventFreqDepart());
                    ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(newVersion);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void async_setUserFrequentOrgDepartment(UserOrgDepartment userOrgDepartment, final DataCallback<Long> callback) {
        ContactsClient.get().async_setUserFrequentOrgDepartment(userOrgDepartment, 0, new SetUserFrequentOrgDepartmentCallback() {
            @Override
            protected void process(int i, final long newVersion, boolean b) {
                if (ResultUtil.isSuccess(i, callback)) {
                    ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(newVersion);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean checkIsMyDepartment(long orgId, long departmentId, String uid) {
        return DatabaseManager.getInstance().getOrgStorage().userExists(orgId, departmentId, uid);
    }

    @Override
    public void removeFreDepart(BranchVo branchVo, boolean isPost, final DataCallback<Long> callback) {
        if (frequDepartList.size() > 0) {
            frequDepartList.remove(branchVo);
            PreferenceUtil.getInstance().putObject("myfreqdepart", frequDepartList);
            setFrequentDepartment(branchVo, callback);

            if (isPost) {
                EventBus.getDefault().post(new EventFreqDepart());
            }
        }
    }

    /**
     * Sends every frequent department of branchVo's org, not only the one changed. Example: list
     * {(1,10), (1,11), (2,20)} and branchVo in org 1 send org 1 with [10, 11]. A null branchVo
     * sends nothing.
     */
    private void setFrequentDepartment(BranchVo branchVo, final DataCallback<Long> callback) {
        if (branchVo != null) {
            UserOrgDepartment userOrgDepartment = new UserOrgDepartment();
            userOrgDepartment.setOrgId(branchVo.orgId);
            List<Long> departmentIds = new ArrayList<>();
            for (BranchVo vo : frequDepartList) {
                if (vo.orgId == branchVo.orgId) {
                    departmentIds.add(vo.departmentId);
                }
            }
            userOrgDepartment.setDepartments((ArrayList<Long>) departmentIds);
            async_setUserFrequentOrgDepartment(userOrgDepartment, callback);
        }
    }

    @Override
    public boolean isUpToMaxSize(long orgId, long departId) {
        int j = 0;
        for (BranchVo branchVo : frequDepartList) {
            if (branchVo.orgId == orgId) {
                j++;
            }
        }

        if (j >= 3) {
            return true;
        }

        return false;
    }

    @Override
    public void updateFreDepart(List<OrgAndBranchVO> orgVos) {
        List<BranchVo> branchVos = new ArrayList<>();
        for (OrgAndBranchVO vo : orgVos) {
            for (BranchVo vo1 : vo.branchVos) {
                branchVos.add(vo1);
            }
        }
        List<BranchVo> myBranchVos = getFreqDepartList();
        if (myBranchVos.size() != 0) {
            Iterator<BranchVo> iterator = myBranchVos.iterator();
            while (iterator.hasNext()) {
                if (!branchVos.contains(iterator.next())) {
                    iterator.remove();
                }
            }
            frequDepartList = myBranchVos;
            PreferenceUtil.getInstance().putObject("myfreqdepart", myBranchVos);
        }
    }

    @Override
    public List getFreqDepartList() {
        if (frequDepartList.size() <= 0) {
            Type localType = new TypeToken<List<BranchVo>>() {
            }.getType();
            List<BranchVo> departList = (List<BranchVo>) PreferenceUtil.getInstance().getObjectOfType("myfreqdepart", localType);

            if (departList != null && departList.size() > 0) {
                frequDepartList = departList;
            }
        }

        return new ArrayList<>(frequDepartList);
    }

    @Override
    public void querySingleBranchUser(Map<BranchVo, List<UserVo>> branchUserList, List<UserVo> users, long organizationId, BranchVo branchVo) {
        List<UserVo> userVoList = DatabaseManager.getInstance().getOrgStorage().queryUser(organizationId, branchVo.departmentId);

        if (userVoList != null && userVoList.size() > 0) {
            List<UserVo> recentUserVos = new ArrayList<>();
            for (UserVo userVo : userVoList) {
                users.add(userVo);
                recentUserVos.add(userVo);
            }

            branchUserList.put(branchVo, recentUserVos);
        }

        List<BranchVo> recentBranchVos = DatabaseManager.getInstance().getOrgStorage().queryBranchVosByParentId(organizationId, branchVo.departmentId);
        if (recentBranchVos != null && recentBranchVos.size() > 0) {
            for (BranchVo branch : recentBranchVos) {
                querySingleBranchUser(branchUserList, users, organizationId, branch);
            }
        }
    }

    @Override
    public void queryAllBranchUser(Map<Long, List<UserVo>> branchUserList, boolean single, long organizationId, List<Long> branchIds) {
        if (single) {
            Map<Long, List<Long>> branchListMap = new LinkedHashMap<>();
            for (long id : branchIds) {
                List<Long> list = new ArrayList<>();
                list.add(id);
                branchListMap.put(id, list);
            }

            // With no departments stored for the org, single mode returns before it fills
            // anything, so branchUserList stays as the caller passed it.
            List<BranchVo> departList = DatabaseManager.getInstance().getOrgStorage().queryDepartments(organizationId);
            if (departList != null && departList.size() > 0) {
                for (BranchVo vo : departList) {
                    if (branchIds.contains(vo.departmentId) || TextUtils.isEmpty(vo.parentIds)) {
                        continue;
                    }

                    String[] array = vo.parentIds.split(",");
                    if (array != null && array.length > 0) {
                        for (String ids : array) {
                            // A piece that does not parse as a number stays 0 and is ignored, as
                            // is 0 itself.
                            long id = 0;
                            try {
                                id = Long.valueOf(ids);
                            } catch (Exception e) {
                            }
                            if (id != 0 && branchIds.contains(id)) {
                                branchListMap.get(id).add(vo.departmentId);
                                break;
                            }
                        }
                    }
                }
            } else {
                return;
            }

            Iterator iterator = branchListMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, List<Long>> entry = (Map.Entry<Long, List<Long>>) iterator.next();
                long key = entry.getKey();
                List<Long> value = entry.getValue();

                List<UserVo> userList = DatabaseManager.getInstance().getOrgStorage().queryUsersByDepartId(organizationId, value);
                if (userList == null) {
                    userList = new ArrayList<>();
                }

                branchUserList.put(key, userList);
            }
        } else {
            for (Long id : branchIds) {
                ArrayList<UserVo> users = new ArrayList<>();
                querySingleBranchUser(users, organizationId, id);
                branchUserList.put(id, users);
            }
        }
    }

    /**
     * Same depth-first walk as the public overload but keyed by id, and it collects users only
     * into one flat list with no per-branch map.
     */
    private void querySingleBranchUser(List<UserVo> users, long organizationId, long branchId) {
        List<UserVo> userVoList = DatabaseManager.getInstance().getOrgStorage().queryUser(organizationId, branchId);

        if (userVoList != null && userVoList.size() > 0) {
            for (UserVo userVo : userVoList) {
                users.add(userVo);
            }
        }

        List<BranchVo> recentBranchVos = DatabaseManager.getInstance().getOrgStorage().queryBranchVosByParentId(organizationId, branchId);
        if (recentBranchVos != null && recentBranchVos.size() > 0) {
            for (BranchVo branch : recentBranchVos) {
                querySingleBranchUser(users, organizationId, branch.departmentId);
            }
        }
    }

    @Override
    public void queryBranchByParentId(final long orgId, final long parentId, final DataCallback<List<BranchVo>> callback) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<BranchVo> list = DatabaseManager.getInstance().getOrgStorage().queryBranchVosByParentId(orgId, parentId);
                if (callback != null) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(list);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void queryBranchByIds(final long orgId, final ArrayList<Long> departIds, final DataCallback<List<BranchVo>> callback) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<BranchVo> list = DatabaseManager.getInstance().getOrgStorage().queryBranchVos(orgId, departIds);
                if (callback != null) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(list);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void queryOrgItems(final long orgId, List<Long> id, final DataCallback<EventQueryOrgItems> callback) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<BranchVo> departmentVoList = DatabaseManager.getInstance().getOrgStorage().searchBranchs(orgId, id);

                final EventQueryOrgItems eventQueryOrgItems = new EventQueryOrgItems();
                eventQueryOrgItems.branchVoList = departmentVoList;

                if (callback != null) {
                    ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(eventQueryOrgItems);
                        }
                    });

                }
                EventBus.getDefault().post(eventQueryOrgItems);
            }
        });
    }

    @Override
    public void queryOrgItems(final long orgId, final long parentId, final DataCallback<EventQueryOrgItems> callback) {

        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<UserVo> userVoList = DatabaseManager.getInstance().getOrgStorage().queryUser(orgId, parentId);
                List<BranchVo> departmentVoList = DatabaseManager.getInstance().getOrgStorage().queryBranchVosByParentId(orgId, parentId);

                final EventQueryOrgItems eventQueryOrgItems = new EventQueryOrgItems();
                eventQueryOrgItems.branchVoList = departmentVoList;

                if (userVoList != null && userVoList.size() > 0) {
                    sortUser(userVoList);
                } else if (departmentVoList == null || departmentVoList.size() == 0) {
                    //否则从网络加载用户

                    try {
                        ArrayList<User> userList = new ArrayList<>();
                        SegmentHolder getSegId = new SegmentHolder();
                        String token = LoginDataManager.getInstance().getToken();

                        int ret = ContactsClient.get().getUsersSegment(token, orgId, 0, 2000, parentId, userList, getSegId);

                        if (ret == 0) {
                            ArrayList<com.belrebex.core.db.generator.User> dbUsers = new ArrayList<>();

                            OrganizationVo organizationVo = DatabaseManager.getInstance().getOrgStorage().getOrgById(orgId);
                            userVoList = new ArrayList<>();

                            for (User u : userList) {
                                OrgVo orgVo = new OrgVo();
                                orgVo.setId(orgId);
                                orgVo.setName(organizationVo.name);

                                UserVo userVo = new UserVo();
                                userVo.setFromNet(orgVo, u);

                                // Each network user is turned into a UserVo and its database form,
                                // so one batchAddUser call stores them all before the sort.
                                dbUsers.add(userVo.getFromDb());
                                userVoList.add(userVo);
                            }
                            DatabaseManager.getInstance().getOrgStorage().batchAddUser(dbUsers);
                            sortUser(userVoList);
                        }
                    } catch (Exception e) {
                        LogUtil.error("sync_contacts", "queryOrgItems error", e);
                    }
                }
                eventQueryOrgItems.userVoList = userVoList;

                if (callback != null) {
                    ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(eventQueryOrgItems);
                        }
                    });

                }

                EventBus.getDefault().post(eventQueryOrgItems);
            }
        });
    }

    @Override
    public void queryFreqOrgItems(List<UserOrgDepartment> userOrgDepartments) {

        frequDepartList.clear();
        for (int i = 0; i < userOrgDepartments.size(); i++) {
            List<BranchVo> departmentVoList = DatabaseManager.getInstance().getOrgStorage().searchBranchs(userOrgDepartments.get(i).getOrgId(), userOrgDepartments.get(i).getDepartments());
            if (departmentVoList != null) {
                frequDepartList.addAll(departmentVoList);
            }
        }
        PreferenceUtil.getInstance().putObject("myfreqdepart", frequDepartList);
    }

    /**
     * Sorts in UserVo's natural order only when the saved sort setting is 1. Otherwise storage
     * order is kept, and with no saved settings a new ContactsSettingVO decides.
     */
    private void sortUser(List<UserVo> userVoList) {
        ContactsSettingVO settingVO = PreferenceUtil.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (settingVO == null) {
            settingVO = new ContactsSettingVO();
        }

        if (settingVO.getSort() == 1) {
            Collections.sort(userVoList);
        }
    }

    @Override
    public LinkedHashMap<String, List<UserVo>> getPersonDetail(long uid) {
        ArrayList<UserVo> userVos = new ArrayList<>();

        getPersonDetail(userVos, uid);

        return getPersonDetail(userVos);
    }

    /*
     * 数组并集
     */
    public static List union(List<UserVo> arr1, List<UserVo> arr2) {
        // Merges arr2 into arr1 by the key orgId + "_" + uid, changing arr1 in place and returning
        // it. When one side is empty the other is returned as given, which may be null. Example:
        // arr1 [1_5] and arr2 [1_5, 2_5] return [1_5, 2_5].
        if(CollectionUtils.isEmpty(arr2)){
            return arr1;
        }
        if(CollectionUtils.isEmpty(arr1)){
            return arr2;
        }
        Map map = new HashMap();
        for (UserVo user : arr1) {
           map.put(user.orgId+"_"+user.getUid(),user);
        }
        for (UserVo user : arr2) {
            if(map!=null&&map.size()!=0){
                if(map.get(user.orgId+"_"+user.getUid())==null){
                    arr1.add(user);
                }
            }else {
                arr1.add(user);
            }
        }
        return arr1;
    }

    @Override
    public Map<String, List<UserVo>> getPersonDetail(String mobile) {
        ArrayList<UserVo> userVos = new ArrayList<>();

        getPersonDetail(userVos, mobile);

        return getPersonDetail(userVos);
    }

    @Override
    public boolean getPersonDetail(List<UserVo> userVos, String mobile) {
        List<UserVo> list = null;
        List<UserVo> list2 = null;
        if (mobile.length() == 11) {
            list = DatabaseManager.getInstance().getOrgStorage().queryUsersByMobile(mobile);
            list2 = DatabaseManager.getInstance().getSecondOrgStorage().queryUsersByMobile(mobile);
        } else if (mobile.length() == 6 || mobile.length() == 5) {
            list = DatabaseManager.getInstance().getOrgStorage().queryUsersByShortNum(mobile);
            list2 = DatabaseManager.getInstance().getSecondOrgStorage().queryUsersByShortNum(mobile);
        } else if (mobile.length() >= 7) {
            list = DatabaseManager.getInstance().getOrgStorage().queryUsersByWorkPhone(mobile);
            list2 = DatabaseManager.getInstance().getSecondOrgStorage().queryUsersByWorkPhone(mobile);
        }
        List<UserVo> arr = union(list,list2);
        boolean singleOrg = false;
        if (!CollectionUtils.isEmpty(arr)) {
            if (userVos != null) {
                userVos.addAll(arr);
            } else {
                userVos = new ArrayList<>();
                userVos.addAll(arr);
            }
            singleOrg = CollectionUtils.isEmpty(list);
        }
        return singleOrg;
    }

    @Override
    public Observable<List<UserVo>> getPersonDetail(String fromUid, String mobile) {
        return Observable.create(new ObservableOnSubscribe<List<UserVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserVo>> emitter) throws Exception {

                List<UserVo> userVos = null;
                try {
                    if (!StringUtils.isEmpty(fromUid)) {
                        userVos = DatabaseManager.getInstance().getOrgStorage().queryUsersByUid(Long.valueOf(fromUid));
                    } else if (!TextUtils.isEmpty(mobile)){
                        userVos = getUserVosByNumber(mobile);

                    }
                } catch (Exception e) {

                } finally {
                    if(userVos == null) {
                        userVos = new ArrayList<>();
                    }
                    emitter.onNext(userVos);
                    emitter.onComplete();
                }

            }
        });


    }

    @Override
    public boolean getPersonDetail(List<UserVo> userVos, long uid) {
        List<UserVo> list = DatabaseManager.getInstance().getOrgStorage().queryUsersByUid(uid);
        List<UserVo> list2 = DatabaseManager.getInstance().getSecondOrgStorage().queryUsersByUid(uid);
        boolean singleOrg = false;
        List<UserVo> arr = union(list,list2);
        if (!CollectionUtils.isEmpty(arr)) {
            if (CollectionUtils.isEmpty(list)) {
                singleOrg = true;
            }
            if (userVos != null) {
                userVos.addAll(arr);
            } else {
                userVos = new ArrayList<>();
                userVos.addAll(arr);
            }
        }
        return singleOrg;
    }

    @Override
    public LinkedHashMap<String, List<UserVo>> getPersonDetail(List<UserVo> userVos) {
        List<String> names = new ArrayList<>();
        List<UserVo> userVoList = new ArrayList<>();
        LinkedHashMap<String, List<UserVo>> userVoMap = new LinkedHashMap<>();
        if (userVos != null && userVos.size() > 0) {

            for (UserVo userVo : userVos) {
                if (!names.contains(userVo.orgName)) {
                    names.add(userVo.orgName);
                }
                BranchVo branchVo = DatabaseManager.getInstance().getOrgStorage().getDepartment(userVo.orgId, userVo.departmentId);
                boolean secondDepart = false;
                if (branchVo == null) {
                    branchVo = DatabaseManager.getInstance().getSecondOrgStorage().getDepartment(userVo.orgId, userVo.departmentId);
                    secondDepart = true;
                    if (branchVo == null || TextUtils.isEmpty(branchVo.name)) {
                        userVo.sequence = 0;
                        userVoList.add(userVo);
                        continue;
                    }
                }
                userVo.srcDepartName = branchVo.name;
                userVo.sequence = branchVo.sequence;
                userVo.departName = getFullDepartmentName(branchVo, secondDepart);
                userVoList.add(userVo);

            }

            for (String name : names) {
                List<UserVo> vos = new ArrayList<>();
                for (UserVo userVo : userVoList) {
                    if (name.equals(userVo.orgName)) {
                        vos.add(userVo);
                    }
                }
                Collections.sort(vos, new Comparator<UserVo>() {
                    @Override
                    public int compare(UserVo lhs, UserVo rhs) {
                        return lhs.sequence - rhs.sequence;
                    }
                });
                userVoMap.put(name, vos);
            }
        }

        return userVoMap;
    }

    @Override
    public synchronized void endTask() {
        OrgHelper.getInstance().updateOrgList();
        List<OrganizationVo> organizationVoList = getMyOrg();
        if (organizationVoList.size() > 0) {
            handleOrgActiveUser();
            notifyOrgLoadedSuccess();

            ContactsSettingVO settingVO = PreferenceUtil.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
            if (settingVO != null) {
                settingVO.setLastUpdateTime(System.currentTimeMillis());
                settingVO.setHasNew(false);
                PreferenceUtil.getInstance().putObject("contactsSetting", settingVO);
            }

            if (!PreferenceUtil.getInstance().getBoolean("firstasyncsuccess", false)) {
                ServiceLocator.getInstance().getFrequentContactsManager().syncFrequentContacts(true);
                PreferenceUtil.getInstance().putBoolean("firstasyncsuccess", true);
            }

            if (PreferenceUtil.getInstance().getBoolean("first_match",
                    true))
                ServiceLocator.getInstance().getFriendManager().matchPhoneContacts();

        }


    }

    /**
     * Posts the current structure and then checks frequent departments through the manager from
     * ServiceLocator, with no callback.
     */
    private void notifyOrgLoadedSuccess() {
        EventOrgLoaded eventOrgLoaded = new EventOrgLoaded();
        eventOrgLoaded.orgList = getOrgStruct();
        EventBus.getDefault().post(eventOrgLoaded);
        ServiceLocator.getInstance().getContactManager().async_checkUserFrequentOrgDepartment(null);
    }

    /**
     * The failure event carries no org list; only isSuccess is set to false.
     */
    private void notifyOrgLoadedFail() {
        EventOrgLoaded eventOrgLoaded = new EventOrgLoaded();
        eventOrgLoaded.isSuccess = false;
        EventBus.getDefault().post(eventOrgLoaded);
    }

    private void insertOrg(OrgVo orgVo) {
        OrganizationVo organizationVo = new OrganizationVo();
        organizationVo.setFromNet(orgVo);
        DatabaseManager.getInstance().getOrgStorage().addOrg(organizationVo);
    }

    /**
     * Writes departments with version -1, replacing the server version. An empty or null list
     * writes nothing.
     */
    private void insertDepartments(OrgVo orgVo, List<DepartmentVo> departmentVos) {
        if (departmentVos == null || departmentVos.size() <= 0) {
            return;
        }

        List<BranchVo> branchVos = new ArrayList<>();
        for (DepartmentVo vo : departmentVos) {
            BranchVo branchVo = new BranchVo();
            branchVo.setFromNet(orgVo, vo);
            branchVo.version = -1;

            branchVos.add(branchVo);
        }

        DatabaseManager.getInstance().getOrgStorage().refreshDepartment(branchVos);
    }

    /**
     * Writes departments with their server versions. doWork calls it before insertDepartments so
     * the changed ones end up with -1.
     */
    private void insertAllDepartments(OrgVo orgVo, List<DepartmentVo> departmentVos) {
        if (departmentVos == null || departmentVos.size() <= 0) {
            return;
        }

        List<BranchVo> branchVos = new ArrayList<>();
        for (DepartmentVo vo : departmentVos) {
            BranchVo branchVo = new BranchVo();
            branchVo.setFromNet(orgVo, vo);
            branchVos.add(branchVo);
        }

        DatabaseManager.getInstance().getOrgStorage().refreshDepartment(branchVos);
    }

    @Override
    public void hasLongin(final long uid, final DataCallback<Boolean> callback) {
        ArrayList<String> uids = Lists.newArrayList(String.valueOf(uid));

        IMLoginClient.get().async_userHasLogin(uids, new UserHasLoginCallback() {
            @Override
            protected void process(int pcode, final ArrayList<UserLoginStatus> userLoginStatus) {
                if (pcode == 0) {
                    ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && userLoginStatus != null && userLoginStatus.size() > 0) {
                                boolean hasLogin = userLoginStatus.get(0).getHasLogin();
                                if (hasLogin) {
                                    DatabaseManager.getInstance().getOrgStorage().refreshUser(uid, true);
                                }

                                callback.onDataReceived(hasLogin);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void sendInstallSms(long uid, String smsBody, String mobile, final DataCallback<Void> callback) {
        String authToken = LoginDataManager.getInstance().getToken();
        ArrayList<String> mobiles = Lists.newArrayList(mobile);
        ClientSmsClient.get().async_sendInstallSms(uid, authToken, mobiles, smsBody,
                new SendInstallSmsCallback() {
                    @Override
                    protected void process(final int __retcode) {
                        ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (__retcode == 0) {
                                    if (callback != null) {
                                        callback.onDataReceived(null);
                                    }
                                } else {
                                    String errorMsg = AppContextHolder.getContext().getString(com.belrebex.base.R.string.send_sms_fail);

                                    if (550 == __retcode) {
                                        errorMsg = AppContextHolder.getContext().getString(com.belrebex.base.R.string.send_sms_no_enough_fail);
                                    }

                                    if (callback != null) {
                                        callback.onException(__retcode, errorMsg);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void getInstallSms(String mobile, final DataCallback<String> callback) {
        ClientSmsClient.get().async_getInstallSmsContent(AppConfig.CLIENT_TYPE, mobile, new GetInstallSmsContentCallback() {
            @Override
            protected void process(int __retcode, final String smsContent) {
                if (ResultUtil.isSuccess(__retcode, callback)) {
                    ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(smsContent);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void recycle() {
        OrgHelper.getInstance().clear();
        lastCheckTime = 0;
        if (timer != null) {
            timer.cancel();
        }
    }

    private long lastCheckTime;

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    /**
     * 判断是否两次请求之间是否相差一分钟
     *
     * @return false 相差不足一分钟 ，true 满足更新
     */
    public boolean overLimit() {
        // Example: lastCheckTime 1,000,000 and now 1,050,000 differ by 50,000 ms, which is not
        // over 60,000, so the result is false. At now 1,070,000 the result is true.
        if (lastCheckTime == 0) {
            return true;
        } else {
            long now = System.currentTimeMillis();
            if (now - lastCheckTime > 60 * 1000) {
                return true;
            }
        }
        return false;
    }

    public static final int MAX_COUNT = 10;
    public static final int MAX_FREQUENTMENT_SIZE = 3;
    /**
     * Results of getAdminStatus, chosen from the roles the cached admin info holds.
     */
    public static final int TYPE_HAVE_ADMIN = 2;
    public static final int TYPE_IS_ADMIN = 3;
    public static final int TYPE_NO_ADMIN = 1;

    /**
     * For each org of the user, it asks the server for users active since the stored version, or
     * since 0 when there is none. The returned version is saved and those users are marked active.
     * The map is written once, after every org is done. Return codes are not checked.
     */
    private void handleOrgActiveUser() {
        if (!needSyncUserState) {
            return;
        }
        List<Long> orgs = LoginDataManager.getInstance().getOrgIds();
        if (orgs == null || orgs.isEmpty()) {
            return;
        }

        List<Long> orgList = new ArrayList<>();
        orgList.addAll(orgs);

        TreeMap<Long, Long> localmap = ContactHelper.INSTANCE.getVerMap("orgactivevermap");
        for (Long orgId : orgList) {
            Long oldVersion = localmap.get(orgId);
            if (oldVersion == null) {
                oldVersion = 0L;
            }
            ArrayList<String> activeUsers = new ArrayList<>();
            LongHolder version = new LongHolder();
            ContactsClient.get().getOrgActiveUser(orgId, oldVersion, activeUsers, version);
            localmap.put(orgId, version.getValue());
            DatabaseManager.getInstance().getOrgStorage().updateUsersActive(activeUsers);
        }

        ContactHelper.INSTANCE.setVerMap("orgactivevermap", localmap);
    }

    @Override
    public void getUnactivatedUser(final List<UserVo> userVos, final DataCallback<List<UserVo>> callback) {
        ArrayList<String> ids = new ArrayList<>();
        for (UserVo userVo : userVos) {
            ids.add(String.valueOf(userVo.uid));
        }
        RedPacketClient.get().async_getActivatedUser(ids, new GetActivatedUserCallback() {
            @Override
            protected void process(int pcode, final ArrayList<String> ids) {
                if (ResultUtil.isSuccess(pcode, callback)) {
                    final List<UserVo> list = new ArrayList<>();
                    if (ids.size() > 0) {
                        final List<Long> userIds = new ArrayList<>();
                        for (UserVo userVo : userVos) {
                            boolean isActivate = false;
                            for (String id : ids) {
                                if (Long.parseLong(id) == userVo.uid) {
                                    isActivate = true;
                                }

                            }
                            if (isActivate) {
                                userIds.add(userVo.uid);
                            } else {
                                list.add(userVo);
                            }
                        }
                        if (userIds.size() > 0) {
                            DatabaseManager.getInstance().getOrgStorage().refreshUser(userIds, true);
                        }
                    } else {
                        list.addAll(userVos);
                    }
                    if (callback != null) {
                        ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataReceived(list);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public ArrayList<UserVo> getContactsAndFriend(List<Long> userIds) {
        ArrayList<UserVo> userVoList = DatabaseManager.getInstance().getOrgStorage().getUserListByUids(userIds);

        Map<Long, UserVo> userMap = new HashMap<>();
        if (userVoList != null && userVoList.size() > 0) {
            for (UserVo userVo : userVoList) {
                userMap.put(userVo.uid, userVo);
            }
        }
        for (long id : userIds) {
            UserVo userVo = userMap.get(id);
            if (userVo == null) {
                FriendVo vo = ServiceLocator.getInstance().getFriendManager().getFriend(String.valueOf(id));
                if (vo != null) {
                    userVo = new UserVo();
                    userVo.setFromFriend(vo);
                    if (userVoList == null) {
                        userVoList = new ArrayList<>();
                    }

                    userVoList.add(userVo);
                }
            }
        }

        return userVoList;
    }

    @Override
    public void getUnActiveUser(long orgId, long[] ids, final DataCallback<List<UserVo>> callback) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<UserVo> userList = DatabaseManager.getInstance().getOrgStorage().queryUnActiveUser(orgId, ids);
                if (callback != null) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(userList);
                        }
                    });
                }
            }
        });
    }

    @Override
    public List<UserVo> queryMailUsersByUids(List<String> uids) {
        List<UserVo> userVoList = null;
        if (uids != null && !uids.isEmpty()) {
            List<Long> uidList = new ArrayList<Long>();
            for (String uid : uids) {
                uidList.add(Long.valueOf(uid));
            }
            userVoList = DatabaseManager.getInstance().getOrgStorage().getUserListByUids(uidList);
            if (userVoList != null && !userVoList.isEmpty()) {
                List<UserVo> mailUserList = new ArrayList<UserVo>();
                for (UserVo user : userVoList) {
                    if (!TextUtils.isEmpty(user.email)) {
                        mailUserList.add(user);
                    }
                }

                userVoList = mailUserList;
            } else {
                userVoList = Collections.emptyList();
            }
        } else {
            userVoList = Collections.emptyList();
        }
        return userVoList;
    }

    @Override
    public Observable<Long> queryUserCount(final long orgId, final boolean distinctUsers) {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                e.onNext(DatabaseManager.getInstance().getOrgStorage().queryUserCount(orgId, distinctUsers));
                e.onComplete();
            }
        });
    }

    @Override
    public void storeOrgAdminInfoFormNet() {
        this.getOrgAdminInfoFromNet().subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io()).subscribe(new Consumer<Map<String, List<AdminInfo>>>() {
            @Override
            public void accept(Map<String, List<AdminInfo>> stringListMap) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public List<BranchVo> queryMyDepartments(long orgId, long targetUid) {
        return DatabaseManager.getInstance().getOrgStorage().queryMyDepartments(orgId, targetUid);
    }

    @Override
    public boolean isMyDepartment(long orgId, long deptId, long targetUid) {
        List<BranchVo> myDepartments = DatabaseManager.getInstance().getOrgStorage().queryMyDepartments(orgId, targetUid);
        if (!CollectionUtils.isEmpty(myDepartments)) {
            for (BranchVo item : myDepartments) {
                if (item.departmentId == deptId) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public Observable<List<Integer>> getMyOrgRole(final long orgId) {
        final String uId = LoginDataManager.getInstance().getUserId();
        return getAllAdminInfosByOrgId(orgId).map(new Function<List<AdminInfo>, List<Integer>>() {
            @Override
            public List<Integer> apply(List<AdminInfo> adminInfos) {
                if (adminInfos != null && !adminInfos.isEmpty()) {
                    for (AdminInfo info : adminInfos) {
                        if (info.getUid().equals(uId)) {
                            return info.getRoles();
                        }
                    }
                }
                return new ArrayList<Integer>();
            }
        });
    }

    @Override
    public Observable<List<Long>> getMyDepart(final long orgId) {
        final String uId = LoginDataManager.getInstance().getUserId();
        final List<Long> deptList = new ArrayList<>();
        return getAllAdminInfosByOrgId(orgId).map(new Function<List<AdminInfo>, List<Long>>() {
            @Override
            public List<Long> apply(List<AdminInfo> adminInfos) {
                if (adminInfos != null && !adminInfos.isEmpty()) {
                    for (AdminInfo info : adminInfos) {
                        if (info.getUid().equals(uId)) {
                            if (info.getDeptIds() != null) {
                                return info.getDeptIds();
                            }
                            break;
                        }
                    }
                }
                return deptList;
            }
        });
    }

    @Override
    public Observable<List<AdminInfo>> getAllAdminInfosByOrgId(final long orgId) {

        return getOrgAdminInfoFromFile().map(new Function<Map<String, List<AdminInfo>>, List<AdminInfo>>() {
            @Override
            public List<AdminInfo> apply(Map<String, List<AdminInfo>> listMap) {
                List<AdminInfo> adminInfos = listMap.get(String.valueOf(orgId));
                if (adminInfos == null) {
                    adminInfos = new ArrayList<>();
                }
                return adminInfos;
            }
        });
    }

    @Override
    public Observable<List<UserVo>> getAllOrgAdminsByOrgId(final long orgId, final int limit) {
        return getAllAdminInfosByOrgId(orgId).map(new Function<List<AdminInfo>, List<UserVo>>() {
            @Override
            public List<UserVo> apply(List<AdminInfo> adminInfos) {
                if (adminInfos.size() > limit) {
                    adminInfos = adminInfos.subList(0, limit);
                }

                return DatabaseManager.getInstance().getOrgStorage().getUserVoForAdmin(orgId, adminInfos);
            }
        });
    }

    @Override
    public Observable<List<UserVo>> getOrgAdminsByOrgId(final long orgId, final int limit) {
        return getAllAdminInfosByOrgId(orgId).flatMap(new Function<List<AdminInfo>, Observable<List<UserVo>>>() {
            @Override
            public Observable<List<UserVo>> apply(List<AdminInfo> adminInfos) {
                return DatabaseManager.getInstance().getOrgStorage().queryAdmins(orgId, adminInfos, limit, 0, 5);
            }
        });
    }

    @Override
    public Completable recommendAdmin(String newAdminId, long orgId, String recommendReason) {
        String uid = LoginDataManager.getInstance().getUserId();
        OAApplyUserInfo recommendInfo = buildOAApplyUserInfo(uid, orgId);
        OAApplyUserInfo newAdminInfo = buildOAApplyUserInfo(newAdminId, orgId);
        return ContactClientWrapper.getInstance().recommendAdmin(newAdminId, newAdminInfo, orgId, recommendReason, recommendInfo);
    }


    /**
     * Reads the cached map at subscription time. A null or empty cache is replaced by an empty
     * HashMap, so callers never receive null.
     */
    public Observable<Map<String, List<AdminInfo>>> getOrgAdminInfoFromFile() {
        return Observable.create(new ObservableOnSubscribe<Map<String, List<AdminInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, List<AdminInfo>>> emitter) throws Exception {
                Map<String, List<AdminInfo>> mapAdminInfo = LoginDataManager.getInstance().getAdminInfoMap();
                if (mapAdminInfo == null || mapAdminInfo.size() <= 0) {
                    mapAdminInfo = new HashMap<>();
                }
                emitter.onNext(mapAdminInfo);
                emitter.onComplete();
            }
        });

    }

    @Override
    public Completable addOrgAdmin(final long orgId, String uid, String phone, String remark, int types, boolean admissionOfFree) {
        return ContactClientWrapper.getInstance().addAdmin(orgId, uid, phone, remark, types, admissionOfFree).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                storeOrgAdminInfoFormNet();
            }
        });
    }

    @Override
    public Observable<List<UserVo>> getDeptAdminsByDeptId(final long orgId, final long deptId, final int limit) {
        return getAllAdminInfosByOrgId(orgId).flatMap(new Function<List<AdminInfo>, ObservableSource<List<UserVo>>>() {
            @Override
            public Observable<List<UserVo>> apply(List<AdminInfo> adminInfos) {
                if (adminInfos.size() > limit) {
                    adminInfos = adminInfos.subList(0, limit);
                }
                return DatabaseManager.getInstance().getOrgStorage().queryDeptAdmins(orgId, deptId, adminInfos);
            }
        });
    }

    @Override
    public Observable<List<UserVo>> getDeptAdminsByDeptIds(final long orgId, final List<Long> deptIds, int limit) {
        return getAllAdminInfosByOrgId(orgId).map(new Function<List<AdminInfo>, List<UserVo>>() {
            @Override
            public List<UserVo> apply(List<AdminInfo> adminInfos) {
                List<AdminInfo> deptAdmins = new ArrayList<>();
                List<AdminInfo> orgAdmins = new ArrayList<>(adminInfos);
                if (!CollectionUtils.isEmpty(deptIds)) {
                    for (Long deptId : deptIds) {
                        for (AdminInfo info : adminInfos) {
                            if (!CollectionUtils.isEmpty(info.getRoles()) && info.getRoles().contains(3)
                                    && info.getDeptIds() != null && info.getDeptIds().size() > 0 && info.getDeptIds().contains(deptId)) {
                                deptAdmins.add(info);
                            }
                        }
                    }
                }
                if (CollectionUtils.isEmpty(adminInfos)) {
                    return new ArrayList<>();
                }

                orgAdmins.removeAll(deptAdmins);
                for (AdminInfo info : orgAdmins) {
                    if (!CollectionUtils.isEmpty(info.getRoles()) && (info.getRoles().contains(0) || info.getRoles().contains(5))) {
                        deptAdmins.add(info);
                    }
                }
                if (deptAdmins.size() > limit) {
                    deptAdmins = deptAdmins.subList(0, limit);
                }

                return DatabaseManager.getInstance().getOrgStorage().getUserVoForAdmin(orgId, deptAdmins);
            }
        });


    }

    @Override
    public Completable recommendDeptAdmin(String newAdminId, long orgId, long depatId, String recommendReason) {
        String recommendId = LoginDataManager.getInstance().getUserId();
        OAApplyUserInfo recommendInfo = buildOAApplyUserInfo(recommendId, orgId);
        OAApplyUserInfo newAdminInfo = buildOAApplyUserInfo(newAdminId, orgId);

        return ContactClientWrapper.getInstance().recommendDeptAdmin(newAdminId, newAdminInfo, orgId, depatId, recommendReason, recommendInfo);
    }

    @Override
    public Completable applyDeptAdmin(long orgId, long deptId, String reason) {

        String uid = LoginDataManager.getInstance().getUserId();
        OAApplyUserInfo userInfo = buildOAApplyUserInfo(uid, orgId);

        return ContactClientWrapper.getInstance().applyDeptAdmin(orgId, deptId, reason, userInfo);
    }

    /**
     * 获取手机或者邮箱通讯录
     */
    @Override
    public Observable<List<Contacts>> getPhoneContacts(final ContactsLoader.LoaderType loaderType) {

        // Builds either the email book or the phone address book from the app context. Any
        // exception is passed to onError instead of being thrown.
        return Observable.create(new ObservableOnSubscribe<List<Contacts>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Contacts>> emitter) throws Exception {
                try {
                    List<Contacts> addressBooks = new ArrayList<>();
                    if (loaderType == ContactsLoader.LoaderType.EMAIL) {
                        addressBooks = ContactsLoader.buildEmailBooks(AppContextHolder.getContext(), false);
                    } else {
                        addressBooks = ContactsLoader.buildAddressBooks(AppContextHolder.getContext(), false);
                    }

                    emitter.onNext(RxSchedulers.convert(addressBooks));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Uses the first stored record of the user in the org. With none, an empty info object is
     * returned. A non-numeric uid throws from Long.valueOf.
     */
    private OAApplyUserInfo buildOAApplyUserInfo(String uid, long orgId) {
        List<UserVo> list = DatabaseManager.getInstance().getOrgStorage().queryUsersByOrgIdAndUid(orgId, Long.valueOf(uid));
        OAApplyUserInfo applyUserInfo = new OAApplyUserInfo();
        if (list != null && !list.isEmpty()) {
            UserVo info = list.get(0);
            applyUserInfo.setMobile(info.mobile);
            applyUserInfo.setName(info.name);
            applyUserInfo.setJob(info.title);
        }
        return applyUserInfo;
    }

    /**
     * 从网络获取最新的管理员
     */
    public Observable<Map<String, List<AdminInfo>>> getOrgAdminInfoFromNet() {

        // Converts the server's Long-keyed map into String keys and AdminInfo objects, and orgs
        // with a null or empty list map to an empty list. doOnNext stores the result, which
        // getOrgAdminInfoFromFile later reads.
        ArrayList<Long> orgIds = (ArrayList<Long>) LoginDataManager.getInstance().getOrgIds();
        return ContactClientWrapper.getInstance().getOrgAdminInfo(orgIds).map(new Function<Map<Long, ArrayList<AdminCacheInfo>>, Map<String, List<AdminInfo>>>() {
            @Override
            public Map<String, List<AdminInfo>> apply(Map<Long, ArrayList<AdminCacheInfo>> longArrayListMap) {
                Map<String, List<AdminInfo>> applyAdminCacheInfoMap = new HashMap<>();
                for (Map.Entry<Long, ArrayList<AdminCacheInfo>> entry : longArrayListMap.entrySet()) {
                    long orgId = entry.getKey();
                    ArrayList<AdminCacheInfo> listAdminInfo = entry.getValue();
                    List<AdminInfo> adminInfoList = new ArrayList<>();
                    if (listAdminInfo != null && !listAdminInfo.isEmpty()) {
                        for (AdminCacheInfo applyAdminCacheInfo : listAdminInfo) {
                            AdminInfo adminInfo = new AdminInfo();
                            adminInfo.setDeptIds(applyAdminCacheInfo.getDeptIds());
                            adminInfo.setMobile(applyAdminCacheInfo.getMobile());
                            adminInfo.setUid(applyAdminCacheInfo.getUid());
                            adminInfo.setRoles(applyAdminCacheInfo.getRoles());
                            adminInfo.setUserName(applyAdminCacheInfo.getUsername());
                            adminInfoList.add(adminInfo);
                        }
                    }
                    applyAdminCacheInfoMap.put(String.valueOf(orgId), adminInfoList);
                }

                return applyAdminCacheInfoMap;
            }
        }).doOnNext(new Consumer<Map<String, List<AdminInfo>>>() {
            @Override
            public void accept(Map<String, List<AdminInfo>> stringListMap) throws Exception {
                LoginDataManager.getInstance().setAdminInfoMap(stringListMap);
            }
        });
    }

    /**
     * 设置个人通讯录名字
     */
    @Override
    public void modifyName(final String name, final DataCallback<Void> callback) {
        // The first argument sent is the login token. On success the stored name is updated on the
        // UI thread before the callback runs.
        String uid = LoginDataManager.getInstance().getToken();
        IMLoginClient.get().async_modifyName(uid, name, new ModifyNameCallback() {
            @Override
            protected void process(int code) {
                if (ResultUtil.checkCode(code, callback)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginDataManager.getInstance().setName(name);
                            callback.onDataReceived(null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public Observable<Boolean> modifyEmail(final long orgId, final String email) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                int ret = ContactsClient.get().modifyUserEmail(orgId, email);
                if (ret == 0) {
                    DatabaseManager.getInstance().getOrgStorage().updateOrgEmail(orgId, email);
                    e.onNext(true);
                } else {
                    e.onNext(false);
                }
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<UserVo> getMyInfo(final long uid) {
        return Observable.create(new ObservableOnSubscribe<UserVo>() {
            @Override
            public void subscribe(ObservableEmitter<UserVo> e) throws Exception {
                UserVo user = DatabaseManager.getInstance().getOrgStorage().getUserInfo(uid, Long.valueOf(LoginDataManager.getInstance().getUserId()).longValue());
                e.onNext(user);
                e.onComplete();
            }
        });
    }

    /**
     * @param orgId
     * @param deptId 该人的部门Id
     * @param deptIds 当前用户的部门
     * @return 是否有权查看该人
     */
    @Override
    public boolean atDeptAdminScope(Long orgId, Long deptId, List<Long> deptIds) {
        // An empty or null deptIds list means no restriction and returns true. Otherwise it is
        // true when deptId is one of them or when one of them appears in the department's
        // parentIds. Example: deptIds [10] and deptId 12 with parentIds "1,10" give true.
        boolean isAt = true;
        if (!CollectionUtils.isEmpty(deptIds)) {
            isAt = true;
            for (Long item : deptIds) {
                if (item.longValue() == deptId.longValue()) {
                    isAt = true;
                    return isAt;
                }
            }

            isAt = false;
            List<Long> parentIdList = this.getParentIdList(orgId, deptId);
            for (Long item :deptIds) {
                if (parentIdList.contains(item)) {
                    isAt = true;
                    return isAt;
                }
            }

        } else {
            return isAt;
        }
        return isAt;

    }

    /**
     * Splits the stored parentIds string on commas and skips empty pieces. A piece that is not a
     * number throws from Long.valueOf.
     */
    private List<Long> getParentIdList(Long orgId, Long deptId) {
        List<Long> ints = new ArrayList<>();
        String parentIds = DatabaseManager.getInstance().getOrgStorage().queryDeptParentIds(orgId, deptId);
        if (!TextUtils.isEmpty(parentIds)) {
            String[] split = parentIds.split(",");
            if (split != null && split.length > 0) {
                for (String item :  split) {
                    if (!TextUtils.isEmpty(item)) {
                        ints.add(Long.valueOf(item));
                    }
                }
            }
        }
        return ints;
    }

    @Override
    public Observable<String> getOrgAddress(final long orgId) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OrganizationVo vo = DatabaseManager.getInstance().getOrgStorage().getOrgById(orgId);
                e.onNext(vo.address);
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<UserVo> getUserInfoForCard(final String mobile) {
        return Observable.create(new ObservableOnSubscribe<UserVo>() {
            @Override
            public void subscribe(ObservableEmitter<UserVo> emitter) throws Exception {
                UserVo userVo = new UserVo();

                List<UserVo> userVoList = getUserVosByNumber(mobile);
                if (CollectionUtils.isNotEmpty(userVoList)) {
                    long currentOrgId = LoginDataManager.getInstance().getCurrentOrgId();

                    List<UserVo> arrCard = new ArrayList<>();
                    long firstOrgId = userVoList.get(0).orgId;
                    userVo = userVoList.get(0);
                    long topOrg = firstOrgId;

                    for (UserVo item : userVoList) {
                        if (currentOrgId == item.orgId) {
                            topOrg = currentOrgId;
                            userVo = item;
                            break;
                        }
                    }

                    for (UserVo u : userVoList) {
                        if (topOrg == u.orgId) {
                            arrCard.add(u);
                        }
                    }

                    int minSequence = Integer.MAX_VALUE;
                    int minLayer = Integer.MAX_VALUE;
                    BranchVo tempBranch = null;
                    UserVo selectedUserByDepartment = userVo;
                    for (UserVo u : arrCard) {
                        BranchVo branchVo = DatabaseManager.getInstance().getOrgStorage().getDepartment(u.orgId, u.departmentId);
                        if (branchVo != null) {
                            u.departName = branchVo.name;
                            // The path is only counted here. Its size grows by one per level of
                            // depth, which is why it can rank records.
                            String departIds = getDepartmentIds(branchVo, false);
                            if (!TextUtils.isEmpty(departIds)) {
                                List<String> idlist = Splitter.on(",").splitToList(departIds);
                                if (minLayer > idlist.size()) {
                                    minLayer = idlist.size();
                                    minSequence = branchVo.sequence;
                                    selectedUserByDepartment = u;
                                    tempBranch = branchVo;
                                } else if (minLayer == idlist.size()) {
                                    if (minSequence > branchVo.sequence) {
                                        minSequence = branchVo.sequence;
                                        selectedUserByDepartment = u;
                                        tempBranch = branchVo;
                                    }
                                }
                            }
                        }
                    }
                    userVo = selectedUserByDepartment;

                    if (tempBranch != null) {
                        userVo.departName = getFullDepartmentName(tempBranch, false);
                    }

                }
                emitter.onNext(userVo);
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<UserVo>> getAdminByRole(final long orgId, final int role, final boolean isRemovePublic, final int limit) {
        return getAllAdminInfosByOrgId(orgId).map(new Function<List<AdminInfo>, List<UserVo>>() {
            @Override
            public List<UserVo> apply(List<AdminInfo> adminInfos) {
                if (CollectionUtils.isEmpty(adminInfos)) {
                    return new ArrayList<>();
                }

                List<AdminInfo> superAdminList = new ArrayList<>();
                List<AdminInfo> adminList = new ArrayList<>();
                List<AdminInfo> publicAdminList = new ArrayList<>();
                for (AdminInfo info : adminInfos) {
                    if (!CollectionUtils.isEmpty(info.getRoles())) {
                        if (info.getRoles().contains(role)) {
                            superAdminList.add(info);
                        } else if (info.getRoles().contains(0)) {
                            adminList.add(info);
                        } else if (info.getRoles().contains(5)) {
                            publicAdminList.add(info);
                        }
                    }
                }

                if (limit == -1) {
                    if (!isRemovePublic) {
                        superAdminList.addAll(adminList);
                    }
                    superAdminList.addAll(publicAdminList);
                } else {
                    // When the first bucket alone exceeds the limit, the other buckets are never
                    // added.
                    if (superAdminList.size() > limit) {
                        superAdminList = superAdminList.subList(0, limit);
                    } else {
                        if (!isRemovePublic) {
                            superAdminList.addAll(adminList);
                        }
                        superAdminList.addAll(publicAdminList);

                        if (superAdminList.size() > limit) {
                            superAdminList = superAdminList.subList(0, limit);
                        }
                    }
                }

                return DatabaseManager.getInstance().getOrgStorage().getUserVoForAdmin(orgId, superAdminList);
            }
        });

    }

    @Override
    public Completable delAdmin(long orgId, ArrayList<String> deleteuids, int role) {

        return ContactClientWrapper.getInstance().delAdmin(orgId, deleteuids, role).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                storeOrgAdminInfoFormNet();
            }
        });
    }


    @Override
    public Observable<AdminInfo> addAdmins(long selectAdminOrgId, List<AdminInfo> list, boolean isForcePublic) {
        return ContactClientWrapper.getInstance().addAdmins(selectAdminOrgId, list, isForcePublic).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                storeOrgAdminInfoFormNet();
            }
        });
    }

    @Override
    public Completable checkPhone(final ArrayList<Long> orgIds, final String uid, String mobile, String remark) {

        LoginDataManager loginDataManager = LoginDataManager.getInstance();
        final String authToken = loginDataManager.getToken();
        final String phone = loginDataManager.getMobile();
        return ContactClientWrapper.getInstance().checkPhone(orgIds, authToken, phone, uid, mobile, remark).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                PreferenceUtil.getInstance().putLong("CHECK_PHONE_" + uid, System.currentTimeMillis());
            }
        });
    }

    @Override
    public int getEnterpriseType(long orgId) {
        return DatabaseManager.getInstance().getOrgStorage().getEnterpriseType(orgId);
    }

    /**
     * Same length rules as the mobile overload of getPersonDetail, but only the primary storage is
     * searched. A number shorter than 5 returns null.
     */
    private List<UserVo> getUserVosByNumber(String number) {
        List<UserVo> userVoList = null;
        if (number.length() == 11) {
            userVoList = DatabaseManager.getInstance().getOrgStorage().queryUsersByMobile(number);
        } else if (number.length() == 6 || number.length() == 5) {
            userVoList = DatabaseManager.getInstance().getOrgStorage().queryUsersByShortNum(number);
        } else if (number.length() >= 7) {
            userVoList = DatabaseManager.getInstance().getOrgStorage().queryUsersByWorkPhone(number);
        }

        return userVoList;
    }

    @Override
    public Completable recommendPeople(long applyOrgId, long depatId, String depatName, String mobile, String name, String job, String reason) {
        JoinOrgApplyInfo info = new JoinOrgApplyInfo();
        info.setDeptId(depatId);
        if (depatId == 0) {
            info.setDeptName(LoginDataManager.getInstance().getOrgName(applyOrgId));
        } else {
            info.setDeptName(depatName);
        }

        info.setMobile(mobile);
        info.setName(name);
        info.setJob(job);
        info.setDesc(reason);
        return ContactClientWrapper.getInstance().recommendPeople(applyOrgId, info);
    }

    /**
     * Walks up through parent departments, prefixing each name with "-", until a department whose
     * parent is 0 or a missing parent. Example: "Sales" under "East" under a root-level "Region"
     * gives "Region-East-Sales". secondDepart picks which storage the walk reads.
     */
    private String getFullDepartmentName(BranchVo starter, boolean secondDepart) {
        String allName = starter.name;
        if (starter.parentId != 0) {
            BranchVo branchVo = secondDepart ? DatabaseManager.getInstance().getSecondOrgStorage().getDepartment(starter.orgId, starter.parentId) : DatabaseManager.getInstance().getOrgStorage().getDepartment(starter.orgId, starter.parentId);
            while (branchVo != null) {
                allName = branchVo.name + "-" + allName;
                if (branchVo.parentId == 0) {
                    break;
                }
                branchVo = secondDepart ? DatabaseManager.getInstance().getSecondOrgStorage().getDepartment(starter.orgId, branchVo.parentId) : DatabaseManager.getInstance().getOrgStorage().getDepartment(starter.orgId, branchVo.parentId);
            }
        }
        return allName;
    }

    /**
     * Prefixes each visited ancestor's parentId, not its own id. Example: department 12 under 10
     * under 1, where 1's parent is 0, gives "0,1,12". A department whose parent is 0 gives just
     * "12".
     */
    private String getDepartmentIds(BranchVo starter, boolean secondDepart) {
        String ids = String.valueOf(starter.departmentId);
        if (starter.parentId != 0) {
            BranchVo branchVo = secondDepart ? DatabaseManager.getInstance().getSecondOrgStorage().getDepartment(starter.orgId, starter.parentId) : DatabaseManager.getInstance().getOrgStorage().getDepartment(starter.orgId, starter.parentId);
            while (branchVo != null) {
                ids = branchVo.parentId + "," + ids;
                if (branchVo.parentId == 0) {
                    break;
                }
                branchVo = secondDepart ? DatabaseManager.getInstance().getSecondOrgStorage().getDepartment(starter.orgId, branchVo.parentId) : DatabaseManager.getInstance().getOrgStorage().getDepartment(starter.orgId, branchVo.parentId);
            }
        }
        return ids;
    }

    @Override
    public Observable<Integer> getAdminStatus(final long orgId) {
        return ServiceLocator.getInstance().getContactManager().getAllAdminInfosByOrgId(orgId).map(new Function<List<AdminInfo>, Integer>() {
            @Override
            public Integer apply(List<AdminInfo> adminInfos) {
                int adminStatus = 1;
                if (CollectionUtils.isNotEmpty(adminInfos)) {
                    Map<String, AdminInfo> adminInfoMap = new HashMap<>();
                    for (AdminInfo info : adminInfos) {
                        List<Integer> roles = info.getRoles();
                        boolean isPublicRole = CollectionUtils.isNotEmpty(roles) && (roles.contains(1) || roles.contains(0)
                                || roles.contains(5));
                        if (isPublicRole) {
                            adminInfoMap.put(info.getUid(), info);
                        }
                    }

                    if (adminInfoMap.isEmpty()) {
                        adminStatus = TYPE_NO_ADMIN;
                    } else {

                        AdminInfo info = adminInfoMap.get(LoginDataManager.getInstance().getUserId());
                        if (info == null) {
                            adminStatus = TYPE_HAVE_ADMIN;
                        } else {
                            adminStatus = TYPE_IS_ADMIN;
                        }
                    }
                }

                return adminStatus;
            }
        });
    }
}
