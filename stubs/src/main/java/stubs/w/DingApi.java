package stubs.w;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stubs.im.ImServer;

/**
 * Part of the replacement of W's back end: the must-reach (ding) messages of
 * {@code apiMessageMustReachController} (create, the per-account list, confirm lists, confirm,
 * delete, remind again) and the SMS copy of {@code apiSmsService}, kept in memory and seeded from
 * ding.json. A message's receivers each have a reach record: their account, name and confirm time.
 * Receivers hear of a new message, and its sender of each confirmation, over the IM replacement.
 * Also the invitation history of {@code invitationHistoryService}.
 */
public class DingApi {
    public static final String REACH = "com.talkweb.zqgzt.service.rpc.apiMessageMustReachController";
    public static final String SMS = "com.talkweb.zqgzt.service.rpc.apiSmsService";
    public static final String INVITE = "com.talkweb.zqgzt.service.rpc.invitationHistoryService";

    private final WServer server;
    private long nextId = 1;
    /** message id -> message (uid, uname, cid, message, media, images, createTime, type, receivers, deletedBy). */
    private final Map<String, JSONObject> messages = new LinkedHashMap<>();
    private final ScheduledExecutorService pushes = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ding-push");
        thread.setDaemon(true);
        return thread;
    });

    DingApi(WServer server) {
        this.server = server;
        for (Object o : server.part("ding").getJSONArray("messages")) {
            JSONObject seed = (JSONObject) o;
            JSONObject sender = server.user(seed.getString("uid"));
            add(seed.getString("uid"), sender.getString("XM"), seed.getString("cid"), seed.getString("message"), seed.getString("media"),
                    seed.getString("images"), System.currentTimeMillis() - seed.getLongValue("minutesAgo") * 60000L,
                    seed.getIntValue("type"), seed.getString("receivers"));
        }
    }

    public static void register(WServer server) {
        DingApi api = new DingApi(server);
        server.rpc(REACH, "newReachMessage", api::create);
        server.rpc(REACH, "reachMessageList", api::list);
        server.rpc(REACH, "confirmMessageList", api::confirmList);
        server.rpc(REACH, "confirmMessage", api::confirm);
        server.rpc(REACH, "deleteMessage", api::delete);
        server.rpc(REACH, "sendRemindAgain", api::remind);
        server.rpc(SMS, "sendCustomMessage", api::sms);
        server.rpc(INVITE, "invitationMessage", api::invite);
    }

    private JSONObject add(String uid, String uname, String cid, String text, String media, String images, long createTime, int type, String receivers) {
        JSONObject m = new JSONObject(true);
        m.put("id", String.valueOf(nextId++));
        m.put("uid", uid);
        m.put("uname", uname);
        m.put("cid", cid);
        m.put("message", text == null ? "" : text);
        m.put("media", media == null || "null".equals(media) ? "" : media);
        m.put("images", images == null || "null".equals(images) ? "" : images);
        m.put("createTime", createTime);
        m.put("type", type);
        JSONArray reaches = new JSONArray();
        for (String receiver : receivers == null ? new String[0] : receivers.split(";")) {
            String[] parts = receiver.split("-", 2);
            if (parts[0].trim().isEmpty()) continue;
            JSONObject reach = new JSONObject(true);
            reach.put("reachId", String.valueOf(nextId++));
            reach.put("account", parts[0].trim());
            reach.put("name", parts.length > 1 ? parts[1] : parts[0]);
            reaches.add(reach);
        }
        m.put("receivers", reaches);
        m.put("deletedBy", new JSONArray());
        messages.put(m.getString("id"), m);
        return m;
    }

    private static JSONObject answer(boolean success, Object model) {
        JSONObject result = new JSONObject(true);
        result.put("success", String.valueOf(success));
        result.put("model", model);
        JSONObject answer = new JSONObject(true);
        answer.put("result", result);
        return answer;
    }

    private static JSONObject reachOf(JSONObject message, String account) {
        for (Object o : message.getJSONArray("receivers")) {
            if (account.equals(((JSONObject) o).getString("account"))) return (JSONObject) o;
        }
        return null;
    }

    private static int unconfirmed(JSONObject message) {
        int n = 0;
        for (Object o : message.getJSONArray("receivers")) {
            if (!((JSONObject) o).containsKey("confirmTime")) n++;
        }
        return n;
    }

    /** The caller sends a message to the receivers "phone-name;..." now or at createTime. */
    private Object create(WServer.Call call) {
        if (call.param("receivers") == null || call.param("receivers").trim().isEmpty()) {
            return answer(false, "no receivers");
        }
        JSONObject m = add(call.user.getString("CHM"), call.param("uname"), call.param("cid"), call.param("message"), call.param("media"),
                call.param("images"), Long.parseLong(call.param("createTime")), Integer.parseInt(call.param("type")), call.param("receivers"));
        JSONObject note = new JSONObject(true);
        note.put("id", m.getString("id"));
        note.put("content", m.getString("message"));
        note.put("createTime", m.getString("createTime"));
        // receivers hear of it when it is sent: now, or at its time
        pushes.schedule(() -> {
            for (Object o : m.getJSONArray("receivers")) {
                push(((JSONObject) o).getString("account"), note);
            }
        }, Math.max(0, m.getLongValue("createTime") - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
        return answer(true, m.getString("id"));
    }

    /**
     * The account's messages in the firm, newest first: type 1 sent, 2 received, 0 both; a receiver's
     * confirmStatus is 1 until confirmed, then 2. Receivers see a timed message once it is sent.
     */
    private Object list(WServer.Call call) {
        String account = call.param("account");
        long since = Long.parseLong(call.param("lastQueryTime"));
        List<JSONObject> model = new ArrayList<>();
        for (JSONObject m : messages.values()) {
            JSONObject reach = reachOf(m, account);
            boolean sender = account.equals(m.getString("uid"));
            if (!m.getString("cid").equals(call.param("cid")) || m.getJSONArray("deletedBy").contains(account)
                    || m.getLongValue("createTime") <= since || !sender && (reach == null || m.getLongValue("createTime") > System.currentTimeMillis())) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("id", m.getString("id"));
            item.put("uid", m.getString("uid"));
            item.put("message", m.getString("message"));
            item.put("mediaUrl", m.getString("media"));
            item.put("imageUrl", m.getString("images").isEmpty() ? "" : "[{\"image\":\"" + m.getString("images") + "\"}]");
            item.put("createTime", m.getString("createTime"));
            item.put("unConfirmCount", String.valueOf(unconfirmed(m)));
            item.put("type", sender ? (reach != null ? "0" : "1") : "2");
            item.put("confirmStatus", reach == null ? "0" : reach.containsKey("confirmTime") ? "2" : "1");
            item.put("reachId", reach == null ? "0" : reach.getString("reachId"));
            item.put("confirmTime", reach == null ? null : reach.getString("confirmTime"));
            model.add(item);
        }
        model.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return answer(true, model);
    }

    /** Who confirmed the message (with the time) and who has not. */
    private Object confirmList(WServer.Call call) {
        JSONObject m = messages.get(call.param("id"));
        if (m == null) return answer(false, null);
        JSONArray confirm = new JSONArray();
        JSONArray unconfirm = new JSONArray();
        for (Object o : m.getJSONArray("receivers")) {
            JSONObject reach = (JSONObject) o;
            JSONObject person = new JSONObject(true);
            person.put("uid", reach.getString("account"));
            person.put("name", reach.getString("name"));
            person.put("confirmTime", reach.getString("confirmTime"));
            (reach.containsKey("confirmTime") ? confirm : unconfirm).add(person);
        }
        JSONObject model = new JSONObject(true);
        model.put("confirm", confirm);
        model.put("unconfirm", unconfirm);
        return answer(true, model);
    }

    /** The receiver of the reach record confirms the message (once). */
    private Object confirm(WServer.Call call) {
        JSONObject m = messages.get(call.param("id"));
        JSONObject reach = m == null ? null : reachOf(m, call.user.getString("CHM"));
        if (reach == null || !reach.getString("reachId").equals(call.param("reach"))) return answer(false, null);
        if (!reach.containsKey("confirmTime")) reach.put("confirmTime", String.valueOf(System.currentTimeMillis()));
        JSONObject note = new JSONObject(true);
        note.put("id", m.getString("id"));
        note.put("unConfirmCount", String.valueOf(unconfirmed(m)));
        push(m.getString("uid"), note);
        return answer(true, null);
    }

    /** Hides the message from the caller's list. */
    private Object delete(WServer.Call call) {
        JSONObject m = messages.get(call.param("id"));
        if (m == null) return answer(false, null);
        m.getJSONArray("deletedBy").add(call.user.getString("CHM"));
        return answer(true, null);
    }

    /** The sender reminds unconfirmed receivers again (type 1 app, 2 SMS, 3 phone). */
    private Object remind(WServer.Call call) {
        JSONObject m = messages.get(call.param("id"));
        if (m == null || !m.getString("uid").equals(call.user.getString("CHM"))) return "{\"result\":{\"success\":\"false\",\"msg\":\"发送失败\"}}";
        JSONArray reminders = m.getJSONArray("reminders") == null ? new JSONArray() : m.getJSONArray("reminders");
        for (String mobile : call.param("mobiles").split(",")) {
            JSONObject reach = reachOf(m, mobile.trim());
            if (reach != null && !reach.containsKey("confirmTime")) {
                JSONObject reminder = new JSONObject(true);
                reminder.put("to", mobile.trim());
                reminder.put("type", call.param("type"));
                reminders.add(reminder);
            }
        }
        m.put("reminders", reminders);
        return "{\"result\":{\"success\":\"true\",\"msg\":\"发送成功\"}}";
    }

    /**
     * Tells the account over the IM (when one runs) as W's push gateway does (DUAN_MA_TONG_PUSH):
     * a new message with its content, or a message's new unconfirmed count.
     */
    private static void push(String account, JSONObject note) {
        ImServer im = ImServer.running();
        if (im != null) {
            im.sendSystem(account, "DUAN_MA_TONG_PUSH", "消息必达", note.toJSONString());
        }
    }

    /** Keeps an invitation (sender, receiver) in the invitation history. */
    private Object invite(WServer.Call call) {
        JSONObject invitation = new JSONObject(true);
        invitation.put("send", call.param("send"));
        invitation.put("receive", call.param("receive"));
        invitation.put("time", System.currentTimeMillis());
        server.part("ding").getJSONArray("invitations").add(invitation);
        return WServer.ok(null);
    }

    /** Queues the SMS copy of a message (numbers separated by "," or "-") in the server's outbox. */
    private Object sms(WServer.Call call) {
        for (String phone : call.param("mobile").split("[,-]")) {
            if (phone.trim().isEmpty()) continue;
            JSONObject sms = new JSONObject(true);
            sms.put("from", call.user.getString("CHM"));
            sms.put("to", phone.trim());
            sms.put("content", call.param("message"));
            sms.put("sendTime", call.param("time"));
            server.seed().getJSONArray("smsOutbox").add(sms);
        }
        return answer(true, null);
    }
}
