package com.belrebex.protocol.contacts;

import com.belrebex.component.aace.model.LongHolder;
import com.belrebex.component.aace.model.MutableBoolean;
import com.belrebex.component.aace.model.MutableLong;
import com.belrebex.component.aace.model.MutableString;
import com.belrebex.component.aace.model.SegmentHolder;
import com.belrebex.protocol.ProtocolClient;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TreeMap;

/** Client of the contacts service: organisations, departments, members and their versions. */
public class ContactsClient extends ProtocolClient {
    private static final ContactsClient INSTANCE = new ContactsClient();
    private static final Type DEPARTMENTS = new TypeToken<ArrayList<DepartmentVo>>() {}.getType();
    private static final Type USERS = new TypeToken<ArrayList<User>>() {}.getType();

    private volatile ContactsListener listener;

    private ContactsClient() {
        super("contacts");
    }

    public static ContactsClient get() {
        return INSTANCE;
    }

    /** The server's organisation versions against the client's; fills the flags, versions, active-user versions and settings. */
    public int checkNew(String token, TreeMap<Long, Long> oldVersions, int clientType, TreeMap<Long, Integer> newFlags,
                        TreeMap<Long, Long> versions, TreeMap<Long, Long> activeUserVersions, TreeMap<Long, OrgConfVo> conf) {
        Reply r = request("checkNew", token, oldVersions, clientType);
        r.fill(0, newFlags, new TypeToken<TreeMap<Long, Integer>>() {}.getType());
        r.fill(1, versions, new TypeToken<TreeMap<Long, Long>>() {}.getType());
        r.fill(2, activeUserVersions, new TypeToken<TreeMap<Long, Long>>() {}.getType());
        r.fill(3, conf, new TypeToken<TreeMap<Long, OrgConfVo>>() {}.getType());
        return r.code;
    }

    /** The message-encryption keys of an organisation. */
    public int getOrgKeys(long orgId, ArrayList<OrgKeyVo> keys) {
        return request("getOrgKeys", orgId).fill(0, keys, new TypeToken<ArrayList<OrgKeyVo>>() {}.getType()).code;
    }

    public int getOrgInfo(long orgId, OrgVo orgVo) {
        return request("getOrgInfo", orgId).fill(0, orgVo, null).code;
    }

    /** All departments of an organisation, and the version of its direct members (-1: none). */
    public int getDepts(String token, long orgId, ArrayList<DepartmentVo> departments, LongHolder directVersion) {
        return request("getDepts", token, orgId).fill(0, departments, DEPARTMENTS).fill(1, directVersion, null).code;
    }

    /**
     * Asks for the members of the given departments (all when null) at the organisation version;
     * 705 when that version is no longer the server's, which it then puts in the holder. The
     * server sends the members, with the departments' versions, to the contacts listener.
     */
    public int needOrgDepartments(long orgId, Long version, ArrayList<Long> departmentIds, LongHolder latestVersion) {
        Reply r = request("needOrgDepartments", orgId, version, departmentIds).fill(0, latestVersion, null);
        ArrayList<User> users = r.get(1, USERS);
        ArrayList<OrgDepartmentUser> departments = r.get(2, new TypeToken<ArrayList<OrgDepartmentUser>>() {}.getType());
        if (r.code == 0 && listener != null && departments != null) {
            listener.onDepartmentUsers(orgId, false, users == null ? new ArrayList<User>() : users, departments);
        }
        return r.code;
    }

    /** Who receives the members that the server sends for the departments asked for. */
    public interface ContactsListener {
        /** shared: the departments belong to an organisation shared with the user. */
        void onDepartmentUsers(long orgId, boolean shared, ArrayList<User> users, ArrayList<OrgDepartmentUser> departments);
    }

    public void setContactsListener(ContactsListener listener) {
        this.listener = listener;
    }

    /** One segment of a department's members; the holder gets where the next one starts (-1: none left). */
    public int getUsersSegment(String token, long orgId, int start, int count, long departmentId, ArrayList<User> users, SegmentHolder next) {
        return request("getUsersSegment", token, orgId, start, count, departmentId).fill(0, users, USERS).fill(1, next, null).code;
    }

    /** As above; the flag tells whether more members are left. */
    public int getUsersSegment(String token, long orgId, int start, int count, long departmentId, ArrayList<User> users, MutableBoolean hasMore) {
        Reply r = request("getUsersSegment", token, orgId, start, count, departmentId).fill(0, users, USERS);
        SegmentHolder next = new SegmentHolder();
        r.fill(1, next, null);
        hasMore.setValue(next.getValue() >= 0);
        return r.code;
    }

    /** The uids of the activated members changed since the given version. */
    public int getOrgActiveUser(long orgId, long version, ArrayList<String> activeUsers, LongHolder newVersion) {
        return request("getOrgActiveUser", orgId, version).fill(0, activeUsers, new TypeToken<ArrayList<String>>() {}.getType())
                .fill(1, newVersion, null).code;
    }

    public int modifyUserEmail(long orgId, String email) {
        return request("modifyUserEmail", orgId, email).code;
    }

    public void async_checkUserFrequentOrgDepartment(final long version, final CheckUserFrequentOrgDepartmentCallback callback) {
        async(() -> {
            Reply r = request("checkUserFrequentOrgDepartment", version);
            ArrayList<UserOrgDepartment> list = r.get(0, new TypeToken<ArrayList<UserOrgDepartment>>() {}.getType());
            Long newVersion = r.get(1, Long.class);
            callback.process(r.code, list, newVersion == null ? 0 : newVersion);
        });
    }

    public void async_setUserFrequentOrgDepartment(final UserOrgDepartment departments, final long version,
                                                   final SetUserFrequentOrgDepartmentCallback callback) {
        async(() -> {
            Reply r = request("setUserFrequentOrgDepartment", departments, version);
            Long newVersion = r.get(0, Long.class);
            callback.process(r.code, newVersion == null ? 0 : newVersion, r.code == 0);
        });
    }

    /** The versions of the organisations shared with the user. */
    public int getShareOrgVers(int appType, TreeMap<Long, String> versions) {
        return request("getShareOrgVers", appType).fill(0, versions, new TypeToken<TreeMap<Long, String>>() {}.getType()).code;
    }

    public int getOrgBaseInfo(long orgId, OrgBaseInfo info) {
        return request("getOrgBaseInfo", orgId).fill(0, info, null).code;
    }

    /** The departments of a shared organisation, and the version of its direct members (-1: none). */
    public int getShareOrgDepts(long orgId, int appType, ArrayList<DepartmentVo> departments, MutableLong directVersion) {
        return request("getShareOrgDepts", orgId, appType).fill(0, departments, DEPARTMENTS).fill(1, directVersion, null).code;
    }

    /**
     * Asks for the members of a shared organisation's departments; 705 puts the server's version
     * in the holder. The server sends the members to the contacts listener.
     */
    public int needShareOrgDeptUsers(long orgId, int appType, ArrayList<Long> departmentIds, MutableString latestVersion) {
        Reply r = request("needShareOrgDeptUsers", orgId, appType, departmentIds).fill(0, latestVersion, null);
        ArrayList<User> users = r.get(1, USERS);
        ArrayList<OrgDepartmentUser> departments = r.get(2, new TypeToken<ArrayList<OrgDepartmentUser>>() {}.getType());
        if (r.code == 0 && listener != null && departments != null) {
            listener.onDepartmentUsers(orgId, true, users == null ? new ArrayList<User>() : users, departments);
        }
        return r.code;
    }
}
