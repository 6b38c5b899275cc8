package stubs.q;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement of the enterprise service's back end (part of Q's replacement server), answered
 * under /protocol/cmmchotactive/ in the protocol's form ({"code", "out"}): each organisation's
 * sections of the tab (banners, business hall, apps, the user's card) and its published hot
 * activity, seeded from stubs/q/enterprise.json; organisation 0 is what a user with none is offered.
 */
public class EnterpriseApi extends ProtocolApi {

    private final Map<Long, JSONObject> hotActivities = new HashMap<>();
    private final JSONObject pages = seed("enterprise.json");

    EnterpriseApi() {
        for (String orgId : pages.keySet()) {
            JSONObject activity = pages.getJSONObject(orgId).getJSONObject("hotActivity");
            if (activity != null) {
                hotActivities.put(Long.parseLong(orgId), activity);
            }
        }
    }

    /** What an organisation's administration publishes as its hot activity. */
    public synchronized void publishHotActivity(long orgId, String title, String startTime, String endTime, String url) {
        JSONObject activity = new JSONObject();
        activity.put("title", title);
        activity.put("startTime", startTime);
        activity.put("endTime", endTime);
        activity.put("url", url);
        hotActivities.put(orgId, activity);
    }

    @Override
    int call(String method, String uid, JSONArray a, List<Object> out) {
        JSONObject answer = a.isEmpty() ? null : "getHotActivity".equals(method) ? hotActivities.get(a.getLongValue(0))
                : "getServicePage".equals(method) ? pages.getJSONObject(String.valueOf(a.getLongValue(0))) : null;
        if (answer == null) return QState.NOT_FOUND;
        out.add(answer);
        return 0;
    }
}
