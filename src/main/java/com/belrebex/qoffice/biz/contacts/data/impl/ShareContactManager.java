/*
 * Keeps a local copy of shared organizations' departments and users in step with the contacts
 * server, and answers department and user queries from that copy. A sync fetches a version per
 * organization and deletes local organizations the server no longer lists. It then starts one
 * worker thread per organization whose version changed and waits for all of them on a latch. Only
 * versions of organizations whose workers succeeded are committed, so failed ones are retried on
 * the next sync. The query methods read the database and fall back to the server only when a
 * department is empty.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.component.ComponentContext;
import com.belrebex.component.aace.model.MutableBoolean;
import com.belrebex.component.aace.model.MutableLong;
import com.belrebex.component.aace.model.MutableString;
import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.entity.ShareOrganization;
import com.belrebex.core.db.entity.ShareUser;
import com.belrebex.core.db.generator.ShareUserDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.eventbus.EventShareOrgLoaded;
import com.belrebex.core.index.ContactsSyncNotifier;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.core.utils.ErrorCodeUtil;
import com.belrebex.core.utils.LogUtil;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.DepartmentVo;
import com.belrebex.protocol.contacts.OrgBaseInfo;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.protocol.contacts.User;
import com.belrebex.qoffice.biz.contacts.data.IShareContactManager;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.AppConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The Timer and TimerTask fields are replaced on every sync that commits versions. Worker threads
 * lock on this instance when they change the stored latest-version map.
 */
