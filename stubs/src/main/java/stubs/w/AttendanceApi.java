package stubs.w;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement of W's back end: the mobile attendance service under
 * {@code <JTurl>/attendance/} (clock-ins and their records, the firm's rules, leaves, and the team's
 * and a person's statistics), kept in memory and seeded from attendance.json. A team is the firm
 * (JTID) of the calling user; a clock-in's state follows the rules' working hours: 1 on time,
 * 2 outside (by position, away from every attendance place), 3 late (morning), 4 early
 * (afternoon); a day's state is 7/8 on leave or business, 5 absent without clock-ins, else the
 * worst of its clock-ins.
 */
public class AttendanceApi {

    private final WServer server;
    /** firm id -> rules. */
    private final Map<String, JSONObject> rules = new HashMap<>();
    /** user id -> clock-ins {id, time, signin_type, address, location_name, state}, oldest first. */
    private final Map<String, List<JSONObject>> records = new HashMap<>();
    private final JSONArray leaves = new JSONArray();
    private int nextId = 1;

    private AttendanceApi(WServer server) {
        this.server = server;
        JSONObject seed = server.part("attendance");
        for (Map.Entry<String, Object> e : seed.getJSONObject("rules").entrySet()) {
            rules.put(e.getKey(), (JSONObject) e.getValue());
        }
        for (Object o : seed.getJSONArray("leaves")) {
            JSONObject l = (JSONObject) o;
            JSONObject leave = new JSONObject(true);
            leave.put("user_id", l.getLong("user_id"));
            leave.put("state", l.getString("state"));
            leave.put("start_time", day(l.getIntValue("fromDay")));
            leave.put("end_time", day(l.getIntValue("toDay")));
            leaves.add(leave);
        }
        for (Object o : seed.getJSONArray("records")) {
            JSONObject r = (JSONObject) o;
            add(r.getString("user_id"), day(r.getIntValue("day")) + " " + r.getString("time"), r.getIntValue("signin_type"),
                    r.getString("address"), r.getString("location_wifi_id"));
        }
    }

    public static void register(WServer server) {
        AttendanceApi api = new AttendanceApi(server);
        server.route("/attendance/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/attendance".length());
            String body = new String(WServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> p = WServer.form(query == null ? body : query + "&" + body);
            Object answer;
            try {
                answer = api.answer(path, p);
            } catch (RuntimeException e) {
                e.printStackTrace();
                WServer.send(exchange, 500, "");
                return;
            }
            if (answer == null) {
                WServer.send(exchange, 404, "");
            } else {
                WServer.send(exchange, 200, JSON.toJSONString(answer));
            }
        });
    }

    private Object answer(String path, Map<String, String> p) {
        String user = p.get("user_id");
        String firm = firmOf(user);
        switch (path) {
            case "/signin/action":
                return result(add(user, now(), Integer.parseInt(p.get("signin_type")), p.get("address"), p.get("location_wifi_id")) == null ? 400 : 200);
            case "/signin/record":
                return records(user, p.get("day"));
            case "/rule/get": {
                JSONObject answer = new JSONObject(true);
                answer.putAll(rulesOf(firm));
                answer.put("res_code", 200);
                return answer;
            }
            case "/rule/set": {
                JSONObject rule = JSON.parseObject(new String(Base64.getMimeDecoder().decode(p.get("rule")), StandardCharsets.UTF_8));
                JSONArray places = rule.getJSONArray("location_wifis");
                for (int i = 0; places != null && i < places.size(); i++) {
                    // a place added on the phone comes without an id (0) and gets one here
                    if (places.getJSONObject(i).getIntValue("id") == 0) places.getJSONObject(i).put("id", nextId++);
                }
                rules.computeIfAbsent(firm, k -> new JSONObject()).clear(); // the firm keeps one rules object
                rules.get(firm).putAll(rule);
                return result(200);
            }
            case "/statistics/group":
                return team(firm, dayOrToday(p.get("day")));
            case "/statistics/stateList": {
                // W knows the people of its statistics by their IMSI
                JSONArray ids = new JSONArray();
                for (String member : members(firm)) {
                    if (String.valueOf(dayState(firm, member, dayOrToday(p.get("day")))).equals(p.get("state"))) ids.add(server.userById(Long.parseLong(member)).getString("IMSI"));
                }
                JSONObject answer = new JSONObject(true);
                answer.put("user_ids", ids);
                return answer;
            }
            case "/statistics/person":
                return month(firm, user, p.get("month"));
            case "/leave/list": {
                JSONArray list = new JSONArray();
                for (Object o : leaves) {
                    if (firm.equals(firmOf(((JSONObject) o).getString("user_id")))) list.add(o);
                }
                JSONObject answer = new JSONObject(true);
                answer.put("list", list);
                return answer;
            }
            default:
                return null;
        }
    }

    private static JSONObject result(int code) {
        JSONObject answer = new JSONObject(true);
        answer.put("res_code", code);
        return answer;
    }

    private String firmOf(String userId) {
        JSONObject user = userId == null || !userId.matches("\\d+") ? null : server.userById(Long.parseLong(userId));
        return user == null ? "" : user.getString("JTID");
    }

    private List<String> members(String firm) {
        List<String> ids = new ArrayList<>();
        for (Object o : server.seed().getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (firm.equals(u.getString("JTID"))) ids.add(u.getString("ID"));
        }
        return ids;
    }

    private JSONObject rulesOf(String firm) {
        JSONObject r = rules.get(firm);
        return r == null ? new JSONObject() : r;
    }

    /** Records a clock-in at time ("yyyy-MM-dd HH:mm:ss"); null for an unknown user. */
    private JSONObject add(String user, String time, int type, String address, String placeId) {
        String firm = firmOf(user);
        if (firm.isEmpty()) return null;
        JSONObject place = null;
        JSONArray places = rulesOf(firm).getJSONArray("location_wifis");
        for (int i = 0; places != null && i < places.size(); i++) {
            JSONObject candidate = places.getJSONObject(i);
            if (candidate.getString("id").equals(placeId) || (address != null && address.equals(candidate.getString("address")))) {
                place = candidate;
            }
        }
        JSONObject record = new JSONObject(true);
        record.put("id", nextId++);
        record.put("time", time);
        record.put("signin_type", type);
        record.put("address", address != null ? address : place != null ? place.getString("address") : "");
        record.put("location_name", place == null ? "" : place.getString("location_name"));
        record.put("state", place == null ? "2" : timeState(firm, time.substring(11, 16)));
        records.computeIfAbsent(user, k -> new ArrayList<>()).add(record);
        return record;
    }

    /** 3 late in the working morning, 4 early in the working afternoon, else 1. */
    private String timeState(String firm, String hhmm) {
        JSONObject time = rulesOf(firm).getJSONObject("time");
        if (time == null) return "1";
        if (hhmm.compareTo(time.getString("begin")) > 0 && hhmm.compareTo("12:00") < 0) return "3";
        if (hhmm.compareTo("12:00") >= 0 && hhmm.compareTo(time.getString("end")) < 0) return "4";
        return "1";
    }

    private JSONObject records(String user, String day) {
        JSONArray list = new JSONArray();
        List<JSONObject> mine = records.getOrDefault(user, new ArrayList<JSONObject>());
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (day == null || day.isEmpty() || mine.get(i).getString("time").startsWith(day)) list.add(mine.get(i));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("res_time", now());
        answer.put("has_more", 0);
        answer.put("signin_records", list);
        answer.put("out", leaveOf(user, dayOrToday(day)));
        return answer;
    }

    private JSONObject leaveOf(String user, String day) {
        for (Object o : leaves) {
            JSONObject l = (JSONObject) o;
            if (l.getString("user_id").equals(user) && day.compareTo(l.getString("start_time")) >= 0
                    && day.compareTo(l.getString("end_time")) <= 0) {
                return l;
            }
        }
        return null;
    }

    /** The state of a member's day: 7/8 leave or business, 5 absent, else the worst clock-in (2, 3, 4, 1). */
    private int dayState(String firm, String user, String day) {
        JSONObject leave = leaveOf(user, day);
        if (leave != null) return leave.getIntValue("state");
        List<String> states = new ArrayList<>();
        for (JSONObject r : records.getOrDefault(user, new ArrayList<JSONObject>())) {
            if (r.getString("time").startsWith(day)) states.add(r.getString("state"));
        }
        if (states.isEmpty()) return 5;
        for (String worst : new String[]{"2", "3", "4"}) {
            if (states.contains(worst)) return Integer.parseInt(worst);
        }
        return 1;
    }

    private JSONObject team(String firm, String day) {
        int[] count = new int[9];
        List<String> members = members(firm);
        for (String member : members) {
            count[dayState(firm, member, day)]++;
        }
        JSONObject answer = new JSONObject(true);
        String[] names = {null, "normal", "outside", "late", "early", "absent", null, "leave", "business"};
        for (int state = 1; state < names.length; state++) {
            if (names[state] != null) answer.put(names[state], count[state]);
        }
        answer.put("total_num", members.size());
        return answer;
    }

    /** One state a day of the month ("yyyy-MM"): 0 for days to come and days off. */
    private JSONObject month(String firm, String user, String month) {
        JSONArray states = new JSONArray();
        Calendar c = Calendar.getInstance();
        String today = day(0);
        if (month != null && !month.isEmpty()) {
            c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5, 7)) - 1, 1);
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            states.add(day.compareTo(today) > 0 || !workday(firm, c.get(Calendar.DAY_OF_WEEK)) ? 0 : dayState(firm, user, day));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("states", states);
        return answer;
    }

    private boolean workday(String firm, int weekDay) {
        JSONObject time = rulesOf(firm).getJSONObject("time");
        JSONArray details = time == null ? null : time.getJSONArray("time_details");
        for (int i = 0; details != null && i < details.size(); i++) {
            if (details.getJSONObject(i).getIntValue("week_day") == weekDay) return true;
        }
        return false;
    }

    private static String dayOrToday(String day) {
        return day == null || day.isEmpty() ? day(0) : day;
    }

    /** The day offset days from today, "yyyy-MM-dd". */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
