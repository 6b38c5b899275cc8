package stubs.q;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The state of Q's replacement back end: users, organisations with departments, members and
 * versions, shared organisations, groups, frequent contacts, administrators, applications and
 * sent SMS. Every protocol call is answered from it (and may change it). What a change means to
 * another user (a notice, a new friend, a group joined, a shared file) is kept as his push until
 * his client fetches it (push/fetch).
 */
public class QState {
    /** The code of a call made with a version that is no longer the server's. */
    static final int VERSION_CHANGED = 705;
    static final int NOT_FOUND = 404;
    /** The code of a login whose password is not the user's. */
    static final int WRONG_PASSWORD = 401;

    final JSONObject data;
    /** What the server was asked or made to send: SMS, applications, member requests. */
    public final List<String> log = new ArrayList<>();
    /** The users logged in on the web too. */
    final Set<String> webLogins = new HashSet<>();
    /** Each user's pushes that his client has not fetched yet, by uid. */
    private final JSONObject pushes = new JSONObject();
    private long nextPush = 1;

    QState(JSONObject data) {
        this.data = data;
    }

    static QState load() throws IOException {
        try (InputStream in = QState.class.getResourceAsStream("/stubs/q/seed.json")) {
            return new QState(JSON.parseObject(QServer.read(in)));
        }
    }

    /** The user logs in on the web (the web client is not part of this server). */
    public synchronized void webLogin(String uid) {
        webLogins.add(uid);
    }

    /** A user joins a group (through its QR code or a member, elsewhere): the group's owner is told. */
    public synchronized void joinGroup(long groupId, String uid) {
        JSONObject g = find(data.getJSONArray("groups"), "groupId", groupId);
        if (!g.getJSONArray("members").contains(uid)) g.getJSONArray("members").add(uid);
        data.put("groupsVersion", data.getLongValue("groupsVersion") + 1);
        push(g.getString("owner"), "groupJoin", new JSONObject().fluentPut("groupId", groupId).fluentPut("sendId", uid));
    }

    /** Keeps a push (notice, friend, groupJoin, share) for the user until his client fetches it. */
    synchronized void push(String uid, String type, JSONObject push) {
        if (pushes.getJSONArray(uid) == null) pushes.put(uid, new JSONArray());
        pushes.getJSONArray(uid).add(push.fluentPut("id", nextPush++).fluentPut("type", type).fluentPut("time", System.currentTimeMillis()));
        notifyAll();
    }

    /** A notice from a user in one of the user's assistant conversations (cid 10102 approvals, 10103 tasks, 10107 schedules). */
    synchronized void notice(String uid, String cid, String name, String from, String text) {
        push(uid, "notice", new JSONObject().fluentPut("cid", cid).fluentPut("name", name).fluentPut("sendId", from)
                .fluentPut("sendName", user(from).getString("name")).fluentPut("content", text));
    }

    /** Changes a department's name, which gives it and its organisation new versions. */
    public synchronized void renameDepartment(long orgId, long deptId, String name) {
        JSONObject org = org(orgId);
        JSONObject dept = find(org.getJSONArray("departments"), "id", deptId);
        dept.put("name", name);
        dept.put("version", dept.getLongValue("version") + 1);
        org.put("version", org.getLongValue("version") + 1);
    }

