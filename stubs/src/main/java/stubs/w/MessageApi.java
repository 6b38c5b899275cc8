package stubs.w;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the replacement of W's back end: the firm notices of {@code apiMessageController}
 * (getListMessageNew: a firm's announcements, meeting plans, reports or schedules of one type,
 * newest first; getScollMessageList: a firm's scrolling notices), seeded from message.json.
 */
public class MessageApi {
    public static final String MESSAGE = "com.talkweb.zqgzt.service.rpc.apiMessageController";

    public static void register(WServer server) {
        server.rpc(MESSAGE, "getListMessageNew", call -> {
            JSONArray model = new JSONArray();
            for (Object o : server.part("message").getJSONArray("messages")) {
                JSONObject seed = (JSONObject) o;
                if (seed.getString("cid").equals(call.param("cid")) && seed.getString("type").equals(call.param("type"))) {
                    JSONObject item = new JSONObject(true);
                    item.putAll(seed);
                    item.put("createTime", System.currentTimeMillis() - seed.getLongValue("minutesAgo") * 60000L);
                    model.add(item);
                }
            }
            model.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("createTime"), ((JSONObject) a).getLongValue("createTime")));
            return answer(model);
        });
        server.rpc(MESSAGE, "getScollMessageList", call -> {
            JSONArray model = new JSONArray();
            for (Object o : server.part("message").getJSONArray("scrolls")) {
                if (((JSONObject) o).getString("cid").equals(call.param("cid"))) model.add(o);
            }
            return answer(model);
        });
    }

    private static JSONObject answer(JSONArray model) {
        JSONObject result = new JSONObject(true);
        result.put("success", true);
        result.put("retCode", "1");
        result.put("model", model);
        JSONObject answer = new JSONObject(true);
        answer.put("result", result);
        return answer;
    }
}
