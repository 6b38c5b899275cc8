package stubs.w;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the replacement of W's back end: the calls of W's older RPC client ServerAgent (firm
 * data pages, personal address book backups, app list, phone meetings, attendance), answered from
 * the server's state (seed.json, meeting.json and serveragent.json) and kept per user.
 */
public class ServerAgentApi {

    public static final String SYS = "MobileSysService";
    public static final String CONTACT = "MobileContactService";
    public static final String BACKUP = "MobileBackupService";
    public static final String ATTEND = "MobileAttendService";

    private final WServer server;
    /** user CHM -> the user's backups, oldest first (each with its "contacts"). */
    private final Map<String, List<JSONObject>> backups = new HashMap<>();
    /** user CHM -> sign records {date, signType, way, place, time}. */
    private final Map<String, List<JSONObject>> signs = new HashMap<>();
    /** The phone meetings started: {chm, members}. */
    public final List<JSONObject> phoneMeetings = new ArrayList<>();

    private ServerAgentApi(WServer server) {
        this.server = server;
    }

    public static void register(WServer server) {
        ServerAgentApi api = new ServerAgentApi(server);
        server.rpc(CONTACT, "queryDataPage", api::queryDataPage);
        server.rpc(BACKUP, "backup", api::backup);
        server.rpc(BACKUP, "restore", api::restore);
        server.rpc(BACKUP, "timeLine", call -> WServer.ok(api.records(call, false)));
        server.rpc(BACKUP, "lastBackupRecord", api::lastBackupRecord);
        server.rpc(SYS, "getAppList", call -> WServer.ok(server.part("serveragent").getJSONArray("apps")));
        server.rpc(SYS, "mobileMeeting", api::mobileMeeting);
        server.rpc(SYS, "getMeetings", call -> WServer.ok(server.part("meeting").getJSONArray("meetings")));
        server.rpc(ATTEND, "signIn", api::signIn);
        server.rpc(ATTEND, "getAttendNote", api::attendNote);
        server.rpc(ATTEND, "getAttendRule", call -> WServer.ok(server.part("serveragent").getJSONObject("attendRule")));
    }

    private static JSONObject row(String dxlx, String czlx, long dataId, JSONObject obj) {
        JSONObject row = new JSONObject(true);
        row.put("DXLX", dxlx);
        row.put("CZLX", czlx);
        row.put("DATAID", dataId);
        if (obj != null) {
            row.put("obj", obj);
        }
        return row;
    }

