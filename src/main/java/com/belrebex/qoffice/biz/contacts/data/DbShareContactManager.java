/*
 * Reads and writes a local greenDAO store of shared organizations, departments and users, and
 * turns rows into OrganizationVo, BranchVo and UserVo objects for callers. Read methods run on the
 * calling thread against DatabaseManager's current DaoSession, and most return null or an empty
 * result when there is no session. Writes take two paths. The synchronized methods run on the
 * caller's thread under this object's lock. delUsersByDepartment, refreshUser, batchAddUser and
 * handleContactsResult instead post their work to one lazily started HandlerThread, where it runs
 * later, one task at a time, in posting order. A department whose version equals UNEXIST_VERSION
 * marks pending sync work, which hasUpdateEnd and the needUpdate queries report.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.index.ContactsSyncNotifier;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.entity.ShareDepartment;
import com.belrebex.core.db.entity.ShareOrganization;
import com.belrebex.core.db.entity.ShareUser;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.ShareDepartmentDao;
import com.belrebex.core.db.generator.ShareOrganizationDao;
import com.belrebex.core.db.generator.ShareUserDao;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.utils.LogUtil;
import com.belrebex.protocol.contacts.OrgDepartmentUser;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.WhereCondition;

public class DbShareContactManager {

    /**
     * Largest id list put into one IN clause; longer lists are split first. It is also the insert
     * count above which handleContactsResult flags its notification as batch data.
     */
    public static final int MAX_COUNT = 500;

    /**
     * Version stored on a department row that still awaits sync. hasUpdateEnd, needUpdateDeptsMap
     * and needUpdateDeptIds all search for rows holding this value.
     */
    public static final int UNEXIST_VERSION = -1;

    /**
     * Both fields are volatile so that checkDBThread's double-checked locking can publish them.
     * recycle sets them back to null.
     */
    private volatile Handler dbHandler;
    private volatile HandlerThread dbThread;

    /**
     * Starts the background database thread right away through checkDBThread, which creates
     * dbHandler itself.
     */
    public DbShareContactManager(Handler dbHandler){
        checkDBThread();
    }

    /**
     * Converts every stored organization and orders the result with AvatarLoader.sort. Returns
     * null, not an empty list, when there is no session or no organization.
     */
    public List<OrganizationVo> queryOrg() {
        List<OrganizationVo> orgVoList = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            List<ShareOrganization> organizationList = session.getShareOrganizationDao().queryBuilder().build().list();
            if(organizationList != null && organizationList.size() > 0){
                List<OrganizationVo> temp = new ArrayList<>();
                for(ShareOrganization shaOrg : organizationList){
                    temp.add(new OrganizationVo().setFromDb(shaOrg));
                }
                orgVoList = AvatarLoader.sort(temp);
            }
        }
        return orgVoList;
    }

    public OrganizationVo queryOrgById(long id){
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            // unique() expects at most one row for the id; greenDAO throws if the query yields
            // more than one.
            ShareOrganization organization = session.getShareOrganizationDao().queryBuilder().where(ShareOrganizationDao.Properties.Id.eq(id)).build().unique();
            if(organization != null){
                return new OrganizationVo().setFromDb(organization);
            }
        }
        return null;
    }

    /**
     * Built on queryOrg, so ids come back in the same sorted order. Unlike queryOrg, it returns an
     * empty list and never null.
     */
    public List<Long> queryOrgIds() {
        List<OrganizationVo> orgVoList = queryOrg();
        List<Long> orgIds = new ArrayList<>();
        if(orgVoList != null && orgVoList.size() > 0){
            for(OrganizationVo orgVo : orgVoList){
                orgIds.add(orgVo.id);
            }
        }
        return orgIds;
    }

    public OrganizationVo getOrgById(long orgId) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            ShareOrganization shareOrganization = session.getShareOrganizationDao().queryBuilder().where(ShareOrganizationDao.Properties.Id.eq(orgId)).build().unique();
            if(shareOrganization != null){
                OrganizationVo organizationVo = new OrganizationVo();
                organizationVo.setFromDb(shareOrganization);
                return organizationVo;
            }
        }
        return null;
    }

    /**
     * Removes the organizations by primary key, then each organization's departments and users.
     * Only the first delete is a transaction; each later delete commits on its own, so a failure
     * part way keeps the earlier deletes.
     */
    synchronized public void delOrgs(final List<Long> orgIds){
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            session.getShareOrganizationDao().deleteByKeyInTx(orgIds);
            for(Long orgId : orgIds){
                // Runs once per organization, so N ids issue 2N delete statements after the key
                // delete.
                session.getShareDepartmentDao().queryBuilder().where(ShareDepartmentDao.Properties.OrgId.eq(orgId)).buildDelete().executeDeleteWithoutDetachingEntities();
                session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.OrgId.eq(orgId)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    synchronized public void addOrg(final ShareOrganization organization) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            // insertOrReplace overwrites an existing row with the same primary key instead of
            // failing.
            session.getShareOrganizationDao().insertOrReplaceInTx(new ShareOrganization[]{organization});
        }
    }

    /**
     * Converts each BranchVo through getShareDeptFromDb and writes them all in one transaction.
     * New keys are inserted and existing keys replaced.
     */
    synchronized public void refreshDepartment(final List<BranchVo> deptVos) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            List<ShareDepartment> shareDepartments = new ArrayList<>();
            for(BranchVo deptVo : deptVos){
                shareDepartments.add(deptVo.getShareDeptFromDb());
            }
           session.getShareDepartmentDao().insertOrReplaceInTx(shareDepartments);
        }
    }

    /**
     * Deletes one organization's listed departments and the users filed under them. A list longer
     * than MAX_COUNT goes through DensityUtils.partition, and each chunk runs its own pair of
     * deletes. For example, 1200 ids take the partition branch, while exactly 500 still go in a
     * single IN clause.
     */
    synchronized public void delDepartments(final long orgId, final List<Long> dpteIds) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            List<List<Long>> partitionList = null;
            int size = dpteIds.size();
            if(size > MAX_COUNT){
                partitionList = DensityUtils.partition(dpteIds, MAX_COUNT);
                for(int i = 0; i < partitionList.size(); i ++){
                    session.getShareDepartmentDao().queryBuilder().where(ShareDepartmentDao.Properties.OrgId.eq(orgId), ShareDepartmentDao.Properties.DepartmentId.in(partitionList.get(i))).buildDelete().executeDeleteWithoutDetachingEntities();
                    session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.OrgId.eq(orgId), ShareUserDao.Properties.DepartmentId.in(partitionList.get(i))).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            } else {
                session.getShareDepartmentDao().queryBuilder().where(ShareDepartmentDao.Properties.OrgId.eq(orgId), ShareDepartmentDao.Properties.DepartmentId.in(dpteIds)).buildDelete().executeDeleteWithoutDetachingEntities();
                session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.OrgId.eq(orgId), ShareUserDao.Properties.DepartmentId.in(dpteIds)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * Asynchronous: returns before the delete runs on the database thread.
     */
    public void delUsersByDepartment(final long orgId, final long dpteId) {
        checkDBThread();
        dbHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if(session != null){
                    session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.OrgId.eq(orgId), ShareUserDao.Properties.DepartmentId.eq(dpteId)).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }

    /**
     * Returns null when there is no session or nothing matches; otherwise returns the departments
     * in query order.
     */
    public List<BranchVo> queryDepartments(long orgId) {
        List<BranchVo> brachVoList = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            List<ShareDepartment> departmentList = session.getShareDepartmentDao().queryBuilder().where(ShareDepartmentDao.Properties.OrgId.eq(orgId)).build().list();
            if(departmentList != null && departmentList.size() > 0){
                brachVoList = new ArrayList<>();
                for(ShareDepartment department : departmentList){
                    BranchVo pre = new BranchVo().setFromDb(department);
                    brachVoList.add(pre);
                }
            }
        }
        return brachVoList;
    }

    /**
     * Maps department id to stored version for one organization. Returns an empty map, never null,
     * when nothing is found. A repeated department id keeps the version of the last row read.
     */
    public Map<Long, Long> getDeptVersionMap(long orgId) {
        Map<Long, Long> deptVersionMap = new HashMap<>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            List<ShareDepartment> departmentList = session.getShareDepartmentDao().queryBuilder().where(ShareDepartmentDao.Properties.OrgId.eq(orgId)).build().list();
            if(departmentList != null && departmentList.size() > 0){
                for(ShareDepartment department : departmentList){
                    deptVersionMap.put(department.getDepartmentId(), department.getVersion());
                }
            }
        }
        return deptVersionMap;
    }

    /**
     * Users of one department, sorted by the Pinyin column ascending; null when there are none.
     */
    public List<UserVo> queryUser(long orgId, long deptId) {
        List<UserVo> userList = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            List<ShareUser> shareUserList = session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.OrgId.eq(orgId), ShareUserDao.Properties.DepartmentId.eq(deptId))
                    .orderAsc(ShareUserDao.Properties.Pinyin).build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                userList = new ArrayList<>();
                for(ShareUser user : shareUserList){
                    userList.add(new UserVo().setFromDb(user));
                }
            }
        }
        return userList;
    }

    /**
     * Posts the update to the database thread and returns at once. A uid list longer than
     * MAX_COUNT is handled chunk by chunk through DensityUtils.partition, and each chunk gets its
     * own query and transaction.
     */
    public void refreshUser(final List<Long> uids, final boolean active) {
        checkDBThread();
        dbHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if(session != null){
                    int size = uids.size();
                    if(size > MAX_COUNT){
                        List<List<Long>> temp = DensityUtils.partition(uids, MAX_COUNT);
                        for(List<Long> sub : temp){
                            updateUserActiveState(session, sub, active);
                        }
                    } else {
                        updateUserActiveState(session, uids, active);
                    }
                }
            }
        });
    }

    /**
     * Only rows whose isLogin is false take the new value. A row that is already true stays true
     * whatever active is, so passing false changes nothing. Every matched row is written back,
     * whether changed or not.
     */
    private void updateUserActiveState(DaoSession session, List<Long> uids, final boolean active){
        // The uid list must stay within MAX_COUNT ids here, which refreshUser keeps by
        // partitioning first.
        List<ShareUser> shareUserList = session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.Uid.in(uids)).build().list();
        if(shareUserList != null && shareUserList.size() > 0){
            for(ShareUser shareUser : shareUserList){
                if(!shareUser.getIsLogin()){
                    shareUser.setIsLogin(active);
                }
            }
        }
        session.getShareUserDao().insertOrReplaceInTx(shareUserList);
    }

    /**
     * Posted to the database thread; rows whose keys already exist are replaced.
     */
    public void batchAddUser(final ArrayList<ShareUser> users) {
        checkDBThread();
        dbHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if(session != null){
                    session.getShareUserDao().insertOrReplaceInTx(users);
                }
            }
        });
    }

    /**
     * Applies one synced batch on the database thread in a fixed order: updates, inserts, deletes,
     * department versions, then the notification. insertShareUsers holds the users to insert.
     * insertShareUserList is the caller's list; it collects each inserted user with its new row id
     * and is the list passed to ContactsSyncNotifier.
     */
    public void handleContactsResult(final OrgVo orgVo,
                                     final ArrayList<ShareUser> updateShareUsers,
                                     final ArrayList<ShareUser> insertShareUserList,
                                     final List<ShareUser> insertShareUsers,
                                     final List<ShareUser> deleteShareUsers,
                                     final ArrayList<OrgDepartmentUser> orgDepartmentUsers) {
        checkDBThread();
        dbHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if(session != null){
                    ShareUserDao shareUserDao = session.getShareUserDao();
                    //更新
                    shareUserDao.updateInTx(updateShareUsers);
                    //插入
                    shareUserDao.getDatabase().beginTransaction();
                    try{
                        for(ShareUser shareUser : insertShareUsers){
                            // If the plain insert throws, for example on a key conflict, the same
                            // user is written with insertOrReplace and the returned row id is
                            // kept.
                            try{
                                shareUser.setId(shareUserDao.insert(shareUser));
                            } catch (Throwable throwable){
                                shareUser.setId(shareUserDao.insertOrReplace(shareUser));
                            }
                            insertShareUserList.add(shareUser);
                        }
                        shareUserDao.getDatabase().setTransactionSuccessful();
                    } finally {
                        shareUserDao.getDatabase().endTransaction();
                    }
                    //删除
                    shareUserDao.deleteInTx(deleteShareUsers);

                    //更新部门版本号
                    ShareDepartmentDao departmentDao = session.getShareDepartmentDao();
                    List<ShareDepartment> shareDepartmentList = new ArrayList<>();
                    for(OrgDepartmentUser orgDepartmentUser : orgDepartmentUsers){
                        // Each OrgDepartmentUser carries the department id and the version reached
                        // by this batch.
                        long deptId = orgDepartmentUser.getId();
                        long version = orgDepartmentUser.getVersion();
                        // A department id of zero is skipped. A department not found locally is
                        // only logged, not created.
                        if(deptId != 0){
                            ShareDepartment department = departmentDao.queryBuilder().where(ShareDepartmentDao.Properties.OrgId.eq(orgVo.getId()), ShareDepartmentDao.Properties.DepartmentId.eq(deptId)).unique();
                            if(department != null){
                                department.setVersion(version);
                                shareDepartmentList.add(department);
                            } else {
                                LogUtil.log("sync_contacts", "dept unexist orgId=" + orgVo.getId() + ", dpteId=" + deptId);
                            }
                        }
                    }
                    // Writes all new versions in one transaction; a department moved off
                    // UNEXIST_VERSION no longer counts as pending.
                    departmentDao.updateInTx(shareDepartmentList);

                    // Read after the version update, so a batch that settles the last pending
                    // department reports the end of sync.
                    boolean hasUpdateEnd = DatabaseManager.getInstance().getShareContactManager().hasUpdateEnd();
                    // For example, 501 collected users give true and 500 give false. The count
                    // includes anything already in insertShareUserList before this call.
                    boolean isBatchData = insertShareUserList.size() > MAX_COUNT;
                    //返回结果
                    ContactsSyncNotifier.getInstance().notifyContactsSync(insertShareUserList, isBatchData, hasUpdateEnd);

                    if(hasUpdateEnd){
                        LogUtil.log("sync_contacts", "sync_contacts db end");
                    }
                }
            }
        });
    }

    /**
     * Unlike the other readers, this one reports a missing session by throwing instead of
     * returning empty.
     */
    public List<ShareUser> getDepartmentUsers(long orgId, long deptId) throws Exception {
        List<ShareUser> userList;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            userList = session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.OrgId.eq(orgId), ShareUserDao.Properties.DepartmentId.eq(deptId)).build().list();
            return userList;
        } else {
            throw new Exception("daosession is null!");
        }
    }

    /**
     * True when there is no session or no department still holds UNEXIST_VERSION, so with no
     * session, sync counts as finished.
     */
    public boolean hasUpdateEnd(){
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        return session == null
                || session.getShareDepartmentDao().queryBuilder().where(ShareDepartmentDao.Properties.Version.eq(UNEXIST_VERSION)).count() == 0;
    }

    /**
     * Groups pending department ids by organization. For example, pending rows (org 1, dept 10),
     * (org 1, dept 11) and (org 2, dept 20) give {1: [10, 11], 2: [20]}. Returns an immutable
     * empty map when nothing is pending or there is no session. Each organization rescans the
     * whole pending list.
     */
    public Map<Long, List<Long>> needUpdateDeptsMap(){
        Map<Long, List<Long>> deptIdArrays;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session == null){
            deptIdArrays = Collections.emptyMap();
        } else {
            List<ShareDepartment> shareDeptList = session.getShareDepartmentDao().queryBuilder().where(ShareDepartmentDao.Properties.Version.eq(UNEXIST_VERSION)).build().list();
            if(shareDeptList != null && shareDeptList.size() != 0){
                deptIdArrays = new HashMap<>();
                Set<Long> allNeedUpdateOrgIds = new HashSet<>();
                for(ShareDepartment department : shareDeptList){
                    allNeedUpdateOrgIds.add(department.getOrgId());
                }
                for(Long orgId : allNeedUpdateOrgIds){
                    List<Long> deptIds = new ArrayList<>();
                    for(ShareDepartment department : shareDeptList){
                        if(department.getOrgId().equals(orgId)){
                            deptIds.add(department.getDepartmentId());
                        }
                    }
                    deptIdArrays.put(orgId, deptIds);
                }
            } else {
                deptIdArrays = Collections.emptyMap();
            }
        }
        return deptIdArrays;
    }

    /**
     * Collects the organization id of each pending department, so two pending departments of one
     * organization yield one entry. Returns an immutable empty set when there are none or no
     * session.
     */
    public Set<Long> needUpdateDeptIds(){
        Set<Long> deptIds;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session == null){
            deptIds = Collections.emptySet();
        } else {
            List<ShareDepartment> shareDeptList = session.getShareDepartmentDao().queryBuilder().where(ShareDepartmentDao.Properties.Version.eq(UNEXIST_VERSION)).build().list();
            if(shareDeptList != null && shareDeptList.size() != 0){
                deptIds = new HashSet<>();
                for(ShareDepartment department : shareDeptList){
                    deptIds.add(department.getOrgId());
                }
            } else {
                deptIds = Collections.emptySet();
            }
        }
        return deptIds;
    }

    /**
     * Direct children of one department, ordered by DeptOrder; null when there are none.
     */
    public List<BranchVo> queryBranchVos(long orgId, long orgDeptId) {
        List<BranchVo> branchVos = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            List<ShareDepartment> shareDeptList = session.getShareDepartmentDao().queryBuilder().where(ShareDepartmentDao.Properties.OrgId.eq(orgId), ShareDepartmentDao.Properties.ParentId.eq(orgDeptId))
                    .orderAsc(ShareDepartmentDao.Properties.DeptOrder).build().list();
            if(shareDeptList != null && shareDeptList.size() > 0){
                branchVos = new ArrayList<>();
                for(ShareDepartment shareDepartment : shareDeptList){
                    branchVos.add(new BranchVo().setFromDb(shareDepartment));
                }
            }
        }
        return branchVos;
    }

    /**
     * A uid can have several rows, for example one per organization or department, and only the
     * first row returned is used.
     */
    public UserVo getUserByUid(long uid) {
        UserVo userVo = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            List<ShareUser> shareUserList = session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.Uid.eq(uid)).build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                userVo = new UserVo();
                userVo.setFromDb(shareUserList.get(0));
            }
        }
        return userVo;
    }

    /**
     * Matches the Id key column rather than Uid; null when nothing matches.
     */
    public List<UserVo> getUsersByIds(List<Long> uids) {
        List<UserVo> userVos = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            List<ShareUser> shareUserList = session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.Id.in(uids)).build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                userVos = new ArrayList<>();
                for(ShareUser shareUser : shareUserList){
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(shareUser);
                    userVos.add(userVo);
                }
            }
        }
        return userVos;
    }

    /**
     * Both conditions must hold: the row key is in uids and the organization is in orgIds.
     */
    public List<UserVo> getUsersByIds(List<Long> orgIds, List<Long> uids) {
        List<UserVo> userVos = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            List<ShareUser> shareUserList = session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.Id.in(uids), ShareUserDao.Properties.OrgId.in(orgIds)).build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                userVos = new ArrayList<>();
                for(ShareUser shareUser : shareUserList){
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(shareUser);
                    userVos.add(userVo);
                }
            }
        }
        return userVos;
    }

    public BranchVo getDepartment(long orgId, long deptId) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            ShareDepartment shareDepartment = session.getShareDepartmentDao().queryBuilder().where(ShareDepartmentDao.Properties.OrgId.eq(orgId), ShareDepartmentDao.Properties.DepartmentId.eq(deptId)).build().unique();
            if(shareDepartment != null){
                BranchVo branchVo = new BranchVo();
                branchVo.setFromDb(shareDepartment);
                return branchVo;
            }
        }

        return null;
    }

    /**
     * Returns an empty list, never null, even with no session.
     */
    public List<BranchVo> getDepartments(long orgId, List<Long> deptIds) {
        List<BranchVo> branchVos = new ArrayList<>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<ShareDepartment> shareDepartments = session.getShareDepartmentDao()
                    .queryBuilder()
                    .where(ShareDepartmentDao.Properties.OrgId.eq(orgId), ShareDepartmentDao.Properties.DepartmentId.in(deptIds)).build().list();
            if (CollectionUtils.isNotEmpty(shareDepartments)) {
                for (ShareDepartment sd : shareDepartments) {
                    BranchVo branchVo = new BranchVo();
                    branchVo.setFromDb(sd);
                    branchVos.add(branchVo);
                }
            }
        }
        return branchVos;
    }

    /**
     * Looks up by the row key Id, not by DepartmentId, so no organization is needed.
     */
    public BranchVo getDepartmentById(long deptId) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            ShareDepartment shareDepartment = session.getShareDepartmentDao().queryBuilder()
                    .where(ShareDepartmentDao.Properties.Id.eq(deptId)).build().unique();
            if (shareDepartment != null) {
                BranchVo branchVo = new BranchVo();
                branchVo.setFromDb(shareDepartment);
                return branchVo;
            }
        }

        return null;
    }


    /**
     * Substring match on Name with LIKE, so a % or _ inside searchText also acts as a wildcard.
     * Duplicates are dropped through List.contains, which uses UserVo's equals and scans the
     * result list once for each row.
     */
    public List<UserVo> searchUserVos(String searchText) {
        List<UserVo> userVoList = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            String condition = "%" + searchText + "%";
            List<ShareUser> shareUserList = session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.Name.like(condition))
                    .orderAsc(ShareUserDao.Properties.Pinyin).build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                userVoList = new ArrayList<>();
                for(ShareUser shareUser : shareUserList){
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(shareUser);
                    if(!userVoList.contains(userVo)){
                        userVoList.add(userVo);
                    }
                }
            }
        }
        return userVoList;
    }


    public List<UserVo> queryUsersByUid(long uid) {
        List<UserVo> userVoList = new ArrayList<>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            List<ShareUser> shareUserList = session.getShareUserDao().queryBuilder()
                    .where(ShareUserDao.Properties.Uid.eq(uid)).build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                for(ShareUser shareUser : shareUserList){
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(shareUser);
                    userVoList.add(userVo);
                }
            }
        }
        return userVoList;
    }

    /**
     * Returns an empty list, not null, when there is no session or no match.
     */
    public List<UserVo> queryUsersByMobile(String mobile) {
        List<UserVo> userVoList = new ArrayList<>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            // matches either of the two mobile columns
            List<ShareUser> shareUserList = session.getShareUserDao().queryBuilder()
                    .whereOr(ShareUserDao.Properties.Mobile.eq(mobile), ShareUserDao.Properties.MainPhone.eq(mobile)).build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                for(ShareUser shareUser : shareUserList){
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(shareUser);
                    userVoList.add(userVo);
                }
            }
        }
        return userVoList;
    }

    /**
     * Checks only the Mobile column, and returns null rather than an empty list when nothing
     * matches.
     */
    public List<UserVo> queryUsersByMobilePhone(String phoneNumber) {
        List<UserVo> userVoList = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if(session != null){
            List<ShareUser> shareUserList = session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.Mobile.eq(phoneNumber)).build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                userVoList = new ArrayList<>();
                for(ShareUser shareUser : shareUserList){
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(shareUser);
                    userVoList.add(userVo);
                }
            }
        }
        return userVoList;
    }

    /**
     * Short numbers are matched only within the logged-in user's virtual code, taken from the
     * first of that user's rows with a non-empty virtualCode. For example, rows with codes "" and
     * "A" yield "A". Returns an empty list when no one is logged in or no code is found. The login
     * uid must be numeric, or Long.valueOf throws NumberFormatException.
     */
    public List<UserVo> queryUsersByShortNum(String shortNum) {
        String virtualCode = null;
        List<UserVo> userVoList = new ArrayList<>();
        String uid = LoginDataManager.getInstance().getUid();
        if(!TextUtils.isEmpty(uid)){
            List<UserVo> userVos = queryUsersByUid(Long.valueOf(uid));
            for(UserVo userVo : userVos){
                virtualCode = userVo.virtualCode;
                if(!TextUtils.isEmpty(virtualCode)){
                    break;
                }
            }

            if(!TextUtils.isEmpty(virtualCode)){
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                List<ShareUser> shareUserList = session.getShareUserDao().queryBuilder()
                        .where(ShareUserDao.Properties.ShortNum.eq(shortNum), ShareUserDao.Properties.VirtualCode.eq(virtualCode)).build().list();
                if(shareUserList != null && shareUserList.size() > 0){
                    for(ShareUser shareUser : shareUserList){
                        UserVo userVo = new UserVo();
                        userVo.setFromDb(shareUser);
                        userVoList.add(userVo);
                    }
                }
            }
        }
        return userVoList;
    }

    /**
     * Returns an empty list when there is no session or no match in either column.
     */
    public List<UserVo> queryUsersByWorkPhone(String workPhone) {
        List<UserVo> userVoList = new ArrayList<>();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if(daoSession != null){
            // matches either of the two work phone columns
            List<ShareUser> shareUserList = DatabaseManager.getInstance().getDaoSession().getShareUserDao().queryBuilder()
                    .whereOr(ShareUserDao.Properties.WorkPhone.eq(workPhone), ShareUserDao.Properties.WorkFax.eq(workPhone)).build().list();
            if(shareUserList != null && shareUserList.size() > 0){
                for(ShareUser shareUser : shareUserList){
                    UserVo userVo = new UserVo();
                    userVo.setFromDb(shareUser);
                    userVoList.add(userVo);
                }
            }
        }
        return userVoList;
    }

    /**
     * Appends, as text, the Uid of each user whose Uid is in uIds to phoneNumbers. The caller
     * supplies the session, which must not be null.
     */
    public void inflateMobiles(DaoSession daoSession, List<String> phoneNumbers, List<String> uIds) {
        List<ShareUser> users = daoSession.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.Uid.in(uIds)).build().list();
        for(ShareUser user : users){
            phoneNumbers.add(user.getUid() + "");
        }
    }

    /**
     * Each returned user takes departName from its department in the same organization when that
     * department exists and has a non-empty name; otherwise the stored value stays.
     */
    public List<UserVo> queryUsersByOrgIdAndUid(long orgId, long uid){
        List<UserVo> vos = new ArrayList<>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
         if(session != null){
             List<ShareUser> users = session.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.OrgId.eq(orgId), ShareUserDao.Properties.Uid.eq(uid)).list();
             if(users != null && users.size() > 0){
                 for(ShareUser user : users){
                     BranchVo branchVo = DatabaseManager.getInstance().getShareContactManager().getDepartment(orgId, user.getDepartmentId());
                     UserVo vo = new UserVo();
                     vo.setFromDb(user);
                     if(branchVo != null && !TextUtils.isEmpty(branchVo.name)){
                         vo.departName = branchVo.name;
                     }
                     vos.add(vo);
                 }
             }
         }
         return vos;
    }

    /**
     * Uses only the first matching row; null when none.
     */
    public UserVo getUserInfo(long orgId, long uid) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if(daoSession != null){
            List<ShareUser> shareUsers = daoSession.getShareUserDao().queryBuilder().where(ShareUserDao.Properties.OrgId.eq(orgId), ShareUserDao.Properties.Uid.eq(uid)).list();
            if(shareUsers != null && shareUsers.size() > 0){
                UserVo userVo = new UserVo();
                return userVo.setFromDb(shareUsers.get(0));
            }
        }
        return null;
    }

    /**
     * Nothing runs until subscription, and the work then runs on whatever scheduler the subscriber
     * chooses.
     */
    public Observable<List<UserVo>> queryAdmins(final long orgId, final List<AdminInfo> infos,
                                       final int max, final int role){
        return Observable.create(new ObservableOnSubscribe<List<UserVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserVo>> emitter) throws Exception {
                List<AdminInfo> managerList = new ArrayList<>();
                for(AdminInfo adminInfo : infos){
                    // Keeps, in input order, only admins whose role list contains role.
                    if(!CollectionUtils.isEmpty(adminInfo.getRoles()) && adminInfo.getRoles().contains(role)){
                        managerList.add(adminInfo);
                    }
                }
                // Caps the count at max: 5 matching admins with max 2 give end 2, and 1 admin with
                // max 2 gives end 1. max must not be negative, or subList throws.
                int end = managerList.size() > max ? max : managerList.size();
                List<AdminInfo> tempAdminInfos = managerList.subList(0, end);
                List<UserVo> userVos = new ArrayList<>();
                for(AdminInfo adminInfo : tempAdminInfos){
                    // A non-numeric uid makes parseLong throw, and Observable.create delivers that
                    // as onError.
                    List<UserVo> temp = DatabaseManager.getInstance().getShareContactManager().queryUsersByOrgIdAndUid(orgId, Long.parseLong(adminInfo.getUid()));
                    UserVo vo = new UserVo();
                    if(temp != null && temp.size() != 0){
                        vo = temp.get(0);
                    } else {
                        vo.uid = Long.parseLong(adminInfo.getUid());
                        vo.name = adminInfo.getUserName();
                        vo.mobile = adminInfo.getMobile();
                    }
                    userVos.add(vo);
                }
                emitter.onNext(userVos);
                emitter.onComplete();
            }
        });
    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the thread exists.
     * dbHandler is written before dbThread, so any thread that sees a non-null dbThread through
     * the volatile read also sees the handler.
     */
    private void checkDBThread(){
        if(dbThread == null){
            synchronized (this){
                if(dbThread == null){
                    HandlerThread thread = new HandlerThread("contacts-db-thread");
                    thread.start();
                    dbHandler = new Handler(thread.getLooper());
                    dbThread = thread;
                }
            }
        }
    }

    /**
     * Stops the looper; HandlerThread.quit drops messages still queued, so posted writes that have
     * not started never run. A later posting call starts a fresh thread through checkDBThread.
     */
    public void recycle() {
        if(dbThread != null){
            try{
                dbThread.quit();
            } catch (Throwable e) {
                //nothing
            }
        }
        dbHandler = null;
        dbThread = null;
    }

    /**
     * Splits the department's ParentIds on commas, so "3,7" becomes ["3","7"], and loads those
     * departments of the same organization. Returns null when the department is missing or has no
     * parent ids, and an empty list when there is no session.
     */
    public List<ShareDepartment> queryDeptParentInfos(long orgId, long deptId) {
        List<ShareDepartment> departmentList = new ArrayList<>();
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        if(daoSession != null){
            ShareDepartment department = daoSession.getShareDepartmentDao().queryBuilder().where(ShareDepartmentDao.Properties.DepartmentId.eq(deptId), ShareDepartmentDao.Properties.OrgId.eq(orgId)).build().unique();
            String[] parentArray = null;
            if(department != null && !TextUtils.isEmpty(department.getParentIds())){
                parentArray = department.getParentIds().split(",");
            }

            if(parentArray != null && parentArray.length != 0){
                departmentList = daoSession.getShareDepartmentDao().queryBuilder().where(ShareDepartmentDao.Properties.OrgId.eq(orgId), ShareDepartmentDao.Properties.DepartmentId.in(Arrays.asList(parentArray))).build().list();
            } else {
                departmentList = null;
            }
        }
        return departmentList;
    }
}
