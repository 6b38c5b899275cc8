package stubs.q;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Replacement of the work tab's back end (part of Q's replacement server), under /protocol/work/:
 * each organisation's work layout (figures, data cards, app groups, admin options), the figures'
 * numbers, the data cards' content and each user's choice of cards, seeded from stubs/q/work.json
 * (its "default" for the organisations created later);
 * the task card and its figure (41) are the user's unfinished tasks of {@link TaskApi}, the
 * approval card's figure (42) counts the approvals that card holds. The user's
 * role comes from the organisation's administrators in QState. It also serves an approval's web
 * page (approve/detail).
 */
public class WorkApi extends ProtocolApi {

    private final QState state;
    private final TaskApi task;
    private final JSONObject orgs;
    /** The cards each user chose, by "orgId/uid". */
    private final JSONObject chosen = new JSONObject();
    /** Each user's steps today, by "orgId/uid" (figure 43). */
    private final JSONObject steps = new JSONObject();
    private long nextApproval = 8000;

    WorkApi(QState state, TaskApi task) {
        this.state = state;
        this.task = task;
        orgs = seed("work.json");
    }

    /**
     * An approval that a user started (in the approval app, which is not Q's) for an approver of
     * the organisation: it joins the approval card, and the approver is told.
     */
    public synchronized void startApproval(long orgId, String uid, String approver, String kind) {
        JSONObject card = org(orgId).getJSONObject("cardData").getJSONObject("10");
        String name = state.user(uid).getString("name");
        if (card != null) {
            card.getJSONArray("data").add(new JSONObject().fluentPut("id", nextApproval++).fluentPut("senderName", name).fluentPut("approveTypeDesc", kind));
        }
        state.notice(approver, "10102", "审批", uid, name + "提交的" + kind + "申请待你审批");
    }

    /** What the organisation's business changes: the number of one figure. */
    public synchronized void setNumber(long orgId, int dataId, int number) {
        org(orgId).getJSONObject("numbers").put(String.valueOf(dataId), number);
    }

    @Override
    int call(String method, String uid, JSONArray a, List<Object> out) {
        JSONObject org = org(a.getLongValue(0));
        if (org == null) {
            return QState.NOT_FOUND;
        }
        switch (method) {
            case "getWorkMode":
                out.add(mode(a.getLongValue(0), uid));
                return 0;
            case "getWorkData": {
                JSONObject work = new JSONObject();
                work.put("type", 2);
                work.put("datas", org.getJSONArray("datas"));
                work.put("cards", cards(a.getLongValue(0), uid));
                if (mode(a.getLongValue(0), uid) != 3) {
                    work.put("admins", org.getJSONArray("admins"));
                }
                work.put("hotService", org.getJSONObject("hotService"));
                out.add(work);
                return 0;
            }
            case "getWorkNumbers": {
                JSONObject numbers = new JSONObject();
                for (Object id : a.getJSONArray(1)) {
                    Integer n = "43".equals(String.valueOf(id)) ? steps.getInteger(a.getLongValue(0) + "/" + uid)
                            : "41".equals(String.valueOf(id)) ? (Integer) task.pending(uid).size()
                            : "42".equals(String.valueOf(id)) && org.getJSONObject("cardData").containsKey("10")
                            ? (Integer) org.getJSONObject("cardData").getJSONObject("10").getJSONArray("data").size()
                            : org.getJSONObject("numbers").getInteger(String.valueOf(id));
                    if (n != null) {
                        numbers.put(String.valueOf(id), n);
                    }
                }
                out.add(numbers);
                return 0;
            }
            case "getCardData": {
                JSONObject card = "12".equals(a.getString(1)) ? new JSONObject().fluentPut("data", task.pending(uid))
                        : org.getJSONObject("cardData").getJSONObject(a.getString(1));
                if (card == null) {
                    return QState.NOT_FOUND;
                }
                out.add(card);
                return 0;
            }
            case "cardAction": {
                if ("12".equals(a.getString(1))) {
                    return task.finish(uid, a.getLongValue(2)) ? 0 : QState.NOT_FOUND;
                }
                JSONObject card = org.getJSONObject("cardData").getJSONObject(a.getString(1));
                if (card == null || !card.getJSONArray("data").removeIf(e -> ((JSONObject) e).getLongValue("id") == a.getLongValue(2))) {
                    return QState.NOT_FOUND;
                }
                return 0;
            }
            case "getWorkCards": {
                JSONArray shown = cards(a.getLongValue(0), uid);
                JSONArray others = new JSONArray();
                for (Object card : org.getJSONArray("allCards")) {
                    if (!shown.contains(card)) {
                        others.add(card);
                    }
                }
                out.add(shown);
                out.add(others);
                return 0;
            }
            case "uploadSteps":
                steps.put(a.getLongValue(0) + "/" + uid, a.getIntValue(1));
                return 0;
            case "getBanners":
                out.add(org.getJSONObject("banners"));
                return 0;
            case "saveWorkCards":
                chosen.put(a.getLongValue(0) + "/" + uid, a.getJSONArray(1));
                return 0;
            default:
                return QState.NOT_FOUND;
        }
    }

    /**
     * The web page of one approval: approve/detail?orgId=..&id=.. (one the user handles in the
     * organisation) or ?uid=..&id=.. (one the user started), from the approval cards' state.
     */
    void approvePage(HttpExchange ex) throws IOException {
        JSONObject query = new JSONObject();
        for (String pair : String.valueOf(ex.getRequestURI().getQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        JSONObject found = null;
        synchronized (this) {
            for (String orgId : orgs.keySet()) {
                JSONObject cards = orgs.getJSONObject(orgId).getJSONObject("cardData");
                JSONObject card = cards.getJSONObject(query.containsKey("uid") ? "11" : "10");
                if (card == null || query.containsKey("orgId") && !orgId.equals(query.getString("orgId"))) {
                    continue;
                }
                for (Object o : card.getJSONArray("data")) {
                    JSONObject e = (JSONObject) o;
                    if (e.getString("id").equals(query.getString("id"))
                            && (!query.containsKey("uid") || query.getString("uid").equals(e.getString("uid")))) {
                        found = e;
                    }
                }
            }
        }
        byte[] body = found == null ? null : ("<html><body><h3>" + found.getString("approveTypeDesc") + "</h3><p>"
                + (found.containsKey("senderName") ? found.getString("senderName") : found.getString("name"))
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    /** An organisation created since the seed (a new team) has the default layout. */
    private JSONObject org(long orgId) {
        JSONObject org = orgs.getJSONObject(String.valueOf(orgId));
        return org != null || state.org(orgId) == null ? org : orgs.getJSONObject("default");
    }

    private JSONArray cards(long orgId, String uid) {
        JSONArray cards = chosen.getJSONArray(orgId + "/" + uid);
        return cards != null ? cards : org(orgId).getJSONArray("cards");
    }

    /** 1 for an administrator of the organisation, 2 for a department administrator, else 3. */
    private int mode(long orgId, String uid) {
        synchronized (state) {
            JSONArray admins = state.data.getJSONObject("admins").getJSONArray(String.valueOf(orgId));
            for (Object o : admins == null ? new JSONArray() : admins) {
                JSONObject admin = (JSONObject) o;
                if (admin.getString("uid").equals(uid)) {
                    return admin.getJSONArray("roles").contains(1) ? 1 : 2;
                }
            }
        }
        return 3;
    }
}
