package stubs.q;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Replacement of the workbench server (part of {@link QServer}): the schedule items (notices 2,
 * meetings 3, reminders 5, team schedules 7, calendar entries 999) with their members and who has
 * read them, and the schedule teams. Seeded from stubs/q/workbench.json, whose times are hours
 * from the server's start.
 */
public class WorkbenchApi extends ProtocolApi {
    private static final long HOUR = 3600000L;

    private final QState state;
    private final JSONArray items;
    private final JSONArray teams;
    private final JSONArray remarks = new JSONArray();
    private long nextId = 1000;

    WorkbenchApi(QState state) {
        this.state = state;
        JSONObject seed = seed("workbench.json");
        items = seed.getJSONArray("items");
        teams = seed.getJSONArray("teams");
        long now = System.currentTimeMillis();
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            for (String key : new String[]{"startTime", "endTime", "remindTime"}) {
                if (item.containsKey(key)) {
                    item.put(key, now + (long) (item.getDoubleValue(key) * HOUR));
                }
            }
        }
    }

    /** Adds an item as its creator would (times in milliseconds); gives its id. */
    public synchronized long addItem(int type, String title, long creator, long time, List<Long> members) {
        JSONObject item = newItem(type, title, creator, time, time + HOUR, 0);
        item.put("members", new JSONArray(new ArrayList<>(members)));
        return item.getLongValue("bid");
    }

    @Override
    int call(String method, String uid, JSONArray a, List<Object> out) {
        switch (method) {
            case "listItems": {
                int type = a.getIntValue(0);
                long start = a.getLongValue(1), end = a.getLongValue(2), teamId = a.getLongValue(3);
                String member = a.getString(4);
                List<JSONObject> list = new ArrayList<>();
                for (Object o : items) {
                    JSONObject item = (JSONObject) o;
                    long time = time(item);
                    boolean mine = teamId != 0 ? item.getLongValue("teamId") == teamId && (member == null || isMember(item, member))
                            : isMember(item, uid);
                    if (mine && (type == 0 || item.getIntValue("workbenchType") == type) && time >= start && (end == 0 || time <= end)) {
                        list.add(view(item, uid));
                    }
                }
                list.sort(Comparator.comparingLong(WorkbenchApi::time));
                out.add(list);
                return 0;
            }
            case "getItem": {
                JSONObject item = find(a.getLongValue(0));
                if (item == null || !isMember(item, uid)) {
                    return QState.NOT_FOUND;
                }
                if (!has(item.getJSONArray("readBy"), uid)) {
                    item.getJSONArray("readBy").add(Long.parseLong(uid));
                }
                out.add(view(item, uid));
                return 0;
            }
            case "createItem": {
                long teamId = a.getLongValue(4);
                JSONObject item = newItem(a.getIntValue(0), a.getString(1), Long.parseLong(uid), a.getLongValue(2), a.getLongValue(3), teamId);
                JSONObject team = team(uid);
                if (teamId != 0 && team != null && team.getLongValue("teamId") == teamId) {
                    item.put("members", team.getJSONArray("members").clone());
                }
                out.add(item.getLongValue("bid"));
                return 0;
            }
            case "getTeamDetail": {
                JSONObject team = team(uid);
                if (team == null) {
                    out.add(null);
                    return 0;
                }
                JSONArray members = members(team.getJSONArray("members"));
                JSONObject detail = new JSONObject();
                detail.put("teamId", team.getLongValue("teamId"));
                detail.put("teamName", team.getString("teamName"));
                detail.put("members", members);
                out.add(detail);
                return 0;
            }
            case "listRemarks": {
                JSONObject team = team(uid);
                JSONArray list = new JSONArray();
                for (Object o : remarks) {
                    JSONObject r = (JSONObject) o;
                    if (team != null && r.getLongValue("teamId") == team.getLongValue("teamId") && r.getLongValue("teamId") == a.getLongValue(0)
                            && r.getLongValue("weekStart") == a.getLongValue(1)) {
                        list.add(r);
                    }
                }
                out.add(list);
                return 0;
            }
            case "createRemark": {
                JSONObject team = team(uid);
                if (team == null || team.getLongValue("teamId") != a.getLongValue(0)) {
                    return QState.NOT_FOUND;
                }
                JSONObject r = new JSONObject();
                r.put("remarkId", nextId++);
                r.put("teamId", a.getLongValue(0));
                r.put("weekStart", a.getLongValue(1));
                r.put("content", a.getString(2));
                r.put("members", members(team.getJSONArray("members")));
                remarks.add(r);
                return 0;
            }
            case "deleteRemark": {
                JSONObject team = team(uid);
                return remarks.removeIf(o -> team != null && ((JSONObject) o).getLongValue("remarkId") == a.getLongValue(0)
                        && ((JSONObject) o).getLongValue("teamId") == team.getLongValue("teamId")) ? 0 : QState.NOT_FOUND;
            }
            case "createTeam": {
                if (team(uid) != null) {
                    return QState.NOT_FOUND;
                }
                JSONObject team = new JSONObject();
                team.put("teamId", nextId++);
                team.put("teamName", a.getString(0));
                team.put("members", new JSONArray(new ArrayList<>(List.of(Long.parseLong(uid)))));
                teams.add(team);
                return 0;
            }
            default:
                return QState.NOT_FOUND;
        }
    }

    /** The people of these ids as {uid, name}. */
    private JSONArray members(JSONArray ids) {
        JSONArray members = new JSONArray();
        for (Object m : ids) {
            JSONObject member = new JSONObject();
            member.put("uid", String.valueOf(m));
            member.put("name", name(String.valueOf(m)));
            members.add(member);
        }
        return members;
    }

    private JSONObject newItem(int type, String title, long creator, long start, long end, long teamId) {
        JSONObject item = new JSONObject();
        item.put("bid", nextId++);
        item.put("workbenchType", type);
        item.put("title", title);
        item.put("creator", creator);
        if (type == 5) {
            item.put("remindTime", start);
        } else {
            item.put("startTime", start);
            item.put("endTime", end);
        }
        item.put("teamId", teamId);
        item.put("members", new JSONArray(new ArrayList<>(List.of(creator))));
        item.put("readBy", new JSONArray(new ArrayList<>(List.of(creator))));
        items.add(item);
        return item;
    }

    /** The item as the user sees it: read or not, with its creator's JSON. */
    private JSONObject view(JSONObject item, String uid) {
        JSONObject v = (JSONObject) item.clone();
        v.remove("readBy");
        v.put("members", item.getLongValue("teamId") != 0 ? members(item.getJSONArray("members")) : null);
        v.put("readStatus", has(item.getJSONArray("readBy"), uid) ? 1 : 0);
        JSONObject from = new JSONObject();
        from.put("uid", item.getString("creator"));
        from.put("name", name(item.getString("creator")));
        v.put("fromUser", JSON.toJSONString(from));
        if (!v.containsKey("approveStatus")) {
            v.put("approveStatus", -1);
        }
        return v;
    }

    private static long time(JSONObject item) {
        return item.getLongValue("startTime") > 0 ? item.getLongValue("startTime") : item.getLongValue("remindTime");
    }

    private static boolean isMember(JSONObject item, String uid) {
        return uid != null && has(item.getJSONArray("members"), uid);
    }

    /** Whether the ids (numbers as the seed holds them) hold the user. */
    private static boolean has(JSONArray ids, String uid) {
        for (Object id : ids) {
            if (String.valueOf(id).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject find(long bid) {
        for (Object o : items) {
            if (((JSONObject) o).getLongValue("bid") == bid) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject team(String uid) {
        for (Object o : teams) {
            if (has(((JSONObject) o).getJSONArray("members"), uid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private String name(String uid) {
        JSONObject user = state.data.getJSONObject("users").getJSONObject(uid);
        return user == null ? "" : user.getString("name");
    }
}
