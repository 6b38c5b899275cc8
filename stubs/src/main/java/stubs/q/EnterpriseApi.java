package stubs.q;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement of the enterprise service's back end (part of Q's replacement server): the hot
 * activity that each organisation publishes, answered under /protocol/cmmchotactive/ in the
 * protocol's form ({"code", "out"}).
 */
public class EnterpriseApi implements HttpHandler {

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
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JSONArray args = JSON.parseArray(QServer.read(ex.getRequestBody()));
        JSONObject answer = new JSONObject();
        JSONArray out = new JSONArray();
        int code = QState.NOT_FOUND;
        if (path.endsWith("/getHotActivity") && args != null) {
            synchronized (this) {
                JSONObject activity = hotActivities.get(args.getLongValue(0));
                if (activity != null) {
                    out.add(activity);
                    code = 0;
                }
            }
        }
        answer.put("code", code);
        answer.put("out", out);
        byte[] body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
