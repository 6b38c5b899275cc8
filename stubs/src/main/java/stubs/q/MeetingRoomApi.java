package stubs.q;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Replacement of the meeting room server (part of {@link QServer}): each organisation's rooms
 * (disabled ones seen by its administrators only), their bookings with approval, and the people
 * exempt from approval. Administrators are QState's. Seeded from stubs/q/meetingroom.json, whose
 * booking times are hours from the start of the server's day.
 */
public class MeetingRoomApi extends ProtocolApi {
    static final int CONFLICT = 409;
    private static final long HOUR = 3600000L;

    private final QState state;
    private final JSONArray rooms;
    private final JSONArray bookings;
    private final JSONObject exempt;
    private long nextId = 100;

    MeetingRoomApi(QState state) {
        this.state = state;
        JSONObject seed = seed("meetingroom.json");
        rooms = seed.getJSONArray("rooms");
        bookings = seed.getJSONArray("bookings");
        exempt = seed.getJSONObject("exempt");
        long today = dayStart(System.currentTimeMillis());
        for (Object o : bookings) {
            JSONObject b = (JSONObject) o;
            b.put("startTime", today + (long) (b.getDoubleValue("startTime") * HOUR));
            b.put("endTime", today + (long) (b.getDoubleValue("endTime") * HOUR));
        }
    }

    @Override
    int call(String method, String uid, JSONArray a, List<Object> out) {
        switch (method) {
            case "getRoomList": {
                long offset = a.getLongValue(1), size = a.getLongValue(2), day = dayStart(a.getLongValue(3));
                List<JSONObject> mine = new ArrayList<>();
                for (Object o : rooms) {
                    JSONObject r = (JSONObject) o;
                    if (inOrg(r.getLongValue("orgId"), uid) && (!r.getBooleanValue("isDisabled") || isAdmin(r.getLongValue("orgId"), uid))) {
                        JSONObject v = (JSONObject) r.clone();
                        JSONArray dayBookings = new JSONArray();
                        for (Object b : bookings) {
                            JSONObject booking = (JSONObject) b;
                            if (booking.getLongValue("roomId") == r.getLongValue("roomId") && booking.getIntValue("approveStatus") != 2
                                    && dayStart(booking.getLongValue("startTime")) == day) {
                                dayBookings.add(view(booking));
                            }
                        }
                        v.put("bookings", dayBookings);
                        mine.add(v);
                    }
                }
                out.add(mine.subList((int) Math.min(offset, mine.size()), (int) Math.min(offset + size, mine.size())));
                return 0;
            }
            case "openRoom": {
                JSONObject r = room(a.getLongValue(1));
                if (r == null || !isAdmin(r.getLongValue("orgId"), uid)) {
                    return QState.NOT_FOUND;
                }
                r.put("isDisabled", false);
                return 0;
            }
            case "book": {
                JSONObject r = room(a.getLongValue(0));
                long start = a.getLongValue(2), end = a.getLongValue(3);
                if (r == null || r.getBooleanValue("isDisabled") || !inOrg(r.getLongValue("orgId"), uid)) {
                    return QState.NOT_FOUND;
                }
                for (Object o : bookings) {
                    JSONObject b = (JSONObject) o;
                    if (b.getLongValue("roomId") == r.getLongValue("roomId") && b.getIntValue("approveStatus") != 2
                            && start < b.getLongValue("endTime") && b.getLongValue("startTime") < end) {
                        return CONFLICT;
                    }
                }
                long orgId = r.getLongValue("orgId");
                boolean free = !r.getBooleanValue("needApprove") || isAdmin(orgId, uid)
                        || exempt.getJSONArray(String.valueOf(orgId)) != null && exempt.getJSONArray(String.valueOf(orgId)).contains(uid);
                JSONObject b = new JSONObject();
                b.put("bookId", nextId++);
                b.put("roomId", r.getLongValue("roomId"));
                b.put("title", a.getString(1));
                b.put("uid", uid);
                b.put("startTime", start);
                b.put("endTime", end);
                b.put("approveStatus", free ? 1 : 0);
                bookings.add(b);
                out.add(view(b));
                return 0;
            }
            case "listBookings": {
                int type = a.getIntValue(0);
                JSONArray list = new JSONArray();
                for (Object o : bookings) {
                    JSONObject b = (JSONObject) o;
                    JSONObject r = room(b.getLongValue("roomId"));
                    if (type == 1 ? uid.equals(b.getString("uid"))
                            : b.getIntValue("approveStatus") == 0 && isAdmin(r.getLongValue("orgId"), uid)) {
                        list.add(view(b));
                    }
                }
                out.add(list);
                return 0;
            }
            case "approve": {
                for (Object o : bookings) {
                    JSONObject b = (JSONObject) o;
                    if (b.getLongValue("bookId") == a.getLongValue(0) && isAdmin(room(b.getLongValue("roomId")).getLongValue("orgId"), uid)) {
                        b.put("approveStatus", a.getBooleanValue(1) ? 1 : 2);
                        return 0;
                    }
                }
                return QState.NOT_FOUND;
            }
            case "getUserRole":
                out.add(isAdmin(a.getLongValue(0), uid) ? 2 : 1);
                return 0;
            case "getExemptApprovers": {
                JSONArray users = new JSONArray();
                JSONArray uids = exempt.getJSONArray(a.getString(0));
                if (uids != null) {
                    for (Object u : uids) {
                        JSONObject user = state.data.getJSONObject("users").getJSONObject(String.valueOf(u));
                        JSONObject vo = new JSONObject();
                        vo.put("uid", Long.parseLong(String.valueOf(u)));
                        vo.put("name", user == null ? "" : user.getString("name"));
                        vo.put("mobile", user == null ? "" : user.getString("mobile"));
                        users.add(vo);
                    }
                }
                out.add(users);
                return 0;
            }
            case "setExemptApprovers":
                if (!isAdmin(a.getLongValue(0), uid)) {
                    return QState.NOT_FOUND;
                }
                exempt.put(a.getString(0), a.getJSONArray(1));
                return 0;
            default:
                return QState.NOT_FOUND;
        }
    }

    private JSONObject view(JSONObject booking) {
        JSONObject v = (JSONObject) booking.clone();
        v.put("roomName", room(booking.getLongValue("roomId")).getString("name"));
        JSONObject user = state.data.getJSONObject("users").getJSONObject(booking.getString("uid"));
        v.put("userName", user == null ? "" : user.getString("name"));
        return v;
    }

    private JSONObject room(long roomId) {
        for (Object o : rooms) {
            if (((JSONObject) o).getLongValue("roomId") == roomId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private boolean inOrg(long orgId, String uid) {
        for (JSONObject org : state.myOrgs(uid)) {
            if (org.getLongValue("id") == orgId) {
                return true;
            }
        }
        return false;
    }

    private boolean isAdmin(long orgId, String uid) {
        JSONArray admins = state.data.getJSONObject("admins").getJSONArray(String.valueOf(orgId));
        if (admins != null) {
            for (Object o : admins) {
                if (uid.equals(((JSONObject) o).getString("uid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