public class ShareContactManager implements IShareContactManager{
    /**
     * Holds the timer of the latest committed sync; each timer cancels itself after its single
     * run.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * Runs doSync on a TaskRunner task in the share_contacts_group group and returns at once. Only
     * exceptions raised while creating or starting the task are caught here.
     */
    @Override
    public void doAsync(){
        try {
            TaskRunner.create(new Callable() {
                @Override
                public Object call() throws Exception {
                    doSync();
                    return null;
                }
            }, null)
                    .setGroup("share_contacts_group").setName("syncShareContacts")
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order is required: checkNew must fill verMap before delUnExistOrg and getUpdateOrgIds
     * compare it with local data. Because checkNew throws on any non-zero code, a failed version
     * fetch never deletes local organizations.
     */
    public void doSync() throws Exception{
        TreeMap<Long, String> verMap = new TreeMap<>();
        checkNew(verMap);
        delUnExistOrg(verMap);
        Set<Long> updateOrgIdSet = getUpdateOrgIds(verMap);
        // Read once, before any worker starts, so both branches below act on the unfinished state
        // left by an earlier sync.
        boolean isFinished = DatabaseManager.getInstance().getDbShareContactManager().hasUpdateEnd();
        if (updateOrgIdSet.isEmpty()) {
            if (!isFinished) {
                //获取未拉取完的组织
                doUnFinishTask();
            }
        } else {
            if (!isFinished) {
                // Organizations with pending departments are synced again alongside the changed
                // ones, even when their version is unchanged.
                Set<Long> unfinishOrgIds = DatabaseManager.getInstance().getDbShareContactManager().needUpdateDeptIds();
                updateOrgIdSet.addAll(unfinishOrgIds);
            }
            // The full server map is saved as the pending version set; workers and
            // removeUnSuccessOrg edit this stored copy, not verMap.
            ShareContactHelper.INSTANCE.setVerMap("sharelatestorgvermap", verMap);
            // Each worker counts the latch down in its finally block, so a worker that throws
            // still releases it.
            CountDownLatch latch = new CountDownLatch(updateOrgIdSet.size());
            CopyOnWriteArrayList<Long> successOrgIds = new CopyOnWriteArrayList<>();
            for (Long orgId : updateOrgIdSet) {
                new ShareContactWorker(latch, successOrgIds, orgId).start();
            }
            // Waits up to 10000 seconds; the return value is ignored, so execution continues on
            // timeout as well.
            latch.await(10000, TimeUnit.SECONDS);
            if (successOrgIds.size() == 0) {
                notifyOrgLoadedFail();
            } else {
                // The pending map loses its failed organizations before it is committed, so their
                // local versions stop matching the server and getUpdateOrgIds selects them again
                // next time.
                removeUnSuccessOrg(verMap, updateOrgIdSet, successOrgIds);
                ShareContactHelper.INSTANCE.updateOrgVerMap(ShareContactHelper.INSTANCE.getVerMap("sharelatestorgvermap"));
                //索引更新超时处理
                final Timer currentTimer = new Timer();
                // The check runs 60 seconds after the commit. If the database still reports the
                // update as unfinished, the share index is rebuilt and marked as no longer
                // indexing.
                task = new TimerTask() {
                    @Override
                    public void run() {
                        if (!DatabaseManager.getInstance().getDbShareContactManager().hasUpdateEnd()) {
                            LogUtil.info("sync_contacts", "start timertask");
                            try {
                                ContactsSyncNotifier.getShareIndexer().getIndexHelper().rebuild();
                                ContactsSyncNotifier.getShareIndexer().isIndexing = false;
                                PreferenceUtil.getInstance().putBoolean("shareindextFinishFlag", true);
                                notifyOrgLoadedFail();
                            } catch (Exception e) {
                                LogUtil.error("sync_contacts", "timertask exception", e);
                            }
                        }
                        // Runs whether or not the update had ended, so each timer thread stops
                        // after its one check.
                        currentTimer.cancel();
                    }
                };
                // Kept in the field only after the task is built; an earlier timer is not
                // cancelled here.
                timer = currentTimer;
                timer.schedule(task, 60 * 1000);
                LogUtil.info("sync_contacts", "end pull contacts");
                // Posted once per sync, when at least one organization succeeded, before the timer
                // check has run.
                EventBus.getDefault().post(new EventShareOrgLoaded());
            }
        }

    }

    /**
     * Used only when no version changed: it asks the server again for users of each organization's
     * unfinished departments. The cast needs the map values to be ArrayList instances.
     */
    private void doUnFinishTask() {
        Map<Long, List<Long>> unfinishOrgDepts = DatabaseManager.getInstance().getDbShareContactManager().needUpdateDeptsMap();
        for (Map.Entry<Long, List<Long>> entry : unfinishOrgDepts.entrySet()) {
            MutableString lastStatus = new MutableString();
            int code = ContactsClient.get().needShareOrgDeptUsers(entry.getKey(), AppConfig.APP_TYPE, (ArrayList<Long>) entry.getValue(), lastStatus);
            // On code 705 the same request is sent exactly once more with the same arguments. Any
            // other result is ignored.
            if (code == 705) {
                ContactsClient.get().needShareOrgDeptUsers(entry.getKey(), AppConfig.APP_TYPE, (ArrayList<Long>) entry.getValue(), lastStatus);
            }
        }
    }


    /**
     * Selects server organizations with a non-empty version that differs from the locally
     * committed one. Example: server {1:"a", 2:"b", 3:""} and local {1:"a", 2:"x"} give {2}. Org 3
     * is skipped because its version is empty, and an org with no local entry is selected.
     */
    private Set<Long> getUpdateOrgIds(TreeMap<Long, String> verMap) {
        Set<Long> updateOrgIdSet = new HashSet<>();
        TreeMap<Long, String> localVerMap = ShareContactHelper.INSTANCE.getOrgVerMap();

        for (Map.Entry<Long, String> entry : verMap.entrySet()) {
            // A null or empty server version never triggers an update.
            if (!TextUtils.isEmpty(entry.getValue()) && !entry.getValue().equals(localVerMap.get(entry.getKey()))) {
                updateOrgIdSet.add(entry.getKey());
            }
        }
        return updateOrgIdSet;
    }

    /**
     * Deletes every local organization missing from the server map. If the server returns an empty
     * map, all local organizations are removed.
     */
    private void delUnExistOrg(TreeMap<Long, String> verMap) throws Exception {
        //获取所有有数据组织id之后删除已经不存在的已经不存在的组织
        TreeMap<Long, String> localVerMap = ShareContactHelper.INSTANCE.getOrgVerMap();
        Set<Long> verOrgIds = verMap.keySet();
        Set<Long> localOrgIds = localVerMap.keySet();
        // With no committed versions, the organization ids stored in the database are used
        // instead, so rows left without a version are still pruned.
        if (localOrgIds == null || localOrgIds.size() == 0) {
            localOrgIds = new HashSet<>(DatabaseManager.getInstance().getDbShareContactManager().queryOrgIds());
        }
        List<Long> unExistOrgIds = new ArrayList<>();

        for (Long orgId : localOrgIds) {
            if (!verOrgIds.contains(orgId)) {
                unExistOrgIds.add(orgId);
            }
        }
        if (unExistOrgIds.size() > 0) {
            DatabaseManager.getInstance().getDbShareContactManager().delOrgs(new ArrayList<>(unExistOrgIds));
            Map<Long, String> userVerMap = ShareContactHelper.INSTANCE.getUserVerMap();
            // The user-version and org-version maps are pruned and saved only when the
            // user-version map holds entries. The database rows and index refresh do not depend on
            // this.
            if (userVerMap != null && userVerMap.size() > 0) {
                for (Long orgId : unExistOrgIds) {
                    userVerMap.remove(orgId);
                    localVerMap.remove(orgId);
                }
                ShareContactHelper.INSTANCE.setUserVerMap(userVerMap);
                ShareContactHelper.INSTANCE.updateOrgVerMap(localVerMap);
            }
            // Refreshed once after the batch delete, and only when something was deleted.
            ContactsSyncNotifier.getShareIndexer().refresh();
        }
    }

    /**
     * Does nothing when the counts match. Otherwise it removes every organization not in
     * successOrgIds from the stored pending map. Example: updated {1,2,3} with successes {1,3}
     * leaves org 2 out of the map that doSync commits.
     */
    private void removeUnSuccessOrg(TreeMap<Long, String> verMap, Set<Long> updateOrgIdSet, CopyOnWriteArrayList<Long> successOrgIds) {
        if (successOrgIds.size() != updateOrgIdSet.size()) {
            List<Long> failIds = new ArrayList<>();
            for (Long orgId : updateOrgIdSet) {
                if (!successOrgIds.contains(orgId)) {
                    failIds.add(orgId);
                }
            }
            // Re-reads the stored map so that statuses written by workers after a 705 reply are
            // kept.
            TreeMap<Long, String> storedVerMap = ShareContactHelper.INSTANCE.getVerMap("sharelatestorgvermap");
            for (Long orgId : failIds) {
                storedVerMap.remove(orgId);
            }
            ShareContactHelper.INSTANCE.setVerMap("sharelatestorgvermap", storedVerMap);
        }
    }

    /**
     * Fills verMap from the server; success is code 0 only.
     */
    private void checkNew(TreeMap<Long, String> verMap) throws Exception {
        int retCode = ContactsClient.get().getShareOrgVers(AppConfig.APP_TYPE, verMap);
        if (retCode != 0) {
            // Code 100 goes to the shared error handler with the "(1)" tag; every other non-zero
            // code calls notifyOrgLoadedFail. Both paths then throw.
            if (retCode == 100) {
                ErrorCodeUtil.handleError(retCode, "(1)");
            } else {
                notifyOrgLoadedFail();
            }
            LogUtil.info("sync_contacts", "checkNew retCode=" + retCode);
            throw new Exception("checkNew retCode=" + retCode);
        }
    }

    private void notifyOrgLoadedFail() {
    }

    /**
     * Syncs one organization on its own thread. It records the org id in the shared success list
     * only when the server accepts the department-user request, or when there is nothing to
     * request.
     */
    class ShareContactWorker extends Thread {
        /**
         * Shared by all workers of one sync; doSync waits on it.
         */
        private CountDownLatch latch;
        private CopyOnWriteArrayList<Long> successIds;
        private long orgId;


        public ShareContactWorker(CountDownLatch latch, CopyOnWriteArrayList<Long> successIds, long orgId) {
            this.latch = latch;
            this.successIds = successIds;
            this.orgId = orgId;
        }

        /**
         * Exceptions are logged rather than rethrown, so a failed org simply stays out of
         * successIds.
         */
        @Override
        public void run() {
            try {
                doWork();
            } catch (Exception e) {
                LogUtil.error("sync_contacts", "ContactWorker exception=" + e.getMessage(), e);
            } finally {
                latch.countDown();
            }
        }

        /**
         * Steps run in this order: store the organization row, fetch all departments and the root
         * status, delete local departments gone from the server, and work out the changed ones
         * from the local versions read before the write. Then all departments are written, the
         * changed ones are rewritten, and their users are requested.
         */
        private void doWork() throws Exception {
            LogUtil.info("sync_contacts", "ContactWorker start orgId=" + orgId);
            // A null result means the base-info call failed; the worker stops and the org is not
            // counted as a success.
            OrgBaseInfo baseOrgInof = updateOrgInfo(orgId);
            if (baseOrgInof == null) {
                LogUtil.info("sync_contacts", "getOrgInfo error");
            } else {
                MutableLong status = new MutableLong();
                ArrayList<DepartmentVo> departments = new ArrayList<>();

                if (!getAllDeptFromNet(orgId, departments, status)) {
                    LogUtil.info("sync_contacts", "getAllDeptFromNet error");
                } else {
                    //获取数据库中的部门id和version
                    Map<Long, Long> localDeptIds = getAllDeptFromDB(orgId);
                    // Must run before insertAllDepartments, while localDeptIds still reflects the
                    // database state before this sync.
                    delUnExistDept(orgId, localDeptIds, departments);
                    //获取新增的和发生变化的部门
                    ArrayList<DepartmentVo> chanlgedDeptVos = getChangedDepts(localDeptIds, departments);
                    // Writes every server department with its server version first. Changed ones
                    // are then rewritten by insertDepartments.
                    insertAllDepartments(baseOrgInof, departments);
                    if (!chanlgedDeptVos.isEmpty()) {
                        // Changed departments are stored again with version -1. A later
                        // getChangedDepts pass therefore treats them as changed unless another
                        // write replaces that version.
                        insertDepartments(baseOrgInof, chanlgedDeptVos);
                    }
                    // Receives the status filled by getAllDeptFromNet; it decides whether root
                    // department 0 is included.
                    partUpdateNotify(status, chanlgedDeptVos);
                    LogUtil.info("sync_contacts", "ContactWorker end orgId=" + orgId);
                }
            }
        }

        /**
         * A department counts as changed when the database has no version for its id or the stored
         * version differs from the server's. New departments are therefore always included.
         */
        private ArrayList<DepartmentVo> getChangedDepts(Map<Long, Long> localDeptIds, ArrayList<DepartmentVo> departments) {
            ArrayList<DepartmentVo> newDepts = new ArrayList<>();
            for (DepartmentVo vo : departments) {
                Long version = localDeptIds.get(vo.getId());
                if (version == null || version != vo.getVersion()) {
                    newDepts.add(vo);
                }
            }
            return newDepts;
        }

        /**
         * Does nothing for a null or empty list; otherwise it refreshes all given departments in
         * one database call.
         */
        private void insertDepartments(OrgBaseInfo baseOrgInof, List<DepartmentVo> departments) {
            if (departments != null && departments.size() > 0) {
                List<BranchVo> branchVos = new ArrayList<>();
                for (DepartmentVo vo : departments) {
                    BranchVo branchVo = new BranchVo();
                    branchVo.setFromNet(baseOrgInof, vo);
                    // Overrides the version that setFromNet set from the server.
                    branchVo.version = -1L;
                    branchVos.add(branchVo);
                }
                DatabaseManager.getInstance().getDbShareContactManager().refreshDepartment(branchVos);
            }
        }

        /**
         * Same conversion as insertDepartments, but the server versions are kept.
         */
        private void insertAllDepartments(OrgBaseInfo baseOrgInof, List<DepartmentVo> departments) {
            if (departments != null && departments.size() > 0) {
                List<BranchVo> branchVos = new ArrayList<>();
                for (DepartmentVo vo : departments) {
                    BranchVo branchVo = new BranchVo();
                    branchVo.setFromNet(baseOrgInof, vo);
                    branchVos.add(branchVo);
                }
                DatabaseManager.getInstance().getDbShareContactManager().refreshDepartment(branchVos);
            }
        }

        /**
         * Sends the department ids whose users the server should provide. Code 0 marks the org
         * successful. On code 705 the returned status is saved as this org's pending version and
         * the whole doWork runs again. This repeats for as long as the server answers 705.
         */
        private void updateNotify(ArrayList<Long> notifyDeptIds) throws Exception {
            LogUtil.info("sync_contacts", "updateNotify start orgId=" + orgId);
            MutableString lastStatus = new MutableString();
            int retCode = ContactsClient.get().needShareOrgDeptUsers(orgId, AppConfig.APP_TYPE, notifyDeptIds, lastStatus);
            if (retCode == 0) {
                successIds.add(orgId);
            } else {
                LogUtil.info("sync_contacts", "updateNotify error retCode=" + retCode);
                if (retCode == 705) {
                    // Locks the manager instance so concurrent workers do not lose each other's
                    // read-modify-write of the shared stored map.
                    synchronized (ShareContactManager.this) {
                        TreeMap<Long, String> localVerMap = ShareContactHelper.INSTANCE.getVerMap("sharelatestorgvermap");
                        localVerMap.put(orgId, lastStatus.get());
                        ShareContactHelper.INSTANCE.setVerMap("sharelatestorgvermap", localVerMap);
                    }
                    // Re-runs the full sequence on this same thread before the latch is counted
                    // down.
                    doWork();
                }
            }
        }

        /**
         * Department 0 is the root. Status -1 deletes the users stored under it; otherwise it is
         * requested when no direct-user version is stored or the stored one differs from the
         * status. An empty request list counts as success without a server call.
         */
        private void partUpdateNotify(MutableLong newStatus, ArrayList<DepartmentVo> shareOrgShareDepartmentVos) throws Exception {
            ArrayList<Long> notifyDeptIds = new ArrayList<>();
            // Keyed by org id; a missing entry counts as different, so the root is requested.
            String directUserVers = ShareContactHelper.INSTANCE.getDirectVerMap().get(this.orgId);
            if (newStatus.get() == -1) {
                DatabaseManager.getInstance().getDbShareContactManager().delUsersByDepartment(orgId, 0);
            } else if (directUserVers == null || !directUserVers.equals(String.valueOf(newStatus.get()))) {
                notifyDeptIds.add(0L);//根部门
            }
            for (DepartmentVo vo : shareOrgShareDepartmentVos) {
                notifyDeptIds.add(vo.getId());
            }
            // An empty list means neither the root nor any department needs users, so the org
            // succeeds without a server call.
            if (!notifyDeptIds.isEmpty()) {
                updateNotify(notifyDeptIds);
            } else {
                successIds.add(orgId);
            }
        }

        /**
         * Skipped when the database has no departments for the org, since nothing can then be
         * stale.
         */
        private void delUnExistDept(Long orgId, Map<Long, Long> localDeptIds, ArrayList<DepartmentVo> departments) {
            if (!localDeptIds.isEmpty()) {
                Set<Long> localDepts = localDeptIds.keySet();
                Set<Long> departIds = new HashSet<>();
                for (DepartmentVo vo : departments) {
                    departIds.add(vo.getId());
                }
                List<Long> noExistDepartIds = new ArrayList<>();
                for (Long id : localDepts) {
                    if(!departIds.contains(id)){
                        noExistDepartIds.add(id);
                    }
                }
                if (!noExistDepartIds.isEmpty()) {
                    DatabaseManager.getInstance().getDbShareContactManager().delDepartments(orgId, noExistDepartIds);
                }
            }

        }

        /**
         * Fills departments and status as out-parameters; any non-zero code is reported as false.
         */
        private boolean getAllDeptFromNet(long orgId, ArrayList<DepartmentVo> departments, MutableLong status) {
            int retCode = ContactsClient.get().getShareOrgDepts(orgId, AppConfig.APP_TYPE, departments, status);
            return retCode == 0;
        }

        /**
         * Maps each stored department id to its stored version for this org.
         */
        private Map<Long, Long> getAllDeptFromDB(long orgId) {
            return DatabaseManager.getInstance().getDbShareContactManager().getDeptVersionMap(orgId);
        }

    }

    /**
     * Returns null on any non-zero code and writes nothing. On success the organization row is
     * stored before the info is returned.
     */
    private OrgBaseInfo updateOrgInfo(long orgId) {
        OrgBaseInfo baseOrgInof = new OrgBaseInfo();
        int retCode = ContactsClient.get().getOrgBaseInfo(orgId, baseOrgInof);
        if (retCode != 0) {
            return null;
        } else {
            insertOrg(baseOrgInof);
            return baseOrgInof;
        }
    }

    private void insertOrg(OrgBaseInfo rec) {
        OrganizationVo vo = new OrganizationVo();
        ShareOrganization organization = vo.setFromNetForOrgBaseInfo(rec);
        DatabaseManager.getInstance().getDbShareContactManager().addOrg(organization);
    }

    /**
     * Runs on a background thread and delivers the result on the main handler. If the callback is
     * null, the query still runs and may store server users, but nothing is delivered.
     */
    @Override
    public void queryOrgItems(long orgId, long departmentId, DataCallback<EventQueryOrgItems> callback) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<UserVo> userVoList = DatabaseManager.getInstance().getDbShareContactManager().queryUser(orgId, departmentId);
                List<BranchVo> branchVos = DatabaseManager.getInstance().getDbShareContactManager().queryBranchVos(orgId, departmentId);
                final EventQueryOrgItems event = new EventQueryOrgItems();
                event.branchVoList = branchVos;
                // Users stored in the database take priority; the server is asked only when the
                // department has neither stored users nor sub-departments.
                if (userVoList != null && userVoList.size() > 0) {
                    sortUser(userVoList);
                } else if(branchVos==null||branchVos.size() == 0){
                    try {
                        ArrayList<User> userArray = new ArrayList<>();
                        MutableBoolean status = new MutableBoolean();
                        // Asks the server for the department's users with segment arguments 0 and
                        // 2000. Any non-zero code leaves userVoList as the database result.
                        int ret = ContactsClient.get().getUsersSegment(LoginDataManager.getInstance().getUserId(), orgId, 0, 2000, departmentId, userArray, status);

                        if (ret == 0) {
                            // Each fetched user is tagged with this org's id and stored name and
                            // also saved to the database. Later calls therefore find them locally.
                            OrganizationVo organization = DatabaseManager.getInstance().getDbShareContactManager().getOrgById(orgId);
                            ArrayList<ShareUser> list = new ArrayList<>();
                            userVoList = new ArrayList<UserVo>();
                            for (User user : userArray) {
                                OrgVo tmp = new OrgVo();
                                tmp.setId(orgId);
                                tmp.setName(organization.name);
                                UserVo userVo = new UserVo();
                                userVo.setFromNet(tmp, user);
                                list.add(userVo.getShareUserFromDb());
                                userVoList.add(userVo);
                            }
                            DatabaseManager.getInstance().getDbShareContactManager().batchAddUser(list);
                            sortUser(userVoList);
                        }
                    } catch (Exception e) {
                        LogUtil.error("sync_contacts", "queryOrgItems error", e);
                    }
                }
                // This may be null or empty when the database had nothing and the server call
                // failed or threw.
                event.userVoList = userVoList;
                if (callback != null) {
                    ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(event);
                        }
                    });
                }
            }
        });

    }

    /**
     * Sorts in place by UserVo's natural order only when the saved contacts setting has sort value
     * 1. With no saved setting, a default ContactsSettingVO decides.
     */
    private void sortUser(List<UserVo> userVoList) {
        ContactsSettingVO contactsSettingVO = PreferenceUtil.getInstance().getObject("contactsSetting", ContactsSettingVO.class);
        if (contactsSettingVO == null) {
            contactsSettingVO = new ContactsSettingVO();
        }
        if (contactsSettingVO.getSort() == 1) {
            Collections.sort(userVoList);
        }
    }

    /**
     * Walks the department tree depth first from rootBranchVo. Each branch with direct users gets
     * its own map entry holding only those users, while users gathers every user in visit order.
     * Branches without direct users get no entry.
     */
    @Override
    public void querySingleBranchUser(Map<BranchVo, List<UserVo>> map, List<UserVo> users, long orgId, BranchVo rootBranchVo) {
        List<UserVo> userVoList = DatabaseManager.getInstance().getDbShareContactManager().queryUser(orgId, rootBranchVo.departmentId);
        if (userVoList != null && userVoList.size() > 0) {
            List<UserVo> temp = new ArrayList<>();
            for (UserVo userVo : userVoList) {
                users.add(userVo);
                temp.add(userVo);
            }
            map.put(rootBranchVo, temp);
        }
        List<BranchVo> branchVos = DatabaseManager.getInstance().getDbShareContactManager().queryBranchVos(orgId, rootBranchVo.departmentId);
        if (branchVos != null && branchVos.size() > 0) {
            for (BranchVo vo : branchVos) {
                // Recurses into each sub-branch; recursion depth grows with the depth of the
                // department tree.
                querySingleBranchUser(map, users, orgId, vo);
            }
        }
    }

    /**
     * With userFlag, each requested branch maps to the users of itself and of every department
     * assigned to it through parentIds, using one database query per branch. Without it, each
     * branch maps to a flat list built by walking its subtree.
     */
    @Override
    public void queryAllBranchUser(Map<Long, List<UserVo>> map, boolean userFlag, long orgId, List<Long> branchIds) {

        if(userFlag){
            // Starts each requested branch with itself so that its own direct users are included.
            Map<Long, List<Long>> departParent = new LinkedHashMap<>();
            for(Long branchId : branchIds){
                List<Long> bars = new ArrayList<>();
                bars.add(branchId);
                departParent.put(branchId, bars);
            }
            List<BranchVo> branchVoList = DatabaseManager.getInstance().getDbShareContactManager().queryDepartments(orgId);
            if (branchVoList != null && branchVoList.size() > 0) {
                for(BranchVo vo : branchVoList){
                    // Requested branches are not assigned to another requested branch, even when
                    // one is an ancestor of the other.
                    if(branchIds.contains(vo.departmentId)){
                        continue;
                    }
                    if(TextUtils.isEmpty(vo.parentIds)){
                        continue;
                    }
                    // Each department joins the first id in its parentIds list that was requested.
                    // Example: branchIds [5, 9] and parentIds "1,5,9" put the department under 5
                    // only.
                    String[] parent = vo.parentIds.split(",");
                    if(parent ==null || parent.length ==0){
                        continue;
                    }
                    for(String pid : parent){
                        // Ids that fail to parse stay 0 and are skipped, as is a parent id of 0
                        // itself.
                        long parentId = 0;
                        try {
                            parentId = Long.valueOf(pid);
                        } catch (Exception e){

                        }
                        if(parentId != 0 && branchIds.contains(parentId)){
                            departParent.get(parentId).add(vo.departmentId);
                            break;
                        }
                    }
                }

                // Reached only when the org has at least one stored department; otherwise map gets
                // no entries in this mode.
                for(Map.Entry<Long, List<Long>> parentEntity : departParent.entrySet()){
                    long parentId = parentEntity.getKey();
                    List<UserVo> temp = queryUsersDepartId(orgId, parentEntity.getValue());
                    if (temp == null) {
                        temp = new ArrayList<>();
                    }
                    map.put(parentId, temp);
                }
            }
        } else {
            //用户
            for(long branchId : branchIds){
                // Each branch gets a fresh list, so users are not shared between entries.
                ArrayList<UserVo> users = new ArrayList<>();
                querySingleBranchUser(users, orgId, branchId);
                map.put(branchId, users);
            }
        }

    }

    /**
     * Same depth-first walk as the public overload, but it only collects users into one list and
     * builds no per-branch map.
     */
    private void querySingleBranchUser(List<UserVo> users, long orgId, long departmentId) {
        List<UserVo> userVoList = DatabaseManager.getInstance().getDbShareContactManager().queryUser(orgId, departmentId);
        if (userVoList != null && userVoList.size() > 0) {
            for (UserVo userVo : userVoList) {
                users.add(userVo);
            }
        }
        List<BranchVo> branchVos = DatabaseManager.getInstance().getDbShareContactManager().queryBranchVos(orgId, departmentId);
        if (branchVos != null && branchVos.size() > 0) {
            for (BranchVo vo : branchVos) {
                querySingleBranchUser(users, orgId, vo.departmentId);
            }
        }
    }

    /**
     * Queries the ShareUser table directly through the DAO session for users of this org whose
     * department id is in departId.
     */
    public List<UserVo> queryUsersDepartId(long orgId, List<Long> departId) {
        List<UserVo> userVos = new ArrayList<>();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // A single IN query covers all given departments.
            List<ShareUser> list = daoSession.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.OrgId.eq(orgId),
                    ShareUserDao.Properties.DepartmentId.in(departId)).build().list();
            if (list != null && list.size() > 0) {
                for (ShareUser user : list) {
                    UserVo vo = new UserVo();
                    vo.setFromDb(user);
                    userVos.add(vo);
                }
            }
        }
        // Never null: the list is empty when there is no session or no matching row.
        return userVos;
    }
}
