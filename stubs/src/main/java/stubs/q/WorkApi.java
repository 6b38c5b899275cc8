package stubs.q;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Replacement of the work tab's back end (part of Q's replacement server), under /protocol/work/:
 * each organisation's work layout (figures, data cards, app groups, admin options), the figures'
 * numbers, the data cards' content and each user's choice of cards, seeded from stubs/q/work.json
 * (its "default" for the organisations created later).
 * The user's role comes from the organisation's administrators in QState.
 */
public class WorkApi extends ProtocolApi {

    private final QState state;
    private final JSONObject orgs;
    /** The cards each user chose, by "orgId/uid". */
    private final JSONObject chosen = new JSONObject();
    /** Each user's steps today, by "orgId/uid" (figure 43). */
    private final JSONObject steps = new JSONObject();

    WorkApi(QState state) {
        this.state = state;
        orgs = seed("work.json");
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
                            : org.getJSONObject("numbers").getInteger(String.valueOf(id));
                    if (n != null) {
                        numbers.put(String.valueOf(id), n);
                    }
                }
                out.add(numbers);
                return 0;
            }
            case "getCardData": {
                JSONObject card = org.getJSONObject("cardData").getJSONObject(a.getString(1));
                if (card == null) {
                    return QState.NOT_FOUND;
                }
                out.add(card);
                return 0;
            }
            case "cardAction": {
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
