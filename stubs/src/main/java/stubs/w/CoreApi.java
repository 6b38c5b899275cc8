package stubs.w;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the replacement of W's back end: the core calls of W's NetRequest (OAuth login and token
 * refresh, user info, firm contacts, verify code, password change, version check, help, feedback),
 * answered from the server's state (seed.json).
 */
public class CoreApi {

    public static final String OAUTH_PATH = "/oauth/token";
    public static final String USER = "userService";
    public static final String ACCOUNT = "accountService";
    public static final String ADDRESS_BOOK = "addressBookService";
    public static final String SYSTEM = "systemService";
    public static final String SMS = "smsService";

    /** The DES key of W's DESEncryptUtil (credentials travel DES-encoded). */
    private static final byte[] DES_KEY = "wbench08".getBytes(StandardCharsets.UTF_8);

    private final WServer server;
    private final Random random = new Random();

    private CoreApi(WServer server) {
        this.server = server;
    }

    public static void register(WServer server) {
        CoreApi api = new CoreApi(server);
        server.route(OAUTH_PATH, api::oauth);
        server.rpc(USER, "getLoginUserInfo", api::loginUserInfo);
        server.rpc(USER, "changePwd", api::changePwd);
        server.rpc(USER, "exchangeUserInfo", api::exchangeUserInfo);
        server.rpc(USER, "pushFeedBack", api::feedback);
        server.openRpc(ACCOUNT, "getVerifyCode", api::verifyCode);
        server.openRpc(ACCOUNT, "findPwdBack", api::findPwdBack);
        server.rpc(ADDRESS_BOOK, "getPagingFirmContacts", api::firmContacts);
        server.rpc(ADDRESS_BOOK, "getAddressBook", api::firmContacts);
        server.rpc(ADDRESS_BOOK, "batchAddress", api::batchAddress);
        server.rpc(ADDRESS_BOOK, "getContactZjtInfoByTels", api::contactsByTels);
        server.rpc(ADDRESS_BOOK, "downloadContactByTel", api::contactsByTels);
        server.rpc(SYSTEM, "versionCheck", api::versionCheck);
        // the help page's address, and the page
        server.rpc(SYSTEM, "getHelp", call -> WServer.ok(server.url() + "/help.html"));
        server.route("/help.html", exchange -> {
            byte[] page = server.seed().getString("help").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.rpc(SYSTEM, "getBannerAdvertisements", call -> WServer.ok(server.seed().getJSONArray("banners")));
        server.rpc(SMS, "getPullSms", api::pullSms);
        server.rpc(SMS, "massSMS", api::massSms);
        server.rpc(SMS, "weatherPullPopularizationSms", api::inviteBeforeCall);
    }

    /** DES/ECB/PKCS5 + Base64, as W's DESEncryptUtil. */
    public static String desDecode(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY, "DES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** The token endpoint: grant_type password (DES-encoded username/password) or refresh_token. */
    private void oauth(HttpExchange exchange) throws IOException {
        Map<String, String> form = WServer.form(new String(WServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        JSONObject user = null;
        if ("password".equals(form.get("grant_type"))) {
            try {
                JSONObject candidate = server.user(desDecode(form.get("username")));
                if (candidate != null && candidate.getString("PASSWORD").equals(desDecode(form.get("password")))) {
                    user = candidate;
                }
            } catch (Exception e) {
                user = null;
            }
        } else if ("refresh_token".equals(form.get("grant_type")) && form.get("refresh_token") != null) {
            user = server.useRefreshToken(form.get("refresh_token"));
        }
        if (user != null) {
            user.put("last_login_time", System.currentTimeMillis());
        }
        if (user == null) {
            JSONObject error = new JSONObject(true);
            error.put("error", "invalid_grant");
            error.put("error_description", "用户名或密码错误");
            WServer.send(exchange, 401, error.toJSONString());
        } else {
            WServer.send(exchange, 200, server.issueToken(user).toJSONString());
        }
    }

    /** The caller's record, its firms and whether it may see the firm directory (JTTXL). */
    private Object loginUserInfo(WServer.Call call) {
        JSONObject model = contact(call.user);
        JSONArray group = new JSONArray();
        for (Object o : server.seed().getJSONArray("firms")) {
            JSONObject firm = (JSONObject) o;
            if (firm.getIntValue("JTID") == call.user.getIntValue("JTID")) {
                group.add(firm);
            }
        }
        // China Mobile's number segments: only their users may start a phone meeting
        model.put("SFYDYH", call.user.getString("CHM").matches("1(3[4-9]|47|5[0-27-9]|78|8[2-478]|98)\\d{8}") ? "1" : "0");
        String hyzl = "0";
        for (Object o : server.part("meeting").getJSONArray("persons")) {
            if (((JSONObject) o).getString("CHM").equals(call.user.getString("CHM"))) {
                hyzl = "1";
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("model", model);
        // in a firm's directory; its number shown unless hidden (YCBZ); a member of a meeting
        data.put("JTTXL", group.isEmpty() ? "0" : "1");
        data.put("SFXSCHM", "1".equals(call.user.getString("YCBZ")) ? "0" : "1");
        data.put("HYZL", hyzl);
        data.put("group", group);
        return WServer.ok(data);
    }

    private Object changePwd(WServer.Call call) throws Exception {
        if (!call.user.getString("PASSWORD").equals(desDecode(call.param("oldPwd")))) {
            return WServer.ret("0", "原密码错误", null);
        }
        call.user.put("PASSWORD", desDecode(call.param("newPwd")));
        server.revokeTokens(call.user.getString("CHM"));
        return WServer.ret("1", "密码修改成功", null);
    }

    private Object exchangeUserInfo(WServer.Call call) {
        JSONObject changes = JSON.parseObject(call.param("user"));
        for (String key : new String[]{"XM", "XB", "EMAIL", "BZ", "ZW", "BGDH", "IMG_URL"}) {
            if (changes.containsKey(key)) {
                call.user.put(key, changes.get(key));
            }
        }
        bumpFirmVersion(call.user.getIntValue("JTID"));
        return WServer.ret("1", "修改成功", null);
    }

    private Object feedback(WServer.Call call) {
        JSONObject entry = new JSONObject(true);
        entry.put("CHM", call.user.getString("CHM"));
        entry.put("content", call.param("content"));
        server.seed().getJSONArray("feedback").add(entry);
        return WServer.ret("1", "反馈成功", null);
    }

    private Object verifyCode(WServer.Call call) {
        String tel = call.param("tel");
        if (server.user(tel) == null) {
            return WServer.ret("0", "该号码未开通", null);
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < server.seed().getIntValue("verifyCodeLength"); i++) {
            code.append(random.nextInt(10));
        }
        // the SMS that would carry the code: seed "verifyCodes" maps each number to its last code
        server.seed().getJSONObject("verifyCodes").put(tel, code.toString());
        return WServer.ret("1", "验证码已发送", null);
    }

    private Object findPwdBack(WServer.Call call) throws Exception {
        String tel = call.param("tel");
        JSONObject user = server.user(tel);
        String code = server.seed().getJSONObject("verifyCodes").getString(tel);
        if (user == null || code == null || !code.equals(call.param("code"))) {
            return WServer.ret("0", "验证码错误", null);
        }
        server.seed().getJSONObject("verifyCodes").remove(tel);
        user.put("PASSWORD", desDecode(call.param("newPwd")));
        server.revokeTokens(tel);
        return WServer.ret("1", "密码修改成功", null);
    }

    /**
     * The firm directory as change rows (clear, then insert every department and contact, then the
     * version record), gzip-compressed; "304" when the caller already has the current version.
     */
    private Object firmContacts(WServer.Call call) throws IOException {
        int jtid = Integer.parseInt(call.param("jtid"));
        JSONObject firm = firm(jtid);
        if (firm == null) {
            return WServer.ret("0", "集团不存在", null);
        }
        if (firm.getString("VER").equals(call.param("txlbbh"))) {
            return WServer.ret("304", "通讯录无更新", null);
        }
        return WServer.ok(gzip(firmRows(jtid, firm)));
    }

    /** The address books of several firms ("list": [{jtid, txlbbh}]), one array of rows a firm. */
    private Object batchAddress(WServer.Call call) throws IOException {
        JSONArray books = new JSONArray();
        for (Object o : JSON.parseArray(call.param("list"))) {
            int jtid = ((JSONObject) o).getIntValue("jtid");
            JSONObject firm = firm(jtid);
            if (firm != null) {
                books.add(firmRows(jtid, firm));
            }
        }
        return WServer.ok(gzip(books));
    }

    /** A firm's whole address book as sync rows: clear, departments, contacts, then its version. */
    private JSONArray firmRows(int jtid, JSONObject firm) {
        JSONArray rows = new JSONArray();
        // a clear row names the firm it clears
        rows.add(row("BAS_BMXX", "clear", jtid, null));
        rows.add(row("BAS_KHXX", "clear", jtid, null));
        for (Object o : server.seed().getJSONArray("departments")) {
            JSONObject department = (JSONObject) o;
            if (department.getIntValue("JTID") == jtid) {
                rows.add(row("BAS_BMXX", "insert", department.getLongValue("ID"), department));
            }
        }
        for (Object o : server.seed().getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            if (user.getIntValue("JTID") == jtid) {
                rows.add(row("BAS_KHXX", "insert", user.getLongValue("ID"), contact(user)));
            }
        }
        JSONObject version = new JSONObject(true);
        version.put("DXLX", "BAS_BBJL");
        version.put("CZLX", "insert");
        version.put("JTID", jtid);
        version.put("ID", firm.getIntValue("VER"));
        rows.add(version);
        return rows;
    }

    private static byte[] gzip(JSONArray rows) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(rows.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** The contacts with the given numbers ("tels": comma separated, or "tel"). */
    private Object contactsByTels(WServer.Call call) {
        String tels = call.param("tels") != null ? call.param("tels") : call.param("tel");
        JSONArray found = new JSONArray();
        for (String tel : tels.split(",")) {
            JSONObject user = server.user(tel.trim());
            if (user != null) {
                found.add(contact(user));
            }
        }
        return WServer.ok(found);
    }

    /**
     * The hang-up SMS settings of the caller's firm, as change rows (clear, then insert); a firm
     * without the service gets the message the app checks for.
     */
    private Object pullSms(WServer.Call call) {
        JSONObject settings = server.seed().getJSONObject("pullSms").getJSONObject(call.param("jtid"));
        if (settings == null) {
            return WServer.ret("0", "用户未开通挂机短信权限", null);
        }
        JSONArray rows = new JSONArray();
        rows.add(pullSmsRow("BAS_ZWSMS_SET", "clear", null));
        rows.add(pullSmsRow("BAS_ZWSMS_CONTENT", "clear", null));
        rows.add(pullSmsRow("BAS_ZWSMS_SET", "insert", settings.getJSONObject("set")));
        for (Object content : settings.getJSONArray("contents")) {
            rows.add(pullSmsRow("BAS_ZWSMS_CONTENT", "insert", (JSONObject) content));
        }
        return WServer.ret("1", "", rows);
    }

    private static JSONObject pullSmsRow(String dxlx, String czlx, JSONObject obj) {
        JSONObject row = new JSONObject(true);
        row.put("DXLX", dxlx);
        row.put("CZLX", czlx);
        row.put("obj", obj == null ? new JSONObject() : obj);
        return row;
    }

    /** Queues one SMS per number in the server's outbox ("smsOutbox"), now or at sendTime. */
    private Object massSms(WServer.Call call) {
        String phones = call.param("phoneNums");
        if (phones == null || phones.trim().isEmpty() || call.param("messages") == null) {
            return WServer.ret("0", "号码或内容为空", null);
        }
        for (String phone : phones.split(",")) {
            JSONObject sms = new JSONObject(true);
            sms.put("from", call.user.getString("CHM"));
            sms.put("to", phone.trim());
            sms.put("content", call.param("messages"));
            sms.put("sendTime", call.param("sendTime"));
            server.seed().getJSONArray("smsOutbox").add(sms);
        }
        return WServer.ret("1", "发送成功", null);
    }

    /** retCode "true" (send the invite SMS first) when the callee has never logged in. */
    private Object inviteBeforeCall(WServer.Call call) {
        JSONObject callee = server.user(call.param("chm"));
        boolean invite = callee != null && !callee.containsKey("last_login_time");
        return WServer.ret(String.valueOf(invite), "", null);
    }

    /** FLAG 1 (optional) or 2 (forced) when a newer version than the caller's exists. */
    private Object versionCheck(WServer.Call call) {
        JSONObject version = server.seed().getJSONObject("version");
        if (compare(version.getString("VER"), call.param("ver")) <= 0) {
            return WServer.ret("1", "已是最新版本", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("FLAG", version.getBooleanValue("FORCE") ? 2 : 1);
        data.put("VER", version.getString("VER"));
        data.put("URL", server.url() + version.getString("URL"));
        data.put("FBSM", version.getString("FBSM"));
        data.put("FBRQ", version.getString("FBRQ"));
        return WServer.ret("1", "发现新版本", data);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private JSONObject firm(int jtid) {
        for (Object o : server.seed().getJSONArray("firms")) {
            if (((JSONObject) o).getIntValue("JTID") == jtid) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private void bumpFirmVersion(int jtid) {
        JSONObject firm = firm(jtid);
        if (firm != null) {
            firm.put("VER", firm.getIntValue("VER") + 1);
        }
    }

    /** A user as the app's contact record: no password; department and firm names added. */
    private JSONObject contact(JSONObject user) {
        JSONObject contact = (JSONObject) user.clone();
        contact.remove("PASSWORD");
        for (Object o : server.seed().getJSONArray("departments")) {
            if (((JSONObject) o).getIntValue("ID") == user.getIntValue("BMID")) {
                contact.put("BMIDMC", ((JSONObject) o).getString("BMMC"));
            }
        }
        JSONObject firm = firm(user.getIntValue("JTID"));
        if (firm != null) {
            contact.put("JTIDMC", firm.getString("JTMC"));
        }
        return contact;
    }

    private static JSONObject row(String dxlx, String czlx, long dataId, JSONObject obj) {
        JSONObject row = new JSONObject(true);
        row.put("DXLX", dxlx);
        row.put("CZLX", czlx);
        row.put("DATAID", dataId);
        if (obj != null) {
            row.put("obj", obj);
        }
        return row;
    }
}