    int call(String call, String uid, JSONArray a, List<Object> out) {
        switch (call) {
            case "contacts/checkNew": {
                JSONObject old = a.getJSONObject(1);
                JSONObject flags = new JSONObject(), vers = new JSONObject(), active = new JSONObject(), conf = new JSONObject();
                for (JSONObject org : myOrgs(uid)) {
                    String id = org.getString("id");
                    vers.put(id, org.getLongValue("version"));
                    flags.put(id, old == null || org.getLongValue("version") != old.getLongValue(id) ? 1 : 0);
                    active.put(id, org.getLongValue("activeVersion"));
                    conf.put(id, org.getJSONObject("conf"));
                }
                out.addAll(QServer.list(flags, vers, active, conf));
                return 0;
            }
            case "contacts/getOrgInfo": {
                JSONObject org = org(a.getLongValue(0));
                if (org == null) return NOT_FOUND;
                out.add(orgInfo(org, "userVersion", "logo", "address"));
                return 0;
            }
            case "contacts/getOrgKeys": {
                JSONObject org = org(a.getLongValue(0));
                if (org == null) return NOT_FOUND;
                out.add(org.containsKey("keys") ? org.getJSONArray("keys") : new JSONArray());
                return 0;
            }
            case "contacts/getOrgBaseInfo": {
                JSONObject org = org(a.getLongValue(0));
                if (org == null) return NOT_FOUND;
                out.add(orgInfo(org, "logo"));
                return 0;
            }
            case "contacts/getDepts":
            case "contacts/getShareOrgDepts": {
                JSONObject org = org(a.getLongValue(call.endsWith("getDepts") ? 1 : 0));
                if (org == null) return NOT_FOUND;
                JSONArray depts = new JSONArray();
                for (Object o : org.getJSONArray("departments")) {
                    JSONObject d = (JSONObject) ((JSONObject) o).clone();
                    d.put("orgId", org.getLongValue("id"));
                    // its members and those of the departments under it
                    int count = 0;
                    for (Object m : org.getJSONArray("members")) {
                        for (JSONObject dep = find(org.getJSONArray("departments"), "id", ((JSONObject) m).getLongValue("departmentId"));
                             dep != null; dep = find(org.getJSONArray("departments"), "id", dep.getLongValue("parentId"))) {
                            if (dep.getLongValue("id") == d.getLongValue("id")) {
                                count++;
                                break;
                            }
                        }
                    }
                    d.put("userCount", count);
                    depts.add(d);
                }
                boolean direct = !members(org, 0L).isEmpty();
                out.addAll(QServer.list(depts, direct ? org.getLongValue("directVersion") : -1));
                return 0;
            }
            case "contacts/needOrgDepartments": {
                JSONObject org = org(a.getLongValue(0));
                if (org == null) return NOT_FOUND;
                out.add(org.getLongValue("version"));
                if (a.getLong(1) == null || a.getLongValue(1) != org.getLongValue("version")) return VERSION_CHANGED;
                log.add("needOrgDepartments " + org.get("id") + " " + a.get(2));
                departmentUsers(org, a.getJSONArray(2), out);
                return 0;
            }
            case "contacts/needShareOrgDeptUsers": {
                JSONObject org = org(a.getLongValue(0));
                if (org == null) return NOT_FOUND;
                out.add(org.getString("version"));
                log.add("needShareOrgDeptUsers " + org.get("id") + " " + a.get(2));
                departmentUsers(org, a.getJSONArray(2), out);
                return 0;
            }
            case "contacts/getUsersSegment": {
                JSONObject org = org(a.getLongValue(1));
                if (org == null) return NOT_FOUND;
                List<JSONObject> members = members(org, a.getLongValue(4));
                int start = Math.min(a.getIntValue(2), members.size()), end = Math.min(start + a.getIntValue(3), members.size());
                out.addAll(QServer.list(new ArrayList<>(members.subList(start, end)), end < members.size() ? end : -1));
                return 0;
            }
            case "contacts/getOrgActiveUser": {
                JSONObject org = org(a.getLongValue(0));
                if (org == null) return NOT_FOUND;
                JSONArray ids = new JSONArray();
                for (JSONObject m : members(org, null)) {
                    if (m.getBooleanValue("active") && !ids.contains(m.getString("uid"))) ids.add(m.getString("uid"));
                }
                out.addAll(QServer.list(ids, org.getLongValue("activeVersion")));
                return 0;
            }
            case "contacts/modifyUserEmail": {
                JSONObject org = org(a.getLongValue(0));
                if (org == null || user(uid) == null) return NOT_FOUND;
                user(uid).put("email", a.getString(1));
                org.put("userVersion", org.getLongValue("userVersion") + 1);
                org.put("version", org.getLongValue("version") + 1);
                return 0;
            }
            case "contacts/checkUserFrequentOrgDepartment": {
                JSONObject f = perUser("frequentDepartments", uid);
                out.addAll(QServer.list(f.getJSONArray("list"), f.getLongValue("version")));
                return 0;
            }
            case "contacts/setUserFrequentOrgDepartment": {
                JSONObject f = perUser("frequentDepartments", uid);
                JSONObject dep = a.getJSONObject(0);
                f.getJSONArray("list").removeIf(o -> ((JSONObject) o).getLongValue("orgId") == dep.getLongValue("orgId"));
                f.getJSONArray("list").add(dep);
                f.put("version", f.getLongValue("version") + 1);
                out.add(f.getLongValue("version"));
                return 0;
            }
            case "contacts/getShareOrgVers": {
                JSONObject vers = new JSONObject();
                JSONArray shared = data.getJSONObject("shared").getJSONArray(uid);
                for (int i = 0; shared != null && i < shared.size(); i++) {
                    vers.put(shared.getString(i), org(shared.getLongValue(i)).getString("version"));
                }
                out.add(vers);
                return 0;
            }
            case "clientsms/sendActiveSmsByOrgId":
                log.add("activeSms org " + a.get(0));
                return org(a.getLongValue(0)) == null ? NOT_FOUND : 0;
            case "clientsms/sendActiveSmsByMobile":
                log.add("activeSms " + a.get(0));
                return 0;
            case "clientsms/sendInstallSms":
                log.add("installSms " + a.get(2) + " " + a.get(3));
                return 0;
            case "clientsms/getInstallSmsContent":
                out.add(data.getString("installSms"));
                return 0;
            case "imlogin/userHasLogin": {
                JSONArray statuses = new JSONArray();
                for (Object id : a.getJSONArray(0)) {
                    JSONObject u = user(String.valueOf(id));
                    JSONObject s = new JSONObject();
                    s.put("uid", id);
                    s.put("hasLogin", u != null && u.getBooleanValue("loggedIn"));
                    statuses.add(s);
                }
                out.add(statuses);
                return 0;
            }
            case "imlogin/getWebLogin":
                out.add(webLogins.contains(uid));
                return 0;
            case "imlogin/webLogout":
                webLogins.remove(uid);
                return 0;
            case "imlogin/login": {
                // a user by mobile and password: his entry and a new session token
                for (Object o : data.getJSONObject("users").values()) {
                    JSONObject u = (JSONObject) o;
                    if (u.getString("mobile").equals(a.getString(0))) {
                        if (!a.getString(1).equals(data.getJSONObject("passwords").getString(u.getString("uid")))) return WRONG_PASSWORD;
                        u.put("loggedIn", true);
                        out.addAll(QServer.list(u, UUID.randomUUID().toString()));
                        return 0;
                    }
                }
                return NOT_FOUND;
            }
            case "imlogin/modifyName":
                if (user(uid) == null) return NOT_FOUND;
                user(uid).put("name", a.getString(1));
                return 0;
            case "redpackage/getActivatedUser": {
                JSONArray ids = new JSONArray();
                for (Object id : a.getJSONArray(0)) {
                    JSONObject u = user(String.valueOf(id));
                    if (u != null && u.getBooleanValue("activated")) ids.add(String.valueOf(id));
                }
                out.add(ids);
                return 0;
            }
            case "frequentcontacts/getFrequentContacts": {
                JSONObject f = perUser("frequent", uid);
                out.addAll(QServer.list(f.getIntValue("version"), f.getJSONArray("list")));
                return 0;
            }
            case "frequentcontacts/addFrequentContacts":
            case "frequentcontacts/delFrequentContacts": {
                JSONObject f = perUser("frequent", uid);
                if (call.contains("/add")) {
                    for (Object id : a.getJSONArray(0)) {
                        if (user(String.valueOf(id)) == null) return NOT_FOUND;
                        if (!f.getJSONArray("list").contains(String.valueOf(id))) f.getJSONArray("list").add(String.valueOf(id));
                    }
                } else if (!f.getJSONArray("list").remove(a.getString(0))) {
                    return NOT_FOUND;
                }
                f.put("version", f.getIntValue("version") + 1);
                return 0;
            }
            case "push/fetch": { // the caller's kept pushes, taken; with none, the answer waits a while for one
                if (pushes.getJSONArray(uid) == null) {
                    try {
                        wait(20000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                JSONArray mine = (JSONArray) pushes.remove(uid);
                out.add(mine == null ? new JSONArray() : mine);
                return 0;
            }
            case "friend/getFriends": {
                JSONArray friends = new JSONArray();
                for (Object id : friends(uid)) friends.add(friend((String) id));
                out.add(friends);
                return 0;
            }
            case "friend/addFriend": {
                for (String id : data.getJSONObject("users").keySet()) {
                    if (user(id).getString("mobile").equals(a.getString(0)) && !id.equals(uid)) {
                        if (!friends(uid).contains(id)) {
                            friends(uid).add(id);
                            String name = user(uid).getString("name");
                            push(id, "friend", new JSONObject().fluentPut("sendId", uid).fluentPut("sendName", name).fluentPut("content", name + "添加你为好友"));
                        }
                        out.add(friend(id));
                        return 0;
                    }
                }
                return NOT_FOUND;
            }
            case "friend/deleteFriend":
                return friends(uid).remove(a.getString(0)) ? 0 : NOT_FOUND;
            case "groupchat/getJoinedGroups": {
                JSONArray groups = new JSONArray();
                for (Object o : data.getJSONArray("groups")) {
                    JSONObject g = (JSONObject) o;
                    if (g.getJSONArray("members").contains(uid)) groups.add(groupInfo(g, 9));
                }
                out.addAll(QServer.list(0, groups, data.getLongValue("groupsVersion")));
                return 0;
            }
            case "groupchat/getGroupBaseInfo": {
                JSONObject g = find(data.getJSONArray("groups"), "groupId", a.getLongValue(0));
                if (g == null) return NOT_FOUND;
                out.add(groupInfo(g, a.getIntValue(3)));
                return 0;
            }
            case "groupchat/getMessageReadMembers": {
                JSONObject g = find(data.getJSONArray("groups"), "groupId", a.getLongValue(0));
                JSONObject receipt = data.getJSONObject("messageReads").getJSONObject(a.getLongValue(0) + ":" + a.getLongValue(1));
                if (g == null || receipt == null) return NOT_FOUND;
                JSONArray read = new JSONArray(), unread = new JSONArray();
                for (Object m : g.getJSONArray("members")) {
                    JSONObject u = new JSONObject();
                    u.put("userId", m);
                    u.put("userName", user((String) m).getString("name"));
                    (receipt.getJSONArray("read").contains(m) ? read : unread).add(u);
                }
                out.add(g.getLongValue("orgId"));
                out.add(read);
                out.add(unread);
                out.add(receipt.getBooleanValue("mobile"));
                return 0;
            }
            case "orgadmin/addOrgAdmin":
                admins(a.getLongValue(0)).add(a.getJSONObject(1));
                return 0;
            case "orgadmin/getOrgAdminInfo": {
                JSONObject map = new JSONObject();
                for (Object id : a.getJSONArray(0)) map.put(String.valueOf(id), admins(((Number) id).longValue()));
                out.add(map);
                return 0;
            }
            case "orgadmin/createOrg": { // the caller's own team: its only member and administrator
                long id = 1;
                for (Object o : data.getJSONArray("orgs")) id = Math.max(id, ((JSONObject) o).getLongValue("id") + 1);
                JSONObject org = JSON.parseObject("{version: 1, userVersion: 1, activeVersion: 1, directVersion: 1, conf: {hideMobileDepts: []}, departments: []}");
                org.put("id", id);
                org.put("name", a.getString(0));
                org.put("members", JSON.parseArray("[{uid: \"" + uid + "\", departmentId: 0, active: true}]"));
                data.getJSONArray("orgs").add(org);
                admins(id).add(JSON.parseObject("{roles: [1], deptIds: []}").fluentPut("uid", uid).fluentPut("username", user(uid).getString("name"))
                        .fluentPut("mobile", user(uid).getString("mobile")).fluentPut("createUser", uid));
                out.add(id);
                return 0;
            }
            case "orgadmin/delOrgAdminRole": {
                JSONArray uids = a.getJSONArray(1);
                for (Object o : admins(a.getLongValue(0))) {
                    JSONObject admin = (JSONObject) o;
                    if (uids.contains(admin.getString("uid"))) admin.getJSONArray("roles").remove(a.getInteger(2));
                }
                admins(a.getLongValue(0)).removeIf(o -> ((JSONObject) o).getJSONArray("roles").isEmpty());
                return 0;
            }
            case "orgadminapplycenter/apply":
            case "orgadminapplycenter/recommond":
            case "orgadminapplycenter/applyDepartHead":
            case "orgadminapplycenter/recommondDepartHead": {
                long orgId = a.getLongValue(call.endsWith("apply") || call.endsWith("applyDepartHead") ? 0 : 2);
                Long deptId = call.endsWith("DepartHead") ? a.getLong(a.size() - 1) : null;
                boolean exists = false;
                for (Object o : admins(orgId)) {
                    JSONObject admin = (JSONObject) o;
                    JSONArray depts = admin.getJSONArray("deptIds");
                    exists |= deptId == null ? !admin.getJSONArray("roles").isEmpty() : depts != null && depts.contains(deptId);
                }
                if (!exists) log.add(call + " " + orgId + " " + a);
                out.add(exists);
                return 0;
            }
            case "orgjoinapply/recommend":
                log.add("recommend " + a.get(0) + " " + a.get(1));
                return org(a.getLongValue(0)) == null ? NOT_FOUND : 0;
            case "userstoragecenter/checkUserMobile": { // orgIds, token, caller's mobile, uid, mobile, remark
                JSONObject u = user(a.getString(3));
                for (Object orgId : a.getJSONArray(0)) {
                    if (u != null && a.getString(4).equals(u.getString("mobile")) && myOrgs(a.getString(3)).contains(org(((Number) orgId).longValue()))) return 0;
                }
                return NOT_FOUND;
            }
            case "userstoragecenter/setPersonalSetting":
                data.getJSONObject("settings").put(uid, a.getJSONObject(0));
                out.add(new JSONObject());
                return 0;
            case "userstoragecenter/getPersonalSetting": {
                String who = a.getLongValue(0) == 0 ? uid : a.getString(0);
                out.addAll(QServer.list(setting(who), new JSONObject()));
                return 0;
            }
            case "userstoragecenter/getPersonalSettingBatch": {
                JSONObject map = new JSONObject();
                for (Object id : a.getJSONArray(0)) map.put(String.valueOf(id), setting(String.valueOf(id)));
                out.add(map);
                return 0;
            }
            default:
                throw new UnsupportedOperationException(call);
        }
    }

    /**
     * The members of the asked departments (all, with the direct ones, when none is named) and
     * the departments' versions, which the server pushes to the client.
     */
    private void departmentUsers(JSONObject org, JSONArray asked, List<Object> out) {
        if (asked == null) {
            asked = new JSONArray();
            asked.add(0L);
            for (Object d : org.getJSONArray("departments")) asked.add(((JSONObject) d).getLongValue("id"));
        }
        JSONArray users = new JSONArray(), versions = new JSONArray();
        for (Object id : asked) {
            long deptId = ((Number) id).longValue();
            users.addAll(members(org, deptId));
            JSONObject dept = find(org.getJSONArray("departments"), "id", deptId);
            JSONObject v = new JSONObject();
            v.put("id", deptId);
            v.put("orgId", org.getLongValue("id"));
            v.put("version", dept == null ? org.getLongValue("directVersion") : dept.getLongValue("version"));
            versions.add(v);
        }
        out.addAll(QServer.list(users, versions));
    }

    JSONObject user(String uid) {
        return uid == null ? null : data.getJSONObject("users").getJSONObject(uid);
    }

    private JSONArray friends(String uid) {
        JSONObject all = data.getJSONObject("friends");
        if (all.getJSONArray(uid) == null) all.put(uid, new JSONArray());
        return all.getJSONArray(uid);
    }

    private JSONObject friend(String uid) {
        JSONObject f = new JSONObject();
        f.put("uid", uid);
        f.put("name", user(uid).getString("name"));
        f.put("mobile", user(uid).getString("mobile"));
        return f;
    }

    JSONObject org(long orgId) {
        return find(data.getJSONArray("orgs"), "id", orgId);
    }

    private static JSONObject find(JSONArray array, String key, long value) {
        for (Object o : array) {
            if (((JSONObject) o).getLongValue(key) == value) return (JSONObject) o;
        }
        return null;
    }

    List<JSONObject> myOrgs(String uid) {
        List<JSONObject> orgs = new ArrayList<>();
        for (Object o : data.getJSONArray("orgs")) {
            for (Object m : ((JSONObject) o).getJSONArray("members")) {
                if (((JSONObject) m).getString("uid").equals(uid)) {
                    orgs.add((JSONObject) o);
                    break;
                }
            }
        }
        return orgs;
    }

    /** The members of a department (all when null), each a user row of that organisation. */
    private List<JSONObject> members(JSONObject org, Long departmentId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : org.getJSONArray("members")) {
            JSONObject m = (JSONObject) o;
            if (departmentId == null || m.getLongValue("departmentId") == departmentId) {
                JSONObject row = (JSONObject) user(m.getString("uid")).clone();
                row.putAll(m);
                row.put("orgId", org.getLongValue("id"));
                JSONObject dept = find(org.getJSONArray("departments"), "id", m.getLongValue("departmentId"));
                row.put("departName", dept == null ? org.getString("name") : dept.getString("name"));
                list.add(row);
            }
        }
        return list;
    }

    private static JSONObject orgInfo(JSONObject org, String... extra) {
        JSONObject info = new JSONObject();
        info.put("id", org.get("id"));
        info.put("name", org.get("name"));
        for (String key : extra) {
            info.put(key, org.get(key));
        }
        return info;
    }

    private JSONObject groupInfo(JSONObject g, int limit) {
        JSONObject info = (JSONObject) g.clone();
        JSONArray avatars = new JSONArray();
        JSONArray members = g.getJSONArray("members");
        for (int i = 0; i < members.size() && i < limit; i++) {
            JSONObject u = new JSONObject();
            u.put("userId", members.getString(i));
            u.put("userName", user(members.getString(i)).getString("name"));
            avatars.add(u);
        }
        info.remove("members");
        info.put("avatarUser", avatars);
        info.put("memberCount", members.size());
        return info;
    }

    private JSONObject perUser(String key, String uid) {
        JSONObject all = data.getJSONObject(key);
        if (all.getJSONObject(uid) == null) {
            JSONObject f = new JSONObject();
            f.put("version", 0);
            f.put("list", new JSONArray());
            all.put(uid, f);
        }
        return all.getJSONObject(uid);
    }

    private JSONArray admins(long orgId) {
        JSONObject all = data.getJSONObject("admins");
        if (all.getJSONArray(String.valueOf(orgId)) == null) all.put(String.valueOf(orgId), new JSONArray());
        return all.getJSONArray(String.valueOf(orgId));
    }

    private JSONObject setting(String uid) {
        JSONObject s = data.getJSONObject("settings").getJSONObject(uid);
        if (s == null) {
            s = new JSONObject();
            s.put("ifDisplayOrgInfo", true);
        }
        return s;
    }
}
