package stubs.w;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the replacement of W's back end: the app centre's catalogue of {@code MobileAppService}
 * (getAppList: the apps published for the caller's kind of device, each in its category FLMC; YYLB
 * "1" an app opened by its package YYDM, "2" a web app, served here as a plain page), seeded from
 * apps.json.
 */
public class AppApi {
    public static final String APP = "com.talkweb.zqgzt.service.rpc.MobileAppService";

    public static void register(WServer server) {
        for (Object o : server.part("apps").getJSONArray("apps")) {
            JSONObject app = (JSONObject) o;
            if ("2".equals(app.getString("YYLB"))) PageApi.page(server, app.getString("WAPURL"), app.getString("YYMC"));
        }
        server.rpc(APP, "getAppList", call -> {
            JSONArray apps = new JSONArray();
            for (Object o : server.part("apps").getJSONArray("apps")) {
                JSONObject app = ((JSONObject) o).clone();
                // a web app (YYLB 2) is opened at WAPURL + the user's number: its page on this server
                if ("2".equals(app.getString("YYLB"))) app.put("WAPURL", server.url() + app.getString("WAPURL"));
                if (app.getString("SBLX").equalsIgnoreCase(call.param("mobileType"))) apps.add(app);
            }
            return WServer.ok(apps);
        });
    }
}
