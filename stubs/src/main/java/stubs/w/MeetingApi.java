package stubs.w;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the replacement of W's back end: the meeting assistant's calls of W's NetRequest
 * (meetings of the caller, groups, members, guests, agenda, guides, interactions, sign-in, trips),
 * answered from the server's state (meeting.json).
 */
public class MeetingApi {

    public static final String MEETING = "meetingService";

    private final WServer server;

    private MeetingApi(WServer server) {
        this.server = server;
    }

    public static void register(WServer server) {
        MeetingApi api = new MeetingApi(server);
        server.rpc(MEETING, "getMeetingList", api::meetings);
        server.rpc(MEETING, "getMeetingGroup", call -> WServer.ok(api.ofMeeting("groups", call)));
        server.rpc(MEETING, "getMeetingAttendedPersons", call -> WServer.ok(api.ofMeeting("persons", call)));
        server.rpc(MEETING, "getMeetingAttendedGuests", call -> WServer.ok(api.ofMeeting("guests", call)));
        server.rpc(MEETING, "getMeetingProcedure", call -> WServer.ok(api.ofMeeting("procedure", call)));
        server.rpc(MEETING, "getMyMeetingProcedure", api::myProcedure);
        server.rpc(MEETING, "getMeetingGuidelines", call -> WServer.ok(api.ofMeeting("guidelines", call)));
        server.rpc(MEETING, "getMeetingInteractions", api::interactions);
        server.rpc(MEETING, "publishPost", api::publish);
        server.rpc(MEETING, "postSign", api::sign);
        server.rpc(MEETING, "postRoute", api::routes);
        server.rpc(MEETING, "saveRoute", api::saveRoute);
    }

    private JSONArray table(String name) {
        return server.part("meeting").getJSONArray(name);
    }

    /** The rows of a table that belong to the call's meetingId. */
    private JSONArray ofMeeting(String name, WServer.Call call) {
        JSONArray rows = new JSONArray();
        for (Object o : table(name)) {
            if (((JSONObject) o).getString("HYID").equals(call.param("meetingId"))) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** The caller's attendance record in the call's meeting, or null. */
    private JSONObject person(WServer.Call call) {
        for (Object o : ofMeeting("persons", call)) {
            if (((JSONObject) o).getString("CHM").equals(call.user.getString("CHM"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A sign-in time as the app reads it: English month, then day, year and 12-hour clock. */
    private static String now() {
        return new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US).format(new Date());
    }

    /** The meetings the caller attends. */
    private Object meetings(WServer.Call call) {
        JSONArray meetings = new JSONArray();
        for (Object o : table("meetings")) {
            JSONObject meeting = (JSONObject) o;
            for (Object p : table("persons")) {
                JSONObject person = (JSONObject) p;
                if (person.getIntValue("HYID") == meeting.getIntValue("ID") && person.getString("CHM").equals(call.user.getString("CHM"))) {
                    meetings.add(meeting);
                    break;
                }
            }
        }
        return meetings.isEmpty() ? WServer.ret("1", "您未加入到任何会议", meetings) : WServer.ok(meetings);
    }

    /** The agenda items for everybody and those of the caller's group. */
    private Object myProcedure(WServer.Call call) {
        JSONObject me = person(call);
        JSONArray items = new JSONArray();
        for (Object o : ofMeeting("procedure", call)) {
            JSONObject item = (JSONObject) o;
            if (!item.containsKey("FZID") || (me != null && item.getIntValue("FZID") == me.getIntValue("FZID"))) {
                items.add(item);
            }
        }
        return WServer.ok(items);
    }

    /** Posts under parentId (-1: the top-level posts). */
    private Object interactions(WServer.Call call) {
        JSONArray posts = new JSONArray();
        for (Object o : ofMeeting("interactions", call)) {
            if (((JSONObject) o).getString("PARENTID").equals(call.param("parentId"))) {
                posts.add(o);
            }
        }
        return WServer.ok(posts);
    }

    private Object publish(WServer.Call call) {
        JSONObject post = new JSONObject(true);
        post.put("ID", table("interactions").size() + 1);
        post.put("HYID", Integer.parseInt(call.param("meetingId")));
        post.put("RYID", call.user.getIntValue("ID"));
        post.put("BT", call.param("title"));
        post.put("NR", call.param("content"));
        // the app reads a post's time with java.util.Date(String), which takes this form
        post.put("FBSJ", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
        post.put("PARENTID", Integer.parseInt(call.param("parentId")));
        post.put("ZT", 1);
        post.put("XM", call.user.getString("XM"));
        table("interactions").add(post);
        return WServer.ret("1", "发送成功", post);
    }

    private Object sign(WServer.Call call) {
        JSONObject me = person(call);
        if (me == null) {
            return WServer.ret("0", "您不是本次会议的参会人员", null);
        }
        if ("1".equals(me.getString("QDZT"))) {
            return WServer.ret("1", "您已签到", me);
        }
        me.put("QDZT", "1");
        me.put("QDSJ", now());
        return WServer.ret("1", "签到成功", me);
    }

    /** The caller's trips to the meeting. */
    private Object routes(WServer.Call call) {
        JSONArray routes = new JSONArray();
        for (Object o : ofMeeting("routes", call)) {
            if (((JSONObject) o).getString("CHM").equals(call.user.getString("CHM"))) {
                routes.add(o);
            }
        }
        return WServer.ok(routes);
    }

    private Object saveRoute(WServer.Call call) {
        JSONObject route = new JSONObject(true);
        route.put("ID", table("routes").size() + 1);
        route.put("HYID", Integer.parseInt(call.param("meetingId")));
        route.put("CHM", call.user.getString("CHM"));
        for (String key : new String[]{"HBCC", "XCLX", "CFSJ", "DDSJ", "CXFS", "SFJS"}) {
            route.put(key, call.param(key));
        }
        table("routes").add(route);
        return WServer.ret("1", "提交成功", route);
    }
}
