package stubs.w;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the replacement of W's back end: the app centre's catalogue of {@code MobileAppService}
 * (getAppList: the apps published for the caller's kind of device, each in its category FLMC),
 * seeded from apps.json.
 */
public class AppApi {
    public static final String APP = "com.talkweb.zqgzt.service.rpc.MobileAppService";

    public static void register(WServer server) {
        server.rpc(APP, "getAppList", call -> {
            JSONArray apps = new JSONArray();
            for (Object o : server.part("apps").getJSONArray("apps")) {
                if (((JSONObject) o).getString("SBLX").equalsIgnoreCase(call.param("mobileType"))) apps.add(o);
            }
            return WServer.ok(apps);
        });
    }
}
