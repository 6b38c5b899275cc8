/*
 * Reads and writes the locally stored contacts directory (organizations, departments and user
 * rows) through greenDAO sessions obtained from DatabaseManager, and converts rows into
 * OrganizationVo, BranchVo and UserVo objects for callers. Most lookups run on the calling thread
 * and give back null or an empty result when no session is open. Bulk writes coming from contact
 * sync are posted to one lazily created HandlerThread, so they run one at a time in posting order.
 * Sync progress is tracked through department versions: a department whose version is -1 is still
 * pending, handleContactsResult writes new versions, and hasUpdateEnd reports completion once no
 * pending department remains. Long id lists are split at MAX_COUNT before they are used in IN
 * queries.
 */
package com.belrebex.qoffice.biz.contacts.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.cmcc.sso.sdk.R;
import com.fsck.k9.mail.Address;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.util.StringUtils;
import com.belrebex.core.index.ContactsSyncNotifier;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.generator.DepartmentDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.Department;
import com.belrebex.core.db.generator.Organization;
import com.belrebex.core.db.generator.OrganizationDao;
import com.belrebex.core.db.generator.User;
import com.belrebex.core.db.generator.UserDao;
import com.belrebex.core.utils.LogUtil;
import com.belrebex.core.eventbus.EventWorkLoad;
import com.belrebex.protocol.contacts.OrgDepartmentUser;
import com.belrebex.protocol.contacts.OrgVo;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgAndBranchVO;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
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

import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.WhereCondition;

public class DbContactManager {
    /**
     * Largest id list that delDepartments, refreshUser(List), getUserListByUids and
     * queryWorkmatesUids put into a single IN clause. Longer lists go through
     * DensityUtils.partition first, and each sublist gets its own query. Every test is strictly
     * greater than, so a list of exactly 500 ids still runs as one query and a list of 501 is
     * partitioned.
     */
    public static final int MAX_COUNT = 500;
    /**
     * Has the same value as the literal -1 that hasUpdateEnd, needUpdateDeptsMap and
     * needUpdateDeptIds compare the department Version column with; those queries use the literal
     * rather than this constant.
     */
    public static final int UNEXIST_VERSION = -1;
    /**
     * Background thread that runs every Runnable posted through dbHandler. checkDBThread creates
     * it and recycle quits it and clears it.
     */
    private HandlerThread dbThread;
    /**
     * Volatile so that the unlocked null check in checkDBThread sees a Handler fully built by
     * another thread. A null value means the worker thread has not been started yet or has been
     * recycled.
     */
    private volatile Handler dbHandler;

    /**
     * Starts the worker thread during construction. Later checkDBThread calls find dbHandler
     * already set and do nothing, until recycle clears it.
     */
    public DbContactManager(Handler handler) {
        checkDBThread();
    }

