package stubs.q;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Replacement of the invoice title server (part of {@link QServer}): each organisation's public
 * titles, which its administrators (QState's admins) manage, and each user's personal ones.
 * Seeded from stubs/q/invoice.json.
 */
public class InvoiceApi extends ProtocolApi {
    private final QState state;
    private final JSONArray titles;
    private long nextId = 100;

    InvoiceApi(QState state) {
        this.state = state;
        titles = seed("invoice.json").getJSONArray("titles");
    }

    @Override
    int call(String method, String uid, JSONArray a, List<Object> out) {
        switch (method) {
            case "hasPermission":
                out.add(isAdmin(a.getLongValue(0), uid));
                return 0;
            case "listTitles": {
                long orgId = a.getLongValue(0);
                JSONArray list = new JSONArray();
                for (Object o : titles) {
                    JSONObject t = (JSONObject) o;
                    if (visible(t, orgId, uid)) {
                        list.add(t);
                    }
                }
                out.add(list);
                return 0;
            }
            case "saveTitle": {
                long orgId = a.getLongValue(0);
                JSONObject t = (JSONObject) a.getJSONObject(1).clone();
                boolean personal = t.getBooleanValue("isPersonal");
                if (!personal && !isAdmin(orgId, uid)) {
                    return QState.NOT_FOUND;
                }
                JSONObject old = find(t.getLongValue("titleId"));
                if (old != null && !(visible(old, orgId, uid) && (old.getBooleanValue("isPersonal") || isAdmin(orgId, uid)))) {
                    return QState.NOT_FOUND;
                }
                if (old == null) {
                    t.put("titleId", nextId++);
                    t.put("orgId", personal ? 0 : orgId);
                    t.put("owner", personal ? uid : null);
                    titles.add(t);
                } else {
                    for (String key : t.keySet()) {
                        if (!key.equals("orgId") && !key.equals("owner")) {
                            old.put(key, t.get(key));
                        }
                    }
                    t = old;
                }
                out.add(t);
                return 0;
            }
            case "deleteTitle": {
                for (Iterator<Object> it = titles.iterator(); it.hasNext(); ) {
                    JSONObject t = (JSONObject) it.next();
                    if (t.getLongValue("titleId") == a.getLongValue(0)
                            && (uid.equals(t.getString("owner")) || !t.getBooleanValue("isPersonal") && isAdmin(t.getLongValue("orgId"), uid))) {
                        it.remove();
                        return 0;
                    }
                }
                return QState.NOT_FOUND;
            }
            case "getQrCode": {
                JSONObject t = find(a.getLongValue(0));
                if (t == null) {
                    return QState.NOT_FOUND;
                }
                out.add("invoice:" + t.getString("orgName") + ";" + (t.getString("taxNumber") == null ? "" : t.getString("taxNumber")));
                return 0;
            }
            default:
                return QState.NOT_FOUND;
        }
    }

    private boolean visible(JSONObject t, long orgId, String uid) {
        return t.getBooleanValue("isPersonal") ? uid.equals(t.getString("owner")) : t.getLongValue("orgId") == orgId;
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

    private JSONObject find(long titleId) {
        for (Object o : titles) {
            if (((JSONObject) o).getLongValue("titleId") == titleId) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
