package stubs.q;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Replacement of the task and comment servers (part of {@link QServer}): tasks in trees (parentId, firstId the
 * top task), with creator, charger and members, and their comments. A task is seen by whoever
 * takes part in its top task. Seeded from stubs/q/task.json, whose times are hours from the
 * server's start.
 */
public class TaskApi extends ProtocolApi {
    private static final long HOUR = 3600000L;

    private final QState state;
    private final JSONArray tasks;
    private final JSONArray comments;
    private long nextId = 1000;

    TaskApi(QState state) {
        this.state = state;
        JSONObject seed = seed("task.json");
        tasks = seed.getJSONArray("tasks");
        comments = seed.getJSONArray("comments");
        long now = System.currentTimeMillis();
        for (Object o : tasks) {
            hoursToTime((JSONObject) o, now, "createTime", "deadline");
        }
        for (Object o : comments) {
            hoursToTime((JSONObject) o, now, "createTime");
        }
    }

    private static void hoursToTime(JSONObject o, long now, String... keys) {
        for (String key : keys) {
            if (o.containsKey(key)) {
                o.put(key, now + (long) (o.getDoubleValue(key) * HOUR));
            }
        }
    }

    /** The comments of a task, as stored (for checks of what the app sent). */
    public synchronized List<JSONObject> comments(long taskId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : comments) {
            if (((JSONObject) o).getLongValue("taskId") == taskId) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    @Override
    int call(String method, String uid, JSONArray a, List<Object> out) {
        switch (method) {
            case "listTasks": {
                List<JSONObject> list = new ArrayList<>();
                for (Object o : tasks) {
                    JSONObject t = (JSONObject) o;
                    if (t.getLongValue("parentId") == 0 && takesPart(t, uid)) {
                        list.add(view(t));
                    }
                }
                list.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("status")).thenComparingLong(t -> t.getLongValue("taskId")));
                out.add(list);
                return 0;
            }
            case "getTask": {
                JSONObject t = visible(a.getLongValue(0), uid);
                if (t == null) {
                    return QState.NOT_FOUND;
                }
                out.add(view(t));
                return 0;
            }
            case "createTask": {
                long parentId = a.getLongValue(1);
                JSONObject parent = parentId == 0 ? null : visible(parentId, uid);
                if (parentId != 0 && parent == null) {
                    return QState.NOT_FOUND;
                }
                JSONObject t = new JSONObject();
                long id = nextId++;
                t.put("taskId", id);
                t.put("parentId", parentId);
                t.put("firstId", parent == null ? id : parent.getLongValue("firstId"));
                t.put("content", a.getString(0));
                t.put("creator", Long.parseLong(uid));
                t.put("charger", Long.parseLong(uid));
                t.put("members", new JSONArray(new ArrayList<>(List.of(Long.parseLong(uid)))));
                t.put("createTime", System.currentTimeMillis());
                tasks.add(t);
                out.add(id);
                return 0;
            }
            case "updateTask": {
                JSONObject in = a.getJSONObject(0);
                JSONObject t = visible(in.getLongValue("taskId"), uid);
                if (t == null) {
                    return QState.NOT_FOUND;
                }
                for (String key : new String[]{"content", "status", "level", "deadline", "remindFrequency", "remindType", "remindTime"}) {
                    if (in.containsKey(key)) {
                        t.put(key, in.get(key));
                    }
                }
                Set<String> had = new HashSet<>(List.of(uid, t.getString("charger")));
                for (Object m : t.getJSONArray("members")) {
                    had.add(String.valueOf(m));
                }
                if (in.getJSONObject("charger") != null) {
                    t.put("charger", in.getJSONObject("charger").getLongValue("uid"));
                }
                if (in.getJSONArray("members") != null) {
                    JSONArray members = new JSONArray();
                    for (Object m : in.getJSONArray("members")) {
                        members.add(((JSONObject) m).getLongValue("uid"));
                    }
                    t.put("members", members);
                }
                JSONArray assigned = (JSONArray) t.getJSONArray("members").clone();
                assigned.add(t.get("charger"));
                for (Object m : assigned) { // whoever the task is newly assigned to is told
                    if (had.add(String.valueOf(m))) {
                        state.notice(String.valueOf(m), "10103", "任务", uid, state.user(uid).getString("name") + "分配给你任务：" + t.getString("content"));
                    }
                }
                out.add(view(t));
                return 0;
            }
            case "listComments": {
                if (visible(a.getLongValue(0), uid) == null) {
                    return QState.NOT_FOUND;
                }
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : comments(a.getLongValue(0))) {
                    JSONObject v = (JSONObject) c.clone();
                    v.put("fromUser", user(c.getString("fromUser")));
                    v.put("toUser", c.getString("toUser") == null ? null : user(c.getString("toUser")));
                    list.add(v);
                }
                list.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("createTime")).reversed());
                out.add(list);
                return 0;
            }
            case "addComment": {
                // the comment service's call: (bid, bType 1 = task, orgId, comment)
                long taskId = Long.parseLong(a.getString(0));
                if (a.getIntValue(1) != 1 || visible(taskId, uid) == null) {
                    return QState.NOT_FOUND;
                }
                JSONObject in = a.getJSONObject(3);
                JSONObject c = new JSONObject();
                c.put("commentId", nextId++);
                c.put("taskId", taskId);
                c.put("content", in.getString("content"));
                c.put("fromUser", uid);
                JSONObject to = in.getJSONObject("toUser");
                c.put("toUser", to == null || to.getString("uid") == null || to.getString("uid").isEmpty() ? null : to.getString("uid"));
                c.put("files", in.getJSONArray("files") == null ? new JSONArray() : in.getJSONArray("files"));
                c.put("createTime", System.currentTimeMillis());
                comments.add(c);
                return 0;
            }
            case "deleteComment": {
                for (Iterator<Object> it = comments.iterator(); it.hasNext(); ) {
                    JSONObject c = (JSONObject) it.next();
                    JSONObject t = c.getLongValue("commentId") == a.getLongValue(0) ? find(c.getLongValue("taskId")) : null;
                    // its writer, or the task's creator or charger
                    if (t != null && (uid.equals(c.getString("fromUser")) || uid.equals(t.getString("creator")) || uid.equals(t.getString("charger")))) {
                        it.remove();
                        return 0;
                    }
                }
                return QState.NOT_FOUND;
            }
            default:
                return QState.NOT_FOUND;
        }
    }

    /** The unfinished tasks the user is in charge of, as the work tab's task card lists them. */
    synchronized JSONArray pending(String uid) {
        JSONArray list = new JSONArray();
        for (Object o : tasks) {
            JSONObject t = (JSONObject) o;
            if (uid.equals(t.getString("charger")) && t.getIntValue("status") == 0) {
                JSONObject item = new JSONObject();
                item.put("id", t.getLongValue("taskId"));
                item.put("fpid", t.getLongValue("firstId"));
                item.put("title", t.getString("content"));
                list.add(item);
            }
        }
        return list;
    }

    /** Finishes a task the user is in charge of; false when there is none. */
    synchronized boolean finish(String uid, long taskId) {
        JSONObject t = find(taskId);
        if (t == null || !uid.equals(t.getString("charger"))) {
            return false;
        }
        t.put("status", 1);
        return true;
    }

    private JSONObject find(long taskId) {
        for (Object o : tasks) {
            if (((JSONObject) o).getLongValue("taskId") == taskId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean takesPart(JSONObject t, String uid) {
        if (uid.equals(t.getString("creator")) || uid.equals(t.getString("charger"))) {
            return true;
        }
        for (Object m : t.getJSONArray("members")) {
            if (uid.equals(String.valueOf(m))) {
                return true;
            }
        }
        return false;
    }

    /** The task when the user takes part in its tree's top task. */
    private JSONObject visible(long taskId, String uid) {
        JSONObject t = find(taskId);
        JSONObject top = t == null ? null : find(t.getLongValue("firstId"));
        return top != null && takesPart(top, uid) ? t : null;
    }

    private JSONObject view(JSONObject t) {
        JSONObject v = (JSONObject) t.clone();
        v.put("creator", user(t.getString("creator")));
        v.put("charger", user(t.getString("charger")));
        JSONArray members = new JSONArray();
        for (Object m : t.getJSONArray("members")) {
            members.add(user(String.valueOf(m)));
        }
        v.put("members", members);
        JSONObject parent = find(t.getLongValue("parentId"));
        if (parent != null) {
            v.put("parentContent", parent.getString("content"));
            v.put("parentStatus", parent.getIntValue("status"));
        }
        JSONArray subTasks = new JSONArray();
        for (Object o : tasks) {
            JSONObject s = (JSONObject) o;
            if (s.getLongValue("parentId") == t.getLongValue("taskId")) {
                JSONObject sub = new JSONObject();
                sub.put("taskId", s.getLongValue("taskId"));
                sub.put("content", s.getString("content"));
                sub.put("status", s.getIntValue("status"));
                subTasks.add(sub);
            }
        }
        v.put("subTasks", subTasks);
        return v;
    }

    private JSONObject user(String uid) {
        JSONObject u = new JSONObject();
        u.put("uid", uid);
        JSONObject user = state.data.getJSONObject("users").getJSONObject(uid);
        u.put("name", user == null ? "" : user.getString("name"));
        return u;
    }
}