    /**
     * Returns null rather than an empty list when there is no session or no organization row.
     * queryOrgIds handles that null.
     */
    public List<OrganizationVo> queryOrg() {
        List<OrganizationVo> list = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Organization> organizations = session.getOrganizationDao().queryBuilder().build().list();
            if (organizations != null && organizations.size() > 0) {
                list = new ArrayList<OrganizationVo>();
                for (Organization organization : organizations) {
                    list.add(new OrganizationVo().setFromDb(organization));
                }
            }
        }
        return list;
    }

    /**
     * unique() gives the one matching row or null. greenDAO throws instead of choosing a row if
     * more than one row has this id.
     */
    public OrganizationVo queryOrgById(long orgId) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            Organization organization = session.getOrganizationDao()
                    .queryBuilder()
                    .where(OrganizationDao.Properties.Id.eq(orgId)).build()
                    .unique();
            if (organization != null) {
                return new OrganizationVo().setFromDb(organization);
            }
        }

        return null;
    }

    /**
     * Always returns a set, possibly empty, because the null from queryOrg is turned into an empty
     * HashSet.
     */
    public Set<Long> queryOrgIds() {
        List<OrganizationVo> aList = queryOrg();
        Set<Long> set = new HashSet<>();
        if (aList != null
                && aList.size() > 0) {
            for (OrganizationVo vo : aList) {
                set.add(vo.id);
            }
        }
        return set;
    }

    /**
     * Same lookup as queryOrgById. The value returned by setFromDb is ignored here and the vo that
     * was filled in is returned.
     */
    public OrganizationVo getOrgById(long orgId) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            Organization organization = session.getOrganizationDao()
                    .queryBuilder()
                    .where(OrganizationDao.Properties.Id.eq(orgId)).build()
                    .unique();
            if (organization != null) {
                OrganizationVo vo = new OrganizationVo();
                vo.setFromDb(organization);
                return vo;
            }
        }

        return null;
    }

    /**
     * Synchronized on this, like addOrg, refreshDepartment and delDepartments, so these writers
     * never run at the same time on one instance. Organization rows are removed by primary key in
     * one transaction. After that, each orgId gets separate deletes of its department rows and its
     * user rows, matched on the ORG_ID column.
     */
    public synchronized void delOrgs(List<Long> orgIds) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            session.getOrganizationDao().deleteByKeyInTx(orgIds);
            // These cascading deletes run after the organization transaction has committed and are
            // not in a shared transaction. If one fails partway, the organizations are already
            // gone while some departments or users remain.
            for (Long orgId : orgIds) {
                DatabaseManager.getInstance().getDaoSession().getDepartmentDao()
                        .queryBuilder()
                        .where(DepartmentDao.Properties.OrgId.eq(orgId)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                DatabaseManager.getInstance().getDaoSession().getUserDao()
                        .queryBuilder()
                        .where(UserDao.Properties.OrgId.eq(orgId)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * Inserts or replaces one organization row, and first propagates a rename to the USER rows
     * that carry the organization name.
     */
    public synchronized void addOrg(OrganizationVo vo) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            Organization organization = vo.getFromDb();

            // The stored row has to be read before insertOrReplaceInTx overwrites it, because
            // comparing against it is the only way to detect a rename.
            Organization local = session.getOrganizationDao().queryBuilder()
                    .where(OrganizationDao.Properties.Id.eq(vo.id)).build()
                    .unique();
            // Example: stored name "A", incoming name "B" for the same id. updateUserOrgName then
            // sets the org-name column of every USER row of that org to "B". A new organization,
            // with no local row, skips this step.
            if (local != null && !local.getName().equals(organization.getName())) {
                updateUserOrgName(organization.getId(), organization.getName());
            }
            session.getOrganizationDao().insertOrReplaceInTx(organization);
        }
    }

    /**
     * Converts every BranchVo with getFromDb and writes them all in one insertOrReplace
     * transaction. A department whose key already exists is replaced as a whole, not merged field
     * by field.
     */
    public synchronized void refreshDepartment(List<BranchVo> list) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Department> departments = new ArrayList<Department>();
            for (BranchVo d : list) {
                departments.add(d.getFromDb());
            }
            session.getDepartmentDao().insertOrReplaceInTx(departments);
        }
    }

    /**
     * Deletes the listed departments of one organization together with every user row assigned to
     * them. Example: 1200 ids exceed MAX_COUNT and go to DensityUtils.partition; each resulting
     * sublist then runs both deletes. 300 ids run both deletes once with the whole list.
     */
    public synchronized void delDepartments(long orgId, List<Long> list) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            if (list.size() > MAX_COUNT) {
                List<List<Long>> lists = DensityUtils.partition(list, MAX_COUNT);
                for (int i = 0; i < lists.size(); i++) {
                    session.getDepartmentDao()
                            .queryBuilder()
                            .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.in(lists.get(i))).buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                    session.getUserDao()
                            .queryBuilder()
                            .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DeptId.in(lists.get(i))).buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                }
            }
            else {
                session.getDepartmentDao()
                        .queryBuilder()
                        .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.in(list)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                session.getUserDao()
                        .queryBuilder()
                        .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DeptId.in(list)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * Asynchronous. The delete is queued behind earlier posted work on the single db thread, and
     * this method returns before it runs, so a read made straight after the call can still see the
     * rows.
     */
    public void delUsersByDepartment(final long orgId, final long deptId) {
        checkDBThread();
        dbHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    session.getUserDao()
                            .queryBuilder()
                            .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DeptId.eq(deptId)).buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                }
            }
        });

    }

    /**
     * Runs on the calling thread, unlike delUsersByDepartment. The uid filter narrows the delete
     * to one person's row in that department.
     */
    public void syncDelUsersByDepartment(long orgId, long deptId, String uid) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            session.getUserDao()
                    .queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DeptId.eq(deptId), UserDao.Properties.Uid.eq(uid)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Lists every department row of the organization in query order. The result is null, not
     * empty, when nothing matches or no session exists.
     */
    public List<BranchVo> queryDepartments(long orgId) {
        List<BranchVo> result = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Department> departments = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId)).build()
                    .list();
            if (departments != null && departments.size() > 0) {
                result = new ArrayList<BranchVo>();
                for (Department d : departments) {
                    result.add(new BranchVo().setFromDb(d));
                }
            }
        }
        return result;
    }

    /**
     * Uses list() rather than unique(), so several rows matching org and department do not throw;
     * the first row returned is converted.
     */
    public BranchVo queryDepartments(long orgId, long depId) {
        BranchVo branchVo = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Department> departments = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.eq(depId)).build()
                    .list();
            if (departments != null && departments.size() > 0) {
                branchVo = new BranchVo();
                branchVo.setFromDb(departments.get(0));
            }
        }
        return branchVo;
    }

    /**
     * Maps each department's getId() to its version for one organization. The map is always
     * returned, and it is empty without a session or rows; if two rows gave the same id, the later
     * one would overwrite the earlier.
     */
    public Map<Long, Long> getDeptVersionMap(long orgId) {
        Map<Long, Long> deptVersionMap = new HashMap<Long, Long>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Department> departments = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId)).build()
                    .list();
            if (departments != null && departments.size() > 0) {
                for (Department d : departments) {
                    deptVersionMap.put(d.getId(), d.getVersion());
                }
            }
        }
        return deptVersionMap;
    }

    /**
     * Members of one department sorted by the Pinyin column in ascending order. Null when the
     * department has no user rows.
     */
    public List<UserVo> queryUser(long orgId, long depId) {
        List<UserVo> result = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DeptId.eq(depId))
                    .orderAsc(UserDao.Properties.Pinyin).build()
                    .list();
            if (users != null && users.size() > 0) {
                result = new ArrayList<UserVo>();
                for (User user : users) {
                    result.add(new UserVo().setFromDb(user));
                }
            }
        }
        return result;
    }

    /**
     * Uses a COUNT query, so no entities are loaded. Without a session the count stays 0 and the
     * result is false.
     */
    public boolean userExists(long orgId, long departmentId, String uid) {
        boolean exist = false;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        long result = 0;
        if (session != null) {
            result = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DeptId.eq(departmentId), UserDao.Properties.Uid.eq(uid)).count();
        }
        if (result > 0) {
            exist = true;
        }
        return exist;
    }

    /**
     * Takes the logged-in uid from LoginDataManager and parses it with Long.valueOf, which throws
     * NumberFormatException for a null or non-numeric uid. Returns the first non-empty email among
     * the user's rows in that org, and null if none has one.
     */
    public String getMyOrgEmail(long orgId) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            UserDao dao = session.getUserDao();
            String mUid = LoginDataManager.getInstance().getUid();
            List<User> users = dao.queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Uid.eq(Long.valueOf(mUid))).build()
                    .list();
            if (users != null && users.size() > 0) {
                for (User user : users) {
                    String mail = user.getEmail();
                    if (!TextUtils.isEmpty(mail)) {
                        return mail;
                    }
                }
            }
        }

        return null;

    }

    /**
     * Returns without change when nobody is logged in. The update runs on the calling thread;
     * checkDBThread here only makes sure the worker thread exists. orgId and mUid are written into
     * the statement text, while only the mail is bound.
     */
    public void updateOrgEmail(long orgId, String mail) {
        String mUid = LoginDataManager.getInstance().getUid();
        if (TextUtils.isEmpty(mUid)) {
            return;
        }
        checkDBThread();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            // the mail address is bound as an argument instead of being spliced into the SQL
            session.getUserDao().getDatabase().execSQL("update USER set EMAIL=? where ORG_ID=" + orgId
                    + " and UID=" + mUid, new Object[]{mail});
        }
    }

    /**
     * Posted to the db thread. Only inactive rows are touched: with isLogin true they become
     * active, with false they stay inactive, and rows that are already active are never set back
     * to inactive. Example: a uid with rows {active, inactive} and isLogin true ends up with both
     * active.
     */
    public void refreshUser(final long uid, final boolean isLogin) {
        checkDBThread();
        dbHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    List<User> users = session.getUserDao().queryBuilder()
                            .where(UserDao.Properties.Uid.eq(uid)).build()
                            .list();
                    if (users != null && users.size() > 0) {
                        for (User user : users) {
                            if (!user.isActive()) {//未激活的更改状态
                                user.setActive(isLogin);
                            }
                        }
                    }
                    // Every loaded row is written back, changed or not.
                    session.getUserDao().insertOrReplaceInTx(users);
                }
            }
        });

    }

    /**
     * Same activation rule as refreshUser(long, boolean), applied to many uids on the db thread.
     * The uids list is read when the Runnable runs, after this method has returned, so changes the
     * caller makes to it in the meantime are seen by the update.
     */
    public void refreshUser(final List<Long> uids, final boolean isLogin) {
        checkDBThread();
        dbHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    if (uids.size() > MAX_COUNT) {
                        List<List<Long>> lists = DensityUtils.partition(uids, MAX_COUNT);
                        for (List<Long> list : lists) {
                            updateUserActiveState(session, list, isLogin);
                        }
                    }
                    else {
                        updateUserActiveState(session, uids, isLogin);
                    }
                }
            }
        });
    }

    /**
     * Does nothing for a null or empty list. Each uid string is parsed before anything is posted,
     * so one non-numeric entry throws NumberFormatException here and no row is updated. isLogin is
     * always true on this path.
     */
    public void updateUsersActive(List<String> uids) {
        if (uids == null || uids.isEmpty()) {
            return;
        }
        List<Long> list = new ArrayList<>();
        for (String uid : uids) {
            list.add(Long.valueOf(uid));
        }
        refreshUser(list, true);
    }

    /**
     * Loads all rows for the given uids in one IN query, applies the inactive-only activation
     * rule, and writes them back in one transaction. The caller is responsible for keeping uids at
     * or below MAX_COUNT.
     */
    private void updateUserActiveState(DaoSession session, List<Long> uids, boolean isLogin) {
        List<User> users = session.getUserDao().queryBuilder()
                .where(UserDao.Properties.Uid.in(uids)).build()
                .list();
        if (users != null && users.size() > 0) {
            for (User user : users) {
                if (!user.isActive()) {//未激活的更改状态
                    user.setActive(isLogin);
                }
            }
        }
        session.getUserDao().insertOrReplaceInTx(users);
    }

    /**
     * Asynchronous insert-or-replace of the given entities on the db thread. The list is read when
     * the Runnable runs, not when this method is called.
     */
    public void batchAddUser(final ArrayList<User> users) {
        checkDBThread();
        dbHandler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    session.getUserDao().insertOrReplaceInTx(users);
                }
            }
        });

    }

    /**
     * Synchronous counterpart of batchAddUser. It runs on the calling thread and does not go
     * through the db thread queue.
     */
    public void refreshUser(ArrayList<User> users) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            session.getUserDao().insertOrReplaceInTx(users);
        }
    }

    /**
     * Applies one batch of sync results on the db thread, in this order: update existing users,
     * insert new users, delete removed users, stamp department versions, then report progress. All
     * lists are read when the Runnable runs. Later batches posted here wait for this one, so the
     * hasUpdateEnd check at the end sees every version written by earlier batches.
     */
    public void handleContactsResult(final OrgVo orgVo, final ArrayList<User> userVoList,
                                     final ArrayList<User> insertedUsers,
                                     final List<User> userList,
                                     final List<User> delUserList,
                                     final ArrayList<OrgDepartmentUser> departmentUsers) {
        checkDBThread();
        dbHandler.post(new Runnable() {
            @Override
            public void run() {

                DaoSession session = DatabaseManager.getInstance().getDaoSession();
                if (session != null) {
                    final UserDao userDao = session.getUserDao();
                    // Updates rows that already exist, matched by primary key, in a single
                    // transaction.
                    userDao.updateInTx(userVoList);

                    // The inserts share one explicit transaction. endTransaction in the finally
                    // block rolls back everything if an exception escapes before
                    // setTransactionSuccessful.
                    userDao.getDatabase().beginTransaction();
                    try {
                        for (User v : userList) {
                            long id = 0;
                            // When the plain insert throws, insertOrReplace writes the row
                            // instead. In both cases the returned row id is stored on the entity,
                            // so entities passed on in insertedUsers carry their database ids.
                            try {
                                id = userDao.insert(v);
                            } catch (Throwable e) {
                                //插入失败
                                id = userDao.insertOrReplace(v);
                            }
                            v.setId(id);
                            // insertedUsers is the caller's own list and is appended to on the db
                            // thread, so it keeps growing after handleContactsResult has returned.
                            insertedUsers.add(v);
                        }
                        userDao.getDatabase().setTransactionSuccessful();
                    } finally {
                        userDao.getDatabase().endTransaction();
                    }

                    // Deletes run only after the inserts have committed.
                    userDao.deleteInTx(delUserList);

                    DepartmentDao departmentDao = session.getDepartmentDao();
                    List<Department> departmentList = new ArrayList<>();
                    // Each OrgDepartmentUser carries a department id and its new version. Writing
                    // that version moves the department off -1, and that is how sync progress is
                    // recorded.
                    for (OrgDepartmentUser user : departmentUsers) {
                        long id = user.getId();
                        long version = user.getVersion();
                        Department department;
                        // Entries with id 0 are skipped without logging. A department that is not
                        // stored locally is logged and skipped, and the remaining entries are
                        // still processed.
                        if (id != 0) {
                            department = departmentDao.queryBuilder()
                                    .where(DepartmentDao.Properties.OrgId.eq(orgVo.getId()), DepartmentDao.Properties.DepartmentId.eq(id)).unique();
                            if (department == null) {
                                LogUtil.i("sync_contacts", "dept unexist orgId=" + orgVo.getId() + ", dpteId=" + id);
                                continue;
                            }
                            department.setVersion(version);
                            departmentList.add(department);
                        }
                    }
                    departmentDao.updateInTx(departmentList);

                    // Checked after the version update, so it already counts the departments
                    // finished by this batch.
                    boolean updateEnd = DatabaseManager.getInstance().getContactManager().hasUpdateEnd();
                    // Example: 501 entries in insertedUsers give true and 500 give false. The list
                    // belongs to the caller, so its size includes anything it already held before
                    // this batch.
                    boolean isBatchData = insertedUsers.size() > 500;
                    ContactsSyncNotifier.getInstance().notifyContactsChanged(insertedUsers, isBatchData, updateEnd);

                    // When no department is pending any more, the contact manager's task is ended.
                    // EventWorkLoad(2) is posted only if the synced org is the one currently
                    // selected at login.
                    if (updateEnd) {
                        LogUtil.i("sync_contacts", "sync_contacts db end");
                        ServiceLocator.getInstance().getContactManager().endTask();

                        if (LoginDataManager.getInstance().getCurrentOrgId() == orgVo.getId()) {
                            EventBus.getDefault().post(new EventWorkLoad(2));
                        }
                    }
                }
            }
        });
    }

    /**
     * Throws instead of returning null when no session exists. Otherwise it returns the entities
     * themselves, possibly an empty list, with no conversion to UserVo.
     */
    public List<User> getDepartmentUsers(long orgId, long deptId) throws Exception{
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session == null) {
            throw  new Exception("daosession is null!");
        }
        return session.getUserDao().queryBuilder()
                .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DeptId.eq(deptId)).build().list();

    }

    /**
     * unique() returns null when no row matches and throws when more than one row matches the org,
     * department and uid.
     */
    public User getUserByDepartment(long orgId, long deptId, long uid) throws Exception{
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session == null) {
            throw  new Exception("daosession is null!");
        }
        return session.getUserDao().queryBuilder()
                .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DeptId.eq(deptId), UserDao.Properties.Uid.eq(uid)).build().unique();

    }

    /**
     * Also returns true when no session exists, so a closed database counts as sync finished.
     */
    public boolean hasUpdateEnd() {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session == null) {
            return true;
        } else {
            long count = session.getDepartmentDao().queryBuilder().where(DepartmentDao.Properties.Version.eq(-1)).count();
            if (count == 0) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Groups pending departments (version -1) by organization. Example: rows (org 1, id 10), (org
     * 1, id 11), (org 2, id 20) give {1: [10, 11], 2: [20]}. The empty case returns
     * Collections.emptyMap(), which cannot be modified.
     */
    public Map<Long, List<Long>> needUpdateDeptsMap() {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session == null) {
            return Collections.emptyMap();
        } else {
            List<Department> departments = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.Version.eq(-1)).build().list();
            if (departments == null || departments.size() == 0) {
                return Collections.emptyMap();
            } else {
                Map<Long, List<Long>> mDepartmentIds = new HashMap<>();
                Set<Long> orgIds = new HashSet<>();
                for (Department department : departments) {
                    orgIds.add(department.getOrgId());
                }
                for (Long orgId : orgIds) {
                    List<Long> departmentIds = new ArrayList<>();
                    for (Department department : departments) {
                        if (department.getOrgId().equals(orgId)) {
                            departmentIds.add(department.getId());
                        }
                    }
                    mDepartmentIds.put(orgId, departmentIds);
                }
                return mDepartmentIds;
            }
        }
    }

    /**
     *
     * @return orgId
     */
    public Set<Long> needUpdateDeptIds() {
        // Collects the distinct organization ids of pending departments. The result is an
        // unmodifiable empty set when there are none.
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session == null) {
            return Collections.emptySet();
        } else {
            List<Department> departments = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.Version.eq(-1)).build().list();
            if (departments == null || departments.size() == 0) {
                return Collections.emptySet();
            } else {
                Set<Long> orgIds = new HashSet<>();
                for (Department department : departments) {
                    orgIds.add(department.getOrgId());
                }
                return orgIds;
            }
        }
    }


    /**
     * Returns the org id of whichever row the query returns first for this uid, because no
     * ordering is applied; 0 when there is no row or no session.
     */
    public long queryOrgIdByUid(long uid) {
        long orgId = 0;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.Uid.eq(uid)).build()
                    .list();
            if (users != null && users.size() > 0) {
                orgId = users.get(0).getOrgId();
            }
        }
        return orgId;
    }

    /**
     * For every stored organization, looks up the uid's rows in it and resolves each row's
     * department. Organizations where the uid has no row are left out. Rows with a department id
     * of 0 or less, or whose department is not stored, add no branch, so branchVos can be empty.
     */
    public List<OrgAndBranchVO> queryMyOrgStruct(long uid) {
        List<OrgAndBranchVO> orgAndBranchVOS = new ArrayList<>();

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            UserDao userDao = session.getUserDao();
            OrganizationDao organizationDao = session.getOrganizationDao();
            DepartmentDao departmentDao = session.getDepartmentDao();
            List<Organization> orgs = organizationDao.queryBuilder()
                    .build().list();

            if (CollectionUtils.isNotEmpty(orgs)) {
                for (Organization organization : orgs) {
                    List<User> users = userDao.queryBuilder()
                            .where(UserDao.Properties.Uid.eq(uid), UserDao.Properties.OrgId.eq(organization.getId()))
                            .build()
                            .list();
                    if (CollectionUtils.isNotEmpty(users)) {
                        OrgAndBranchVO orgAndBranchVO = new OrgAndBranchVO();
                        OrganizationVo organizationVo = new OrganizationVo();
                        organizationVo.setFromDb(organization);
                        orgAndBranchVO.organizationVo = organizationVo;
                        List<BranchVo> branchVoList = new ArrayList<>();
                        for (User user : users) {
                            long departmentId = user.getDeptId();
                            if (departmentId > 0) {
                                Department department = departmentDao.queryBuilder()
                                        .where(DepartmentDao.Properties.OrgId.eq(organization.getId()), DepartmentDao.Properties.DepartmentId.eq(departmentId))
                                        .orderAsc(DepartmentDao.Properties.DeptOrder).build()
                                        .unique();
                                if (department != null) {
                                    BranchVo branchVo = new BranchVo();
                                    branchVo.setFromDb(department);
                                    branchVoList.add(branchVo);
                                }
                            }
                        }
                        orgAndBranchVO.branchVos = branchVoList;

                        orgAndBranchVOS.add(orgAndBranchVO);
                    }
                }
            }

        }
        return orgAndBranchVOS;
    }


    /**
     * Direct children of one department, sorted by DeptOrder. Null when the department has no
     * stored children.
     */
    public List<BranchVo> queryBranchVosByParentId(long orgId, long depId) {
        List<BranchVo> result = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Department> departments = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.ParentId.eq(depId))
                    .orderAsc(DepartmentDao.Properties.DeptOrder).build()
                    .list();
            if (departments != null && departments.size() > 0) {
                result = new ArrayList<BranchVo>();
                for (Department d : departments) {
                    result.add(new BranchVo().setFromDb(d));
                }
            }
        }
        return result;
    }

    /**
     * The listed departments of one org, sorted by DeptOrder. Ids with no stored row are simply
     * absent, and the result is null when none match.
     */
    public List<BranchVo> queryBranchVos(long orgId, ArrayList<Long> departmentIds) {
        List<BranchVo> result = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Department> departments = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.in(departmentIds))
                    .orderAsc(DepartmentDao.Properties.DeptOrder).build()
                    .list();
            if (departments != null && departments.size() > 0) {
                result = new ArrayList<BranchVo>();
                for (Department d : departments) {
                    result.add(new BranchVo().setFromDb(d));
                }
            }
        }
        return result;
    }

    /**
     * A uid can have several rows. The first row with a non-empty mobile is preferred; if none has
     * one, the first row is used. Null when the uid is unknown.
     */
    public UserVo getUserByUid(long uid) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao()
                    .queryBuilder()
                    .where(UserDao.Properties.Uid.eq(uid)).build().list();
            if (users != null && users.size() > 0) {
                UserVo userVo = null;
                for (User user : users) {
                    if (!TextUtils.isEmpty(user.getMobile())) {
                        userVo = new UserVo();
                        userVo.setFromDb(user);
                        break;
                    }
                }
                if (userVo == null) {
                    userVo = new UserVo();
                    userVo.setFromDb(users.get(0));
                }
                return userVo;
            }
        }
        return null;
    }

    /**
     * Loads rows for the uids, in MAX_COUNT-sized IN queries when the list is longer, and returns
     * one UserVo per uid. Null when nothing is found or no session exists.
     */
    public ArrayList<UserVo> getUserListByUids(List<Long> uidList) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users;
            if (uidList.size() > MAX_COUNT) {
                List<List<Long>> lists = DensityUtils.partition(uidList, MAX_COUNT);
                users = new ArrayList<>();
                for (List<Long> list : lists) {
                    List<User> lst = session.getUserDao()
                            .queryBuilder()
                            .where(UserDao.Properties.Uid.in(list)).build().list();
                    if (lst != null) {
                        users.addAll(lst);
                    }
                }
            }
            else {
                users = session.getUserDao()
                        .queryBuilder()
                        .where(UserDao.Properties.Uid.in(uidList)).build().list();
            }

            if (users != null && users.size() > 0) {
                ArrayList<UserVo> userVoList = new ArrayList<UserVo>();
                // Holds the uids already emitted; the first row per uid wins. Example: rows (uid
                // 7, dept A), (uid 7, dept B), (uid 9) give UserVos for uid 7 from dept A and for
                // uid 9.
                Set<Long> set = new HashSet<>();
                for (User user : users) {
                    if (set.contains(user.getUid())) {
                        continue;
                    }
                    UserVo vo = new UserVo();
                    vo.setFromDb(user);
                    userVoList.add(vo);
                    set.add(vo.getUid());
                }
                return userVoList;
            }
        }
        return null;
    }

    /**
     * Like getUserListByUids but with no partitioning, and for a repeated uid an active later row
     * takes over the entry.
     */
    public List<UserVo> getUserListByUidsForFrequent(List<Long> uidList) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao()
                    .queryBuilder()
                    .where(UserDao.Properties.Uid.in(uidList)).build().list();
            if (users != null && users.size() > 0) {
                List<UserVo> userVoList = new ArrayList<UserVo>();
                Set<Long> set = new HashSet<>();
                for (User user : users) {
                    // For a repeated uid, an active row removes the earlier entry, found through
                    // UserVo.equals, and is appended at the end. Example: rows (7, inactive), (9),
                    // (7, active) end as [9, 7-active].
                    if (set.contains(user.getUid())) {
                        if (user.isActive()) {
                            UserVo vo = new UserVo();
                            vo.setFromDb(user);
                            userVoList.remove(vo);
                            userVoList.add(vo);
                        }
                        continue;
                    }
                    UserVo vo = new UserVo();
                    vo.setFromDb(user);
                    userVoList.add(vo);
                    set.add(vo.getUid());
                }
                return userVoList;
            }
        }
        return null;
    }

    /**
     * Filters on the primary Id property, not on uid. Null when none match.
     */
    public List<UserVo> getUsersByIds(List<Long> ids) {
        List<UserVo> result = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.Id.in(ids)).build()
                    .list();
            if (users != null && users.size() > 0) {
                result = new ArrayList<UserVo>();
                for (User u : users) {
                    UserVo vo = new UserVo();
                    vo.setFromDb(u);
                    result.add(vo);
                }
            }
        }
        return result;
    }

    /**
     * Only rows whose primary id is in ids and whose org is in orgIds.
     */
    public List<UserVo> getUsersByIds(List<Long> orgIds, List<Long> ids) {
        List<UserVo> result = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.Id.in(ids), UserDao.Properties.OrgId.in(orgIds)).build()
                    .list();
            if (users != null && users.size() > 0) {
                result = new ArrayList<UserVo>();
                for (User u : users) {
                    UserVo vo = new UserVo();
                    vo.setFromDb(u);
                    result.add(vo);
                }
            }
        }
        return result;
    }

    /**
     * Exact match on the Email column; the first matching row is converted. Null when none match.
     */
    public UserVo getUserByMail(String mail) {
        UserVo vo = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.Email.eq(mail)).build()
                    .list();
            if (users != null && users.size() > 0) {
                vo = new UserVo();
                vo.setFromDb(users.get(0));
            }
        }
        return vo;
    }

    /**
     * Departments of one org whose department id is in ids. Null when none match.
     */
    public List<BranchVo> searchBranchs(long orgId, List<Long> ids) {
        List<BranchVo> result = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Department> departments = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.in(ids))
                    .build().list();
            if (departments != null && departments.size() > 0) {
                result = new ArrayList<BranchVo>();
                for (Department u : departments) {
                    result.add(new BranchVo().setFromDb(u));
                }
            }
        }
        return result;
    }

    /**
     * The keyword goes into a LIKE pattern wrapped in %, so it matches anywhere in the name, and
     * any % or _ inside the keyword also act as SQL wildcards.
     */
    public List<BranchVo> searchBranchs(long orgId, List<Long> ids, String keyword) {
        List<BranchVo> result = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Department> departments = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.in(ids), DepartmentDao.Properties.Name.like("%" + keyword + "%")).build()
                    .list();
            if (departments != null && departments.size() > 0) {
                result = new ArrayList<BranchVo>();
                for (Department u : departments) {
                    result.add(new BranchVo().setFromDb(u));
                }
            }
        }
        return result;
    }

    /**
     * Same filter as searchBranchs(long, List); null when none match.
     */
    public List<BranchVo> searchBranchsByIds(long orgId, List<Long> ids) {
        List<BranchVo> result = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Department> departments = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.in(ids)).build()
                    .list();
            if (departments != null && departments.size() > 0) {
                result = new ArrayList<BranchVo>();
                for (Department u : departments) {
                    result.add(new BranchVo().setFromDb(u));
                }
            }
        }
        return result;
    }

    /**
     * Single department by org and department id. Several other methods here rely on it to resolve
     * a user row's department.
     */
    public BranchVo getDepartment(long orgId, final long deptId) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            Department department = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.eq(deptId)).build().unique();
            if (department != null) {
                BranchVo vo = new BranchVo();
                vo.setFromDb(department);
                return vo;
            }
        }

        return null;
    }

    /**
     * Nothing happens until subscription. The delete removes only the department row, not its
     * users, unlike delDepartments. The Completable also completes without error when no session
     * exists.
     */
    public Completable delDepartment(final long orgId, final long deptId) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getDepartmentDao().queryBuilder()
                            .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.eq(deptId)).buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                }
                e.onComplete();
            }
        });
    }

    /**
     * Never returns null: without a session or matches, the result is an empty list.
     */
    public List<BranchVo> getDepartments(long orgId, List<Long> ids) {
        List<BranchVo> branchVos = new ArrayList<>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<Department> departments = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.in(ids)).build()
                    .list();
            if (CollectionUtils.isNotEmpty(departments)) {
                for (Department department : departments) {
                    BranchVo branchVo = new BranchVo();
                    branchVo.setFromDb(department);
                    branchVos.add(branchVo);
                }
            }
        }

        return branchVos;
    }

    /**
     * Looks up by the Id property alone, without an org filter.
     */
    public BranchVo getDepartmentById(long id) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            Department department = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.Id.eq(id)).build().unique();
            if (department != null) {
                BranchVo vo = new BranchVo();
                vo.setFromDb(department);
                return vo;
            }
        }

        return null;
    }

    /**
     * Name search with LIKE '%keyword%', sorted by Pinyin. contains() drops rows whose UserVo
     * equals one already added, which costs a linear scan for each row.
     */
    public List<UserVo> searchUserVos(String keyword) {
        List<UserVo> result = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> list = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.Name.like("%" + keyword + "%"))
                    .orderAsc(UserDao.Properties.Pinyin).build()
                    .list();
            if (list != null && list.size() > 0) {
                result = new ArrayList<UserVo>();
                for (User user : list) {
                    UserVo vo = new UserVo();
                    vo.setFromDb(user);
                    if (!result.contains(vo)) {
                        result.add(vo);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Every row carrying the uid, one UserVo each. The result is never null.
     */
    public List<UserVo> queryUsersByUid(long uid) {
        List<UserVo> list = new ArrayList<UserVo>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.Uid.eq(uid)).build()
                    .list();
            if (users != null && users.size() > 0) {
                for (User user : users) {
                    UserVo vo = new UserVo();
                    vo.setFromDb(user);
                    list.add(vo);
                }
            }
        }

        return list;
    }

    /**
     * Like queryUsersByUid, but each UserVo also gets the parent id list of its row's department,
     * when that department is stored.
     */
    public List<UserVo> queryUsersAndDepartmentIds(long uid) {
        List<UserVo> list = new ArrayList<UserVo>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.Uid.eq(uid)).build()
                    .list();
            if (users != null && users.size() > 0) {
                for (User user : users) {
                    UserVo vo = new UserVo();
                    vo.setFromDb(user);
                    BranchVo departmentVo = getDepartment(user.getOrgId(), user.getDeptId());
                    if (departmentVo != null) {
                        vo.departmentIds = departmentVo.getParentIdList();
                    }
                    list.add(vo);
                }
            }
        }
        return list;
    }

    /**
     * Builds one placeholder per department id. Example with orgId 5 and deptIds [4, 7]: "select
     * <uid> from USER where <org> = 5 and  (<dept> = ?  or <dept> = ? )" with arguments "4" and
     * "7". The closing parenthesis is appended together with the last id.
     */
    public List<String> queryUidsByDeptIds(long orgId, ArrayList<Long> deptIds) {
        List<String> uids = new ArrayList<>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            UserDao userDao = session.getUserDao();
            String sql = "select " + UserDao.Properties.Uid.columnName + " from USER where " +
                    UserDao.Properties.OrgId.columnName + " = " + orgId + " and " + " (";
            String[] deptIdsArgs = new String[deptIds.size()];

            for (int i = 0; i < deptIds.size(); i++) {
                deptIdsArgs[i] = deptIds.get(i) + "";
                sql = sql + UserDao.Properties.DeptId.columnName + " = ? " + (i == (deptIds.size() - 1) ? ")" : " or ");
            }

            // orgId is part of the SQL text, and the department ids are bound as strings.
            Cursor cursor = userDao.getDatabase().rawQuery(sql, deptIdsArgs);
            try {
                while (cursor.moveToNext()) {
                    // Column 0 is the uid column, read as text. A uid that appears in several of
                    // the departments is added once for each matching row.
                    String uid = cursor.getString(0);
                    uids.add(uid);
                }
            } finally {
                // Closing in finally releases the cursor even if reading throws.
                cursor.close();
            }
        }
        return uids;
    }

    /**
     * Users of one org whose department is in deptIds. The result is never null.
     */
    public List<UserVo> queryUsersByDepartId(long orgId, List<Long> deptIds) {
        List<UserVo> list = new ArrayList<UserVo>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DeptId.in(deptIds)).build()
                    .list();
            if (users != null && users.size() > 0) {
                for (User user : users) {
                    UserVo vo = new UserVo();
                    vo.setFromDb(user);
                    list.add(vo);
                }
            }
        }

        return list;
    }


    /**
     * Builds uid to Address, using the first row per uid that has a non-empty email, with that
     * row's name as the display name. Uids without any email are missing from the map. Rows are
     * read through DatabaseManager's contact manager.
     */
    public Map<Long, Address> queryUsersEmailByUidList(List<Long> uids) {
        HashMap<Long, Address> addressHashMap = new HashMap<Long, Address>();

        for (int j = 0; j < uids.size(); j++) {
            long uid = uids.get(j);
            List<UserVo> users = DatabaseManager.getInstance().getContactManager().queryUsersByUid(uid);
            if (users != null && users.size() > 0) {
                for (int k = 0; k < users.size(); k++) {
                    UserVo user = users.get(k);
                    String mail = user.email;
                    String userName = user.name;
                    if (!StringUtils.isEmpty(mail)) {
                        Address addressStruct = new Address(mail, userName);
                        // The break keeps the first usable email for this uid; later rows are
                        // ignored.
                        addressHashMap.put(uid, addressStruct);
                        break;
                    }
                }
            }
        }
        return addressHashMap;
    }

    /**
     * One BranchVo per row of the uid in the org. The name starts as the user's name and is
     * replaced by the department's name when the department is found. A department id of 0 leaves
     * departmentId at its default.
     */
    public List<BranchVo> queryMyDepartments(long orgId, long uid) {
        List<BranchVo> list = new ArrayList<BranchVo>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Uid.eq(uid)).build()
                    .list();
            if (users != null && users.size() > 0) {
                for (User user : users) {
                    BranchVo branchVo = new BranchVo();
                    branchVo.orgId = orgId;
                    branchVo.name = user.getName();
                    if (user.getDeptId() != 0) {
                        List<Department> departments = session.getDepartmentDao().queryBuilder()
                                .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.eq(user.getDeptId())).build()
                                .list();
                        if (departments != null && !departments.isEmpty()) {
                            // If several departments matched, the values from the last one are
                            // kept.
                            for (Department department : departments) {
                                branchVo.departmentId = department.getId();
                                branchVo.name = department.getName();
                            }
                        }
                    }
                    list.add(branchVo);
                }
            }
        }

        return list;
    }

    /**
     * Non-empty emails from all of the uid's rows, in row order. Two rows with the same email both
     * add it.
     */
    public List<String> queryOrgEmails(long uid) {
        List<String> emails = new ArrayList<String>();
        List<UserVo> users = queryUsersByUid(uid);
        if (users != null && users.size() > 0) {
            for (UserVo vo : users) {
                if (!TextUtils.isEmpty(vo.email)) {
                    emails.add(vo.email);
                }
            }
        }
        return emails;
    }

    /**
     * Matches the number against either the Mobile or the MainPhone column. The result is never
     * null.
     */
    public List<UserVo> queryUsersByMobile(String mobile) {
        List<UserVo> list = new ArrayList<UserVo>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao().queryBuilder()
                    .whereOr(UserDao.Properties.Mobile.eq(mobile), UserDao.Properties.MainPhone.eq(mobile)).build()
                    .list();
            if (users != null && users.size() > 0) {
                for (User user : users) {
                    UserVo vo = new UserVo();
                    vo.setFromDb(user);
                    list.add(vo);
                }
            }
        }
        return list;
    }

    /**
     * Matches the Mobile column only, and returns null when there is no match, unlike
     * queryUsersByMobile.
     */
    public List<UserVo> queryUsersByMobilePhone(String mobile) {
        List<UserVo> result = null;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> list = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.Mobile.eq(mobile)).build()
                    .list();
            if (list != null && list.size() > 0) {
                result = new ArrayList<UserVo>();
                for (User user : list) {
                    UserVo vo = new UserVo();
                    vo.setFromDb(user);
                    result.add(vo);
                }
            }
        }

        return result;
    }


    /**
     * Short numbers only mean something inside one virtual code. The logged-in user's code is
     * taken from the first of their rows that has one, and then users with that short number and
     * that code are listed. An empty list comes back when nobody is logged in or no code is found.
     */
    public List<UserVo> queryUsersByShortNum(String shortNum) {
        List<UserVo> list = new ArrayList<UserVo>();
        String mUid = LoginDataManager.getInstance().getUid();
        if (TextUtils.isEmpty(mUid)) {
            return list;
        }

        // Long.valueOf throws NumberFormatException when the stored uid is not numeric.
        List<UserVo> users = queryUsersByUid(Long.valueOf(mUid));
        String virtualCode = null;
        for (UserVo vo : users) {
            virtualCode = vo.virtualCode;
            if (!TextUtils.isEmpty(virtualCode)) {
                break;
            }
        }
        if (TextUtils.isEmpty(virtualCode)) {
            return list;
        }

        List<User> userList = DatabaseManager.getInstance().getDaoSession().getUserDao().queryBuilder()
                .where(UserDao.Properties.ShortNum.eq(shortNum), UserDao.Properties.VirtualCode.eq(virtualCode)).build()
                .list();

        if (userList != null && userList.size() > 0) {
            for (User user : userList) {
                UserVo vo = new UserVo();
                vo.setFromDb(user);
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * Substring match against WorkPhone or WorkFax. The argument is used as a plain fragment of
     * the number.
     */
    public List<UserVo> queryUsersByWorkPhone(String shortNum) {
        List<UserVo> list = new ArrayList<UserVo>();
        if (DatabaseManager.getInstance().getDaoSession() == null) {
            return list;
        }


        List<User> userList = DatabaseManager.getInstance().getDaoSession().getUserDao().queryBuilder()
                .whereOr(UserDao.Properties.WorkPhone.like("%" + shortNum + "%"), UserDao.Properties.WorkFax.like("%" + shortNum + "%")).build()
                .list();

        if (userList != null && userList.size() > 0) {
            for (User user : userList) {
                UserVo vo = new UserVo();
                vo.setFromDb(user);
                list.add(vo);
            }
        }
        return list;
    }


    /**
     * Looks up the device's phone book for an exact NUMBER match, through the Android contacts
     * provider, which needs the contacts-read permission. Returns true only when a matching
     * entry's display name equals this app's app_name string.
     */
    public boolean isPhoneExistInAddressBook(Context context, String mobile) {
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, new String[]{String.valueOf(mobile)}, null);
        try {
            if (cursor == null) {
                return false;
            }
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                if (!TextUtils.isEmpty(name) && name.equals(context.getString(R.string.app_name))) {
                    return true;
                }
            }
        } catch (Exception e) {
            return true;
        } finally {
            // The cursor is closed in finally, which covers every return path taken after the
            // query.
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Returns the uids from uidList that have at least one USER row, with lists longer than
     * MAX_COUNT queried in partitions. Without a session the result is empty.
     */
    public List<String> queryWorkmatesUids(List<String> uidList) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();

        List<String> uids = new ArrayList<String>();
        if (session != null) {
            if (uidList.size() > MAX_COUNT) {
                List<List<String>> lists = DensityUtils.partition(uidList, MAX_COUNT);
                for (List<String> list : lists) {
                    inflateMobiles(session, uids, list);
                }
            }
            else {
                inflateMobiles(session, uids, uidList);
            }
        }
        return uids;
    }

    /**
     * Appends to the given list without clearing it. A uid with rows in several departments is
     * appended once per row. Example: uid "7" with two rows adds "7" twice.
     */
    public void inflateMobiles(DaoSession session, List<String> mobiles, List<String> phones) {
        List<User> friendsVos = session.getUserDao().queryBuilder()
                .where(UserDao.Properties.Uid.in(phones)).build()
                .list();
        for (User user : friendsVos) {
            mobiles.add(user.getUid() + "");
        }
    }

    /**
     * Inactive users (Active = 0) of one org, sorted by DeptOrder. Null when none match or no
     * session exists.
     */
    public List<UserVo> queryUnActiveUser(final long orgId, final long[] deptIds) {
        if (DatabaseManager.getInstance().getDaoSession() != null) {
            UserDao userDao = DatabaseManager.getInstance().getDaoSession().getUserDao();
            List<User> users;
            // A null or empty deptIds means no department filter, covering the whole org.
            if (deptIds != null && deptIds.length > 0) {
                List<Long> ids = new ArrayList<Long>();
                for (long i : deptIds) {
                    ids.add(i);
                }
                users = userDao.queryBuilder()
                        .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Active.eq(0), UserDao.Properties.DeptId.in(ids)).orderAsc(UserDao.Properties.DeptOrder).build()
                        .list();
            }
            else {
                users = userDao.queryBuilder()
                        .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Active.eq(0)).orderAsc(UserDao.Properties.DeptOrder).build()
                        .list();
            }
            if (users != null && users.size() > 0) {
                List<UserVo> list = new ArrayList<UserVo>();
                for (User user : users) {
                    UserVo vo = new UserVo();
                    vo.setFromDb(user);
                    list.add(vo);
                }
                return list;
            }
        }
        return null;
    }

    public long queryUserCount(long orgId, boolean distinctUsers) {
        // Stays 0 when there is no session.
        long count = 0;
        if (DatabaseManager.getInstance().getDaoSession() != null) {
            UserDao userDao = DatabaseManager.getInstance().getDaoSession().getUserDao();
            // With distinctUsers, the rows are grouped by uid in SQL and every group row is loaded,
            // so the count is the number of groups. Without it the rows are counted directly.
            if (distinctUsers) {
                // Example: uid 7 with rows in two departments of org 3 adds 2 to the plain count
                // but only 1 here.
                List<User> usersNoRep = userDao.queryBuilder().where(new WhereCondition.StringCondition(UserDao.Properties.OrgId.columnName + " = " + orgId + " GROUP BY " + UserDao.Properties.Uid.columnName)).build().list();
                if (CollectionUtils.isNotEmpty(usersNoRep)) {
                    count = usersNoRep.size();
                }
            }
            else {
                count = userDao.queryBuilder().where(UserDao.Properties.OrgId.eq(orgId)).buildCount().count();
            }
        }
        return count;
    }

    /**
     * All rows of the uid in the org, each with departName filled from its department when that
     * department is found and has a non-empty name.
     */
    public List<UserVo> queryUsersByOrgIdAndUid(long orgId, long uid) {
        List<UserVo> list = new ArrayList<UserVo>();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Uid.eq(uid)).list();
            if (users != null && users.size() > 0) {
                for (User user : users) {
                    BranchVo departmentItem = DatabaseManager.getInstance().getContactManager().getDepartment(orgId, user.getDeptId());
                    UserVo vo = new UserVo();
                    vo.setFromDb(user);
                    if (departmentItem != null && !TextUtils.isEmpty(departmentItem.name)) {
                        vo.departName = departmentItem.name;
                    }
                    list.add(vo);
                }
            }
        }

        return list;
    }

    /**
     * Uses the uid's first row in the org. The department lookup uses the departmentId that
     * setFromDb filled in, and then copies that department's id and name onto the vo. Null when
     * the uid has no row in the org.
     */
    public UserVo getUserInfo(long orgId, long uid) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            List<User> users = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Uid.eq(uid)).list();
            if (users != null && users.size() > 0) {
                UserVo vo = new UserVo();
                vo.setFromDb(users.get(0));
                BranchVo branchVo = DatabaseManager.getInstance().getContactManager().getDepartment(orgId, vo.departmentId);
                if (branchVo != null) {
                    vo.departmentId = branchVo.departmentId;
                    vo.departName = branchVo.name;
                }
                return vo;
            }
        }

        return null;
    }

    /**
     * Department ids of all the uid's rows in the org, resolved through getDepartments. Null when
     * the uid has no row or none of its departments is stored.
     */
    public List<BranchVo> getAllUserDept(long orgId, String uid) {
        DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
        List<Long> longs = new ArrayList<>();
        if (daoSession != null) {
            List<User> users = daoSession.getUserDao().queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.Uid.eq(uid)).list();
            if (CollectionUtils.isNotEmpty(users)) {
                for (User user : users) {
                    longs.add(user.getDeptId());
                }
            }

            if (CollectionUtils.isEmpty(longs)) {
                return null;
            }

            List<BranchVo> departments = DatabaseManager.getInstance().getContactManager().getDepartments(orgId, longs);
            if (CollectionUtils.isNotEmpty(departments)) {
                return departments;
            }
        }
        return null;
    }

    /**
     * Deferred: the filtering and lookups run when the Observable is subscribed, on whatever
     * scheduler the subscriber picks. deptId is passed as 0, so role 3 only matches admins whose
     * dept list contains 0.
     */
    public Observable<List<UserVo>> queryAdmins(long orgId, List<AdminInfo> list, int num, int... roles) {
        return Observable.create(new ObservableOnSubscribe<List<UserVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserVo>> e) throws Exception {
                e.onNext(syncQueryAdmins(orgId, list, 0, num, roles));
                e.onComplete();
            }
        });
    }

    /**
     * Keeps admins holding at least one requested role that passes its check, capped at num, and
     * maps each to a UserVo. Example: roles (5, 1), admin holding {5, 1} with no row in the org.
     * The role-5 check fails and falls through to role 1, which admits the admin.
     */
    public List<UserVo> syncQueryAdmins(long orgId, List<AdminInfo> list, long deptId, int num, int... roles) {
        List<AdminInfo> adminInfos = new ArrayList<>();
        for (AdminInfo admin : list) {
            if (CollectionUtils.isEmpty(admin.getRoles()))
                continue;
            // Requested roles are tried in order, and the first one that admits the admin stops
            // the loop. Role 5 requires a local user row in the org, role 3 requires deptId in the
            // admin's dept ids, and any other held role admits the admin at once.
            for (int i : roles) {
                if (admin.getRoles().contains(i)) {
                    if (i == 5) {
                        if (DatabaseManager.getInstance().getContactManager().getUserInfo(orgId, Long.parseLong(admin.getUid())) != null) {
                            adminInfos.add(admin);
                            break;
                        }
                    }
                    else if (i == 3) {
                        if (CollectionUtils.isNotEmpty(admin.getDeptIds()) && admin.getDeptIds().contains(deptId)) {
                            adminInfos.add(admin);
                            break;
                        }
                    }
                    else {
                        adminInfos.add(admin);
                        break;
                    }
                }
            }
        }

        // num of -1 means no cap. Otherwise, example: num 3 with 5 matches keeps the first 3 in
        // list order. subList is a view of adminInfos.
        List<AdminInfo> adminTemp = adminInfos;
        if (num != -1 && adminInfos.size() > num) {
            adminTemp = adminInfos.subList(0, num);
        }

        List<UserVo> adminVos = new ArrayList<>();
        // Prefers the first local row for the admin's uid in the org. Without one, a UserVo is
        // built from the uid, name and mobile in AdminInfo. Long.parseLong throws on a non-numeric
        // uid.
        for (AdminInfo info : adminTemp) {
            List<UserVo> userVos = DatabaseManager.getInstance().getContactManager().queryUsersByOrgIdAndUid(orgId, Long.parseLong(info.getUid()));
            UserVo vo = new UserVo();
            if (userVos != null && userVos.size() != 0) {
                vo = userVos.get(0);
            }
            else {
                vo.uid = Long.parseLong(info.getUid());
                vo.name = info.getUserName();
                vo.mobile = info.getMobile();
            }
            adminVos.add(vo);
        }
        return adminVos;
    }

    /**
     * Keeps admins holding role 3 whose dept ids contain deptId, then resolves them with
     * getUserVoForAdmin. This runs at subscription time.
     */
    public Observable<List<UserVo>> queryDeptAdmins(long orgId, long deptId, List<AdminInfo> admins) {
        return Observable.create(new ObservableOnSubscribe<List<UserVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserVo>> e) throws Exception {
                List<AdminInfo> adminDepts = new ArrayList<>();
                for (AdminInfo admin : admins) {
                    if (CollectionUtils.isEmpty(admin.getRoles()))
                        continue;

                    if (admin.getRoles().contains(3)) {
                        if (admin.getDeptIds() != null && admin.getDeptIds().size() > 0) {
                            for (Long id : admin.getDeptIds()) {
                                // The Long is unboxed and compared with the primitive by value.
                                if (id == deptId) {
                                    adminDepts.add(admin);
                                    break;
                                }
                            }
                        }
                    }
                }

                e.onNext(getUserVoForAdmin(orgId, adminDepts));
                e.onComplete();
            }
        });
    }

    /**
     * Same mapping as the tail of syncQueryAdmins: the first local row for the uid in the org, or
     * a stub built from AdminInfo. The output keeps the order of adminInfos.
     */
    public List<UserVo> getUserVoForAdmin(long orgId, List<AdminInfo> adminInfos) {
        List<UserVo> adminVos = new ArrayList<>();
        for (AdminInfo info : adminInfos) {
            List<UserVo> userVos = DatabaseManager.getInstance().getContactManager().queryUsersByOrgIdAndUid(orgId, Long.parseLong(info.getUid()));
            UserVo vo = new UserVo();
            if (userVos != null && userVos.size() != 0) {
                vo = userVos.get(0);
            }
            else {
                vo.uid = Long.parseLong(info.getUid());
                vo.name = info.getUserName();
                vo.mobile = info.getMobile();
            }
            adminVos.add(vo);
        }
        return adminVos;
    }

    /**
     * Double-checked creation of the worker thread. The lock is taken only while dbHandler is
     * null, and the second check stops two threads from both starting a thread. getLooper() blocks
     * until the started thread has its Looper ready.
     */
    private void checkDBThread() {
        if (dbHandler == null) {
            synchronized (this) {
                if (dbHandler == null) {
                    dbThread = new HandlerThread("contacts-db-thread");
                    dbThread.start();
                    dbHandler = new Handler(dbThread.getLooper());
                }
            }
        }
    }

    /**
     * quit() stops the Looper without running Runnables that are still queued, so writes posted
     * but not yet started are dropped. The next method that calls checkDBThread starts a fresh
     * thread.
     */
    public void recycle() {
        if (dbThread != null) {
            try {
                dbThread.quit();
            } catch (Throwable e) {
            }
        }
        dbHandler = null;
        dbThread = null;
    }


    /**
     * Parent id string of one department, as stored. Falls back to an empty string when the
     * department or the session is missing.
     */
    public String queryDeptParentIds(long orgId, long deptId) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            Department department = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.DepartmentId.eq(deptId), DepartmentDao.Properties.OrgId.eq(orgId)).build()
                    .unique();

            if (department != null) {
                return department.getParentIds();
            }
        }

        return "";
    }

    /**
     * Resolves a department's comma-separated parent ids into Department rows. Null when the
     * department is missing or has no parent ids; an empty list when no session exists or none of
     * the parents are stored.
     */
    public List<Department> queryDeptParentInfos(long orgId, long deptId) {

        List<Department> dapartmentList = new ArrayList<>();

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            Department department = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.DepartmentId.eq(deptId), DepartmentDao.Properties.OrgId.eq(orgId)).build()
                    .unique();

            String[] deptIds = null;
            if (department != null) {
                String departmentIdsString = department.getParentIds();
                if (!TextUtils.isEmpty(departmentIdsString)) {
                    deptIds = departmentIdsString.split(",");
                }
            }

            if (deptIds == null || deptIds.length == 0) {
                return null;
            }

            List<Department> departments = session.getDepartmentDao().queryBuilder()
                    .where(DepartmentDao.Properties.OrgId.eq(orgId), DepartmentDao.Properties.DepartmentId.in(Arrays.asList(deptIds))).build()
                    .list();

            if (departments != null && departments.size() > 0) {
                // Output follows the order of the parent id string, not the query order. Example:
                // parent ids "1,5,9" with only 1 and 9 stored give [1, 9].
                for (String deptIdStr : deptIds) {
                    for (Department departmentInfo : departments) {
                        if (deptIdStr.equals(String.valueOf(departmentInfo.getId()))) {
                            dapartmentList.add(departmentInfo);
                            break;
                        }
                    }
                }
            }
        }

        return dapartmentList;
    }

    /**
     * Writes the full and short names on the org row, then copies the short name into every USER
     * row of that org. Runs on the calling thread; checkDBThread only ensures the worker thread
     * exists.
     */
    public void updateOrgName(final long orgId, final String shortName, final String orgName) {
        checkDBThread();

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            OrganizationDao orgDao = session.getOrganizationDao();
            List<Organization> list = orgDao.queryBuilder().where(OrganizationDao.Properties.Id.eq(orgId)).build().list();
            if (!CollectionUtils.isEmpty(list)) {
                for (Organization org : list) {
                    org.setFullName(orgName);
                    org.setName(shortName);
                }
                orgDao.updateInTx(list);
            }

            updateUserOrgName(orgId, shortName);
        }
    }

    /**
     * Runs on the calling thread. createSqlUpdate builds an UPDATE on USER that sets the org-name
     * column and filters on the org-id column, both through bind placeholders.
     */
    public void updateUserOrgName(final long orgId, String orgName) {
        checkDBThread();

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            UserDao userDao = session.getUserDao();
            String sql = SqlUtils.createSqlUpdate("USER",
                    new String[]{UserDao.Properties.OrgName.columnName},
                    new String[]{UserDao.Properties.OrgId.columnName});

            // Argument order follows the placeholders: the name first, then the org id as text.
            userDao.getDatabase().execSQL(sql, (Object[]) new String[]{orgName, orgId + ""});
        }
    }

    /**
     * Copies only the non-null fields of userInfo onto the stored row and saves it. Returns
     * without change when nobody is logged in or no matching row exists.
     */
    public void updateUserInfo(long orgId, long departmentId, User userInfo) {
        String mUid = LoginDataManager.getInstance().getUid();
        if (TextUtils.isEmpty(mUid)) {
            return;
        }
        checkDBThread();

        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            UserDao userDao = session.getUserDao();

            // The row is found by userInfo's own department id and uid, not by the departmentId
            // parameter. The parameter only sets the new department below.
            List<User> users = session.getUserDao().queryBuilder()
                    .where(UserDao.Properties.OrgId.eq(orgId), UserDao.Properties.DeptId.eq(userInfo.getDeptId()), UserDao.Properties.Uid.eq(userInfo.getUid())).build()
                    .list();
            if (!CollectionUtils.isEmpty(users)) {
                User user = users.get(0);
                if (userInfo.getJobTitle() != null)
                    user.setJobTitle(userInfo.getJobTitle());
                if (userInfo.getMobile() != null)
                    user.setMobile(userInfo.getMobile());
                if (userInfo.getNickname() != null)
                    user.setNickname(userInfo.getNickname());
                if (userInfo.getNickname() != null)
                    user.setNickname(userInfo.getNickname());
                if (userInfo.getEmail() != null)
                    user.setEmail(userInfo.getEmail());
                if (userInfo.getMainPhone() != null)
                    user.setMainPhone(userInfo.getMainPhone());
                if (userInfo.getShortNum() != null)
                    user.setShortNum(userInfo.getShortNum());
                if (userInfo.getWorkPhone() != null)
                    user.setWorkPhone(userInfo.getWorkPhone());
                if (userInfo.getWorkFax() != null)
                    user.setWorkFax(userInfo.getWorkFax());
                if (userInfo.getVirtualCode() != null)
                    user.setVirtualCode(userInfo.getVirtualCode());
                if (userInfo.getDeptOrder() != null)
                    user.setDeptOrder(userInfo.getDeptOrder());

                // A non-zero departmentId moves the row to that department; 0 keeps the current
                // one.
                if (departmentId != 0) {
                    user.setDeptId(departmentId);
                }

                userDao.updateInTx(user);
            }
        }
    }

    /**
     * Returns 1 for an enterprise org, 2 for any other stored org, and -1 when the org is not
     * stored or no session exists.
     */
    public int getEnterpriseType(long orgId) {
        int enterpriseType = -1;
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        if (session != null) {
            Organization org = session.getOrganizationDao().queryBuilder()
                    .where(OrganizationDao.Properties.Id.eq(orgId)).unique();

            if (org == null) {
                enterpriseType = -1;
            }
            else {
                if (org.isEnterprise()) {
                    enterpriseType = 1;
                }
                else {
                    enterpriseType = 2;
                }
            }
        }

        return enterpriseType;
    }


    public Observable<Integer> getInactivatedUserCount(long orgId) {
        // The session is taken when this method is called, not at subscription. A null session
        // makes the subscription end with onError, while a valid one emits the inactive count for
        // the org, cast to int.
        final DaoSession session = DatabaseManager.getInstance().getDaoSession();
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                if (session != null) {
                    e.onNext((int) session.getUserDao().queryBuilder().where(UserDao.Properties.Active.eq(false), UserDao.Properties.OrgId.eq(orgId)).buildCount().count());
                    e.onComplete();
                }
                else {
                    e.onError(new RuntimeException());
                }
            }
        });
    }
}