    /**
     * One page of the firm's data rows (clears, then its departments and contacts), pageNo from 1.
     */
    private Object queryDataPage(WServer.Call call) {
        int jtid = Integer.parseInt(call.param("jtid"));
        JSONArray rows = new JSONArray();
        rows.add(row("BAS_BMXX", "clear", jtid, null));
        rows.add(row("BAS_KHXX", "clear", jtid, null));
        for (Object o : server.seed().getJSONArray("departments")) {
            JSONObject department = (JSONObject) o;
            if (department.getIntValue("JTID") == jtid) {
                rows.add(row("BAS_BMXX", "insert", department.getLongValue("ID"), department));
            }
        }
        for (Object o : server.seed().getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            if (user.getIntValue("JTID") == jtid) {
                JSONObject contact = (JSONObject) user.clone();
                contact.remove("PASSWORD");
                rows.add(row("BAS_KHXX", "insert", user.getLongValue("ID"), contact));
            }
        }
        int size = Integer.parseInt(call.param("pageSize"));
        int from = Math.min(rows.size(), (Integer.parseInt(call.param("pageNo")) - 1) * size);
        return WServer.ok(new JSONArray(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    private List<JSONObject> backupsOf(WServer.Call call) {
        return backups.computeIfAbsent(call.user.getString("CHM"), k -> new ArrayList<>());
    }

    /**
     * "cover" keeps exactly the sent contacts, "bulk" adds them to the last backup's. Each contact
     * keeps its uniqueID, or gets one; the answer pairs each localID with its uniqueID.
     */
    private Object backup(WServer.Call call) {
        List<JSONObject> list = backupsOf(call);
        JSONArray sent = JSON.parseArray(call.param("contacts"));
        String method = call.param("method");
        Map<String, JSONObject> contacts = new HashMap<>();
        if ("bulk".equals(method) && !list.isEmpty()) {
            for (Object o : list.get(list.size() - 1).getJSONArray("contacts")) {
                contacts.put(((JSONObject) o).getString("uniqueID"), (JSONObject) o);
            }
        }
        int previous = list.isEmpty() ? 0 : list.get(list.size() - 1).getIntValue("allCount");
        int added = 0;
        int updated = 0;
        JSONArray ids = new JSONArray();
        for (Object o : sent) {
            JSONObject contact = (JSONObject) ((JSONObject) o).clone();
            String uniqueID = contact.getString("uniqueID");
            if (uniqueID == null || uniqueID.isEmpty()) {
                uniqueID = UUID.randomUUID().toString();
                contact.put("uniqueID", uniqueID);
                added++;
            } else {
                updated++;
            }
            contacts.put(uniqueID, contact);
            JSONObject id = new JSONObject(true);
            id.put("localID", contact.get("localID"));
            id.put("uniqueID", uniqueID);
            ids.add(id);
        }
        JSONObject record = new JSONObject(true);
        record.put("backupNo", list.size() + 1);
        record.put("backupDate", String.valueOf(System.currentTimeMillis()));
        record.put("method", method);
        record.put("model", call.param("model"));
        record.put("allCount", contacts.size());
        record.put("addCount", added);
        record.put("updateCount", updated);
        record.put("deleteCount", Math.max(0, previous + added - contacts.size()));
        record.put("contacts", new JSONArray(new ArrayList<Object>(contacts.values())));
        list.add(record);
        return WServer.ok(ids);
    }

    /** The contacts of the numbered backup, of the last one when the number is empty. */
    private Object restore(WServer.Call call) {
        List<JSONObject> list = backupsOf(call);
        String no = call.param("backupNo");
        if (list.isEmpty()) {
            return WServer.ret("0", "无备份", null);
        }
        int index = no == null || no.isEmpty() ? list.size() : Integer.parseInt(no);
        if (index < 1 || index > list.size()) {
            return WServer.ret("0", "备份不存在", null);
        }
        return WServer.ok(list.get(index - 1).getJSONArray("contacts"));
    }

    /** The user's backup records without their contacts, the last only when asked. */
    private JSONArray records(WServer.Call call, boolean lastOnly) {
        List<JSONObject> list = backupsOf(call);
        JSONArray records = new JSONArray();
        for (int i = lastOnly ? Math.max(0, list.size() - 1) : 0; i < list.size(); i++) {
            JSONObject record = (JSONObject) list.get(i).clone();
            record.remove("contacts");
            records.add(record);
        }
        return records;
    }

    private Object lastBackupRecord(WServer.Call call) {
        JSONArray last = records(call, true);
        return WServer.ok(last.isEmpty() ? null : last.get(0));
    }

    /** A phone meeting needs other members, each a number of 11 digits. */
    private Object mobileMeeting(WServer.Call call) {
        JSONArray members = JSON.parseArray(call.param("members"));
        if (members == null || members.isEmpty()) {
            return WServer.ret("0", "请选择参会人员", null);
        }
        for (Object member : members) {
            if (!String.valueOf(member).matches("\\d{11}")) {
                return WServer.ret("0", "号码有误：" + member, null);
            }
        }
        JSONObject meeting = new JSONObject(true);
        meeting.put("chm", call.user.getString("CHM"));
        meeting.put("members", members);
        phoneMeetings.add(meeting);
        return WServer.ret("1", "会议发起成功，请注意接听来电", null);
    }

    private Object signIn(WServer.Call call) {
        JSONObject sign = new JSONObject(true);
        sign.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        sign.put("time", new SimpleDateFormat("HH:mm").format(new Date()));
        sign.put("signType", Integer.parseInt(call.param("signType")));
        sign.put("way", Integer.parseInt(call.param("way")));
        sign.put("place", call.param("place"));
        signs.computeIfAbsent(call.user.getString("CHM"), k -> new ArrayList<>()).add(sign);
        return WServer.ret("1", "签到成功", null);
    }

    /** One note a day from start to end with the first sign-in and the last sign-out. */
    private Object attendNote(WServer.Call call) {
        String start = call.param("start");
        String end = call.param("end");
        Map<String, JSONObject> days = new java.util.TreeMap<>();
        for (JSONObject sign : signs.getOrDefault(call.user.getString("CHM"), new ArrayList<>())) {
            String date = sign.getString("date");
            if (date.compareTo(start) < 0 || date.compareTo(end) > 0) {
                continue;
            }
            JSONObject note = days.computeIfAbsent(date, d -> {
                JSONObject n = new JSONObject(true);
                n.put("KQRQStr", d);
                n.put("SBQDSJ", "");
                n.put("XBQDSJ", "");
                n.put("KQFS_CONVERT", sign.getIntValue("way") == 1 ? "扫码考勤" : "定位考勤");
                return n;
            });
            if (sign.getIntValue("signType") == 1 && note.getString("SBQDSJ").isEmpty()) {
                note.put("SBQDSJ", sign.getString("time"));
            } else if (sign.getIntValue("signType") == 2) {
                note.put("XBQDSJ", sign.getString("time"));
            }
        }
        return WServer.ok(new JSONArray(new ArrayList<Object>(days.values())));
    }
}
