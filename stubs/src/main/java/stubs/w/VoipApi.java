package stubs.w;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement of W's back end: the VoIP layer's adapter (the SIP and conference
 * addresses of an appkey, from voip.json) and its conference server (create, members' status,
 * member events, invite, remove), kept in memory.
 */
public class VoipApi {

    /** A conference member; status 1 invited, 2 in the conference. */
    private static class Member {
        String phone;
        String memberId;
        int status = 1;
        boolean creator;
    }

    private static class Conference {
        int accessCode;
        String confId;
        String creator;
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    private final WServer server;
    private final Map<Integer, Conference> conferences = new HashMap<>();
    /** The events not yet fetched, per member (phone with appkey). */
    private final Map<String, List<JSONObject>> events = new HashMap<>();
    private int nextAccessCode = 800001;
    private int nextMemberId = 1;

    private VoipApi(WServer server) {
        this.server = server;
    }

    public static void register(WServer server) {
        VoipApi api = new VoipApi(server);
        server.route("/imadapter/client/params", api::params);
        server.route("/conference/api/", api::conference);
    }

    private JSONObject state() {
        return server.part("voip");
    }

    /** The addresses for a known appkey: SIP on this machine, conferences on this server. */
    private void params(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        JSONObject answer = new JSONObject(true);
        if (!state().getJSONArray("apps").contains(query.get("appkey"))) {
            answer.put("code", -1);
        } else {
            JSONObject params = new JSONObject(true);
            params.put("cmcc-im-service-voip", "127.0.0.1:" + state().getIntValue("sipPort"));
            params.put("cmcc-im-service-conference", "127.0.0.1:" + server.port());
            answer.put("code", 0);
            answer.put("params", params);
        }
        WServer.send(exchange, 200, answer.toJSONString());
    }

    private void conference(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
        Map<String, String> form = "POST".equals(exchange.getRequestMethod())
                ? WServer.form(new String(WServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
                : query(exchange);
        Object answer;
        switch (action) {
            case "joinConf": answer = create(form); break;
            case "getMeetInfo": answer = members(find(form.get("accessCode"))); break;
            case "checkStatus": answer = members(byConfId(form.get("confId"))); break;
            case "clientEvent": answer = clientEvent(form); break;
            case "operate_addMembers": answer = add(form); break;
            case "operate_delMembers": answer = remove(form); break;
            default: WServer.send(exchange, 404, ""); return;
        }
        WServer.send(exchange, 200, JSON.toJSONString(answer));
    }

    private static JSONObject code(int code) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        return answer;
    }

    /** type 3 starts now (startTime "0"); type 2 at startTime "yyyy-MM-dd HH:mm", not in the past. */
    private JSONObject create(Map<String, String> form) {
        String creator = form.get("creator");
        String subject = form.get("subject");
        if (creator == null || creator.isEmpty()) {
            return code(5);
        }
        if (subject == null || subject.isEmpty() || subject.length() > 20) {
            return code(6);
        }
        if (!"3".equals(form.get("type"))) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                format.setLenient(false);
                if (format.parse(form.get("startTime")).before(new Date(System.currentTimeMillis() - 60000))) {
                    return code(-1006);
                }
            } catch (ParseException | NullPointerException e) {
                return code(-1005);
            }
        }
        Conference conference = new Conference();
        conference.accessCode = nextAccessCode++;
        conference.confId = "conf" + conference.accessCode;
        conference.creator = creator;
        conferences.put(conference.accessCode, conference);
        join(conference, creator, true);
        addAll(conference, form.get("member"));
        JSONObject answer = code(0);
        answer.put("accessCode", conference.accessCode);
        answer.put("confId", conference.confId);
        return answer;
    }

    private Conference find(String accessCode) {
        try {
            return conferences.get(Integer.valueOf(accessCode));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Conference byConfId(String confId) {
        for (Conference conference : conferences.values()) {
            if (conference.confId.equals(confId)) {
                return conference;
            }
        }
        return null;
    }

    /** Members with status "1" once in the conference, else "0". */
    private static JSONObject members(Conference conference) {
        if (conference == null) {
            return code(-1002);
        }
        JSONArray members = new JSONArray();
        for (Member member : conference.members.values()) {
            JSONObject entry = new JSONObject(true);
            entry.put("phone", member.phone);
            entry.put("status", member.status == 2 ? "1" : "0");
            members.add(entry);
        }
        JSONObject answer = code(0);
        answer.put("members", members);
        return answer;
    }

    /** Hands out up to size of the caller's pending events; margin is how many are left. */
    private JSONObject clientEvent(Map<String, String> form) {
        List<JSONObject> pending = events.getOrDefault(form.get("name"), new ArrayList<>());
        int size = Math.min(pending.size(), Integer.parseInt(form.get("size")));
        List<JSONObject> sent = new ArrayList<>(pending.subList(0, size));
        pending.subList(0, size).clear();
        JSONObject answer = new JSONObject(true);
        answer.put("events", sent);
        answer.put("margin", String.valueOf(pending.size()));
        return answer;
    }

    private JSONObject add(Map<String, String> form) {
        Conference conference = find(form.get("accessCode"));
        if (conference == null) {
            return code(-1002);
        }
        String members = form.get("members");
        if (members == null || members.isEmpty() || !conference.members.containsKey(form.get("inviteMember"))) {
            return code(-1000);
        }
        int count = conference.members.size();
        for (String phone : members.split("\\|")) {
            if (!phone.isEmpty() && !conference.members.containsKey(phone)) {
                count++;
            }
        }
        if (count > state().getIntValue("maxMembers")) {
            return code(-1004);
        }
        addAll(conference, members);
        return code(0);
    }

    private JSONObject remove(Map<String, String> form) {
        Conference conference = find(form.get("accessCode"));
        if (conference == null) {
            return code(-1002);
        }
        if (!conference.creator.equals(form.get("creator"))) {
            return code(-1003);
        }
        String ids = form.get("memberIds");
        if (ids == null || ids.isEmpty()) {
            return code(-1000);
        }
        for (String id : ids.split("\\|")) {
            for (Member member : new ArrayList<>(conference.members.values())) {
                if (id.equals(member.memberId) && !member.creator) {
                    conference.members.remove(member.phone);
                    event(conference, member, "2");
                }
            }
        }
        return code(0);
    }

    private void addAll(Conference conference, String members) {
        if (members != null) {
            for (String phone : members.split("\\|")) {
                if (!phone.isEmpty() && !conference.members.containsKey(phone)) {
                    join(conference, phone, false);
                }
            }
        }
    }

    private void join(Conference conference, String phone, boolean creator) {
        Member member = new Member();
        member.phone = phone;
        member.creator = creator;
        member.memberId = String.valueOf(nextMemberId++);
        conference.members.put(phone, member);
        event(conference, member, "1");
    }

    /** Tells every member (and the one removed) of a member's change: type 1 joined or invited, 2 left. */
    private void event(Conference conference, Member member, String type) {
        JSONObject content = new JSONObject(true);
        content.put("phone", member.phone);
        content.put("status", String.valueOf(member.status));
        content.put("memberId", member.memberId);
        content.put("creator", member.creator ? "1" : "0");
        JSONObject event = new JSONObject(true);
        event.put("type", type);
        event.put("confId", conference.confId);
        event.put("content", content);
        List<String> to = new ArrayList<>(conference.members.keySet());
        if (!to.contains(member.phone)) {
            to.add(member.phone);
        }
        for (String phone : to) {
            events.computeIfAbsent(phone, k -> new ArrayList<>()).add(event);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        return WServer.form(query == null ? "" : query);
    }
}
