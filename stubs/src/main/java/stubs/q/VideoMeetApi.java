package stubs.q;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Replacement of the video meeting service (part of {@link QServer}, under /meeting/ and
 * /message/): booked and instant meetings with host and invited people (known by mobile number
 * among QState's users), their status from the clock, and the calls sent to people. JSON POSTs
 * with the caller's uid (X-Uid), answered {"code", "data"}. Seeded from stubs/q/ysx.json, whose
 * times are hours from the server's start.
 */
public class VideoMeetApi implements HttpHandler {
    private static final long HOUR = 3600000L;

    private final QState state;
    private final JSONArray meetings;
    /** The meeting calls sent: "meetingId:id". */
    public final List<String> invites = new ArrayList<>();
    private long nextId = 100;

    VideoMeetApi(QState state) {
        this.state = state;
        meetings = ProtocolApi.seed("ysx.json").getJSONArray("meetings");
        long now = System.currentTimeMillis();
        for (Object o : meetings) {
            JSONObject m = (JSONObject) o;
            m.put("start", now + (long) (m.getDoubleValue("start") * HOUR));
            m.put("end", now + (long) (m.getDoubleValue("end") * HOUR));
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JSONObject a = JSON.parseObject(QServer.read(ex.getRequestBody()));
        String uid = ex.getRequestHeaders().getFirst("X-Uid");
        JSONObject answer = new JSONObject();
        synchronized (this) {
            answer.put("code", 0);
            answer.put("data", call(path.substring(path.lastIndexOf('/') + 1), uid, a == null ? new JSONObject() : a, answer));
        }
        byte[] body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Object call(String method, String uid, JSONObject a, JSONObject answer) {
        switch (method) {
            case "list": {
                JSONArray list = new JSONArray();
                meetings.sort((x, y) -> Long.compare(((JSONObject) x).getLongValue("start"), ((JSONObject) y).getLongValue("start")));
                for (Object o : meetings) {
                    if (takesPart((JSONObject) o, uid)) {
                        list.add(view((JSONObject) o));
                    }
                }
                return list;
            }
            case "get": {
                JSONObject m = find(a.getString("id"));
                if (m == null || !takesPart(m, uid)) {
                    answer.put("code", QState.NOT_FOUND);
                    return null;
                }
                return view(m);
            }
            case "createInstantMeeting": {
                String topic = state.data.getJSONObject("users").getJSONObject(uid).getString("name") + "的会议"; // as the booking screen names one without a topic
                JSONObject m = newMeeting(uid, topic, System.currentTimeMillis(), System.currentTimeMillis() + 2 * HOUR, a.getJSONArray("participants"));
                meetings.add(m);
                return view(m);
            }
            case "createScheduledMeeting":
            case "update": {
                JSONObject in = a.getJSONObject("meeting");
                JSONArray invalid = new JSONArray();
                for (Object p : in.getJSONArray("participants")) {
                    if (user(((JSONObject) p).getString("mobileNo")) == null) {
                        invalid.add(p);
                    }
                }
                JSONObject result = new JSONObject();
                result.put("invalid", invalid);
                if (!invalid.isEmpty()) {
                    return result;
                }
                long start = parse(in.getString("startTime"));
                if (method.equals("update")) {
                    JSONObject m = find(in.getString("id"));
                    if (m == null || !uid.equals(m.getString("owner"))) {
                        answer.put("code", QState.NOT_FOUND);
                        return null;
                    }
                    m.put("topic", in.getString("topic"));
                    m.put("end", start + m.getLongValue("end") - m.getLongValue("start"));
                    m.put("start", start);
                    m.put("participants", members(in.getJSONArray("participants")));
                } else {
                    JSONObject m = newMeeting(uid, in.getString("topic"), start, parse(in.getString("endTime")),
                            in.getJSONArray("participants"));
                    m.put("openHostVideo", in.getBooleanValue("openHostVideo"));
                    meetings.add(m);
                    for (Object mobile : m.getJSONArray("participants")) { // the people booked are told
                        String to = user((String) mobile).getString("uid");
                        if (!to.equals(uid)) {
                            state.notice(to, "10107", "日程", uid, "视频会议「" + m.getString("topic") + "」" + in.getString("startTime") + "开始");
                        }
                    }
                }
                return result;
            }
            case "delete":
                for (Iterator<Object> it = meetings.iterator(); it.hasNext(); ) {
                    JSONObject m = (JSONObject) it.next();
                    if (m.getString("id").equals(a.getString("id")) && uid.equals(m.getString("owner"))) {
                        it.remove();
                        return null;
                    }
                }
                answer.put("code", QState.NOT_FOUND);
                return null;
            case "sendInvite":
                for (Object id : a.getJSONArray("ids")) {
                    invites.add(a.getString("meetingId") + ":" + id);
                }
                return null;
            default:
                answer.put("code", QState.NOT_FOUND);
                return null;
        }
    }

    private JSONObject newMeeting(String uid, String topic, long start, long end, JSONArray participants) {
        JSONObject m = new JSONObject();
        m.put("id", String.valueOf(nextId++));
        m.put("owner", uid);
        m.put("topic", topic);
        m.put("start", start);
        m.put("end", end);
        m.put("participants", members(participants));
        return m;
    }

    /** The mobile numbers of the invited people. */
    private static JSONArray members(JSONArray participants) {
        JSONArray mobiles = new JSONArray();
        for (Object p : participants) {
            mobiles.add(((JSONObject) p).getString("mobileNo"));
        }
        return mobiles;
    }

    private boolean takesPart(JSONObject m, String uid) {
        JSONObject me = state.data.getJSONObject("users").getJSONObject(uid);
        return uid.equals(m.getString("owner")) || me != null && m.getJSONArray("participants").contains(me.getString("mobile"));
    }

    private JSONObject view(JSONObject m) {
        long now = System.currentTimeMillis();
        JSONObject v = new JSONObject();
        v.put("id", m.getString("id"));
        v.put("topic", m.getString("topic"));
        v.put("startTime", format(m.getLongValue("start")));
        v.put("endTime", format(m.getLongValue("end")));
        v.put("status", now < m.getLongValue("start") ? 0 : now < m.getLongValue("end") ? 1 : 2);
        v.put("ownerId", "ysx-" + m.getString("owner"));
        v.put("ownerUId", m.getString("owner"));
        JSONObject owner = state.data.getJSONObject("users").getJSONObject(m.getString("owner"));
        v.put("displayName", owner == null ? "" : owner.getString("name"));
        v.put("openHostVideo", m.getBooleanValue("openHostVideo"));
        JSONArray participants = new JSONArray();
        for (Object mobile : m.getJSONArray("participants")) {
            JSONObject u = user((String) mobile);
            JSONObject p = new JSONObject();
            p.put("id", "ysx-" + u.getString("uid"));
            p.put("uid", u.getString("uid"));
            p.put("name", u.getString("name"));
            p.put("mobileNo", mobile);
            participants.add(p);
        }
        v.put("participants", participants);
        return v;
    }

    private JSONObject user(String mobile) {
        for (Object o : state.data.getJSONObject("users").values()) {
            if (mobile != null && mobile.equals(((JSONObject) o).getString("mobile"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject find(String id) {
        for (Object o : meetings) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static long parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
