package stubs.q;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement of the enterprise service's back end (part of Q's replacement server): the hot
 * activity that each organisation publishes, answered under /protocol/cmmchotactive/ in the
 * protocol's form ({"code", "out"}).
 */
public class EnterpriseApi extends ProtocolApi {

    private final Map<Long, JSONObject> hotActivities = new HashMap<>();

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
        JSONObject activity = "getHotActivity".equals(method) && !a.isEmpty() ? hotActivities.get(a.getLongValue(0)) : null;
        if (activity == null) return QState.NOT_FOUND;
        out.add(activity);
        return 0;
    }
}
