package stubs.w;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The daily sign-in's back end (part of {@link WServer}): W's HttpEqClient asks
 * {@code /signin/v1/signin} (GET: the caller's credit and the five users with most credit; POST:
 * sign in for today) and {@code /signin/v1/signin/exchange} (POST: credit for phone fee; GET: the
 * caller's exchanges), with a Bearer token; an unknown or run-out token answers 401
 * {@code invalid_token}. Credit is kept per user, seeded from {@code stubs/w/sign.json}, its
 * streaks ending yesterday; an exchange without a phone number is refused.
 */
public class SignApi {

    public static final String SIGNIN = "/signin/v1/signin";
    public static final String EXCHANGE = SIGNIN + "/exchange";

    private final WServer server;

    private SignApi(WServer server) {
        this.server = server;
    }

    static void register(WServer server) {
        SignApi api = new SignApi(server);
        for (Object seeded : server.part("sign").getJSONObject("users").values()) {
            ((JSONObject) seeded).put("lastSigninDate", LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        server.route(EXCHANGE, api::exchange);
        server.route(SIGNIN, api::signin);
    }

    /** The user's credit record, made empty on first use. */
    private JSONObject record(JSONObject user) {
        JSONObject users = server.part("sign").getJSONObject("users");
        JSONObject record = users.getJSONObject(user.getString("CHM"));
        if (record == null) {
            record = new JSONObject(true);
            for (String key : new String[]{"totalCredit", "leftCredit", "creditForFee", "feeGot", "continuedSigninTimes", "lastSigninDate"}) {
                record.put(key, 0);
            }
            users.put(user.getString("CHM"), record);
        }
        if (!record.containsKey("exchanges")) {
            record.put("exchanges", new JSONArray());
        }
        return record;
    }

    private static LocalDate day(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The caller, or null after answering 401. */
    private JSONObject caller(HttpExchange exchange) throws IOException {
        JSONObject user = server.userOf(exchange);
        if (user == null) {
            fail(exchange, 401, "invalid_token", "登录已过期");
        }
        return user;
    }

    private static void fail(HttpExchange exchange, int status, String error, String description) throws IOException {
        JSONObject body = new JSONObject(true);
        body.put("error", error);
        body.put("error_description", description);
        WServer.send(exchange, status, body.toJSONString());
    }

    private void signin(HttpExchange exchange) throws IOException {
        JSONObject user = caller(exchange);
        if (user == null) {
            return;
        }
        JSONObject record = record(user);
        LocalDate today = LocalDate.now();
        LocalDate last = day(record.getLongValue("lastSigninDate"));
        if ("POST".equals(exchange.getRequestMethod())) {
            exchange.getRequestBody().close();
            if (last.equals(today)) {
                fail(exchange, 400, "signed", "今天已经签到过了");
                return;
            }
            int credit = server.part("sign").getIntValue("creditPerSignin");
            record.put("continuedSigninTimes", last.plusDays(1).equals(today) ? record.getIntValue("continuedSigninTimes") + 1 : 1);
            record.put("lastSigninDate", System.currentTimeMillis());
            record.put("lastSigninCredit", credit);
            record.put("totalCredit", record.getIntValue("totalCredit") + credit);
            record.put("leftCredit", record.getIntValue("leftCredit") + credit);
            WServer.send(exchange, 200, "{}");
            return;
        }
        JSONObject signin = new JSONObject(true);
        signin.putAll(record);
        signin.remove("exchanges");
        signin.put("isToday", last.equals(today) ? 1 : 0);
        signin.put("user_id", user.getString("ID"));
        List<JSONObject> ranking = new ArrayList<>();
        for (Map.Entry<String, Object> e : server.part("sign").getJSONObject("users").entrySet()) {
            JSONObject top = new JSONObject(true);
            top.put("phone", e.getKey());
            top.put("credit", ((JSONObject) e.getValue()).getIntValue("totalCredit"));
            ranking.add(top);
        }
        ranking.sort((a, b) -> b.getIntValue("credit") - a.getIntValue("credit"));
        JSONObject answer = new JSONObject(true);
        answer.put("signin", signin);
        answer.put("top5", ranking.subList(0, Math.min(5, ranking.size())));
        WServer.send(exchange, 200, answer.toJSONString());
    }

    private void exchange(HttpExchange exchange) throws IOException {
        JSONObject user = caller(exchange);
        if (user == null) {
            return;
        }
        JSONObject record = record(user);
        if (!"POST".equals(exchange.getRequestMethod())) {
            JSONObject answer = new JSONObject(true);
            answer.put("exchange_list", record.getJSONArray("exchanges"));
            WServer.send(exchange, 200, answer.toJSONString());
            return;
        }
        Map<String, String> form = WServer.form(new String(WServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        int perFee = server.part("sign").getIntValue("creditPerFee");
        int credit;
        try {
            credit = Integer.parseInt(form.get("credit"));
        } catch (NumberFormatException e) {
            credit = 0;
        }
        JSONObject answer = new JSONObject(true);
        if (form.get("phone") == null || form.get("phone").isEmpty()) {
            answer.put("status", "0");
            answer.put("message", "请填写充值号码");
        } else if (credit <= 0 || credit % perFee != 0 || credit > record.getIntValue("leftCredit")) {
            answer.put("status", "0");
            answer.put("message", credit > record.getIntValue("leftCredit") ? "积分不足" : "兑换积分须为" + perFee + "的倍数");
        } else {
            record.put("leftCredit", record.getIntValue("leftCredit") - credit);
            record.put("creditForFee", record.getIntValue("creditForFee") + credit);
            record.put("feeGot", record.getIntValue("feeGot") + credit / perFee);
            JSONObject item = new JSONObject(true);
            item.put("exchangeTime", System.currentTimeMillis());
            item.put("creditCost", credit);
            item.put("phone", form.get("phone"));
            record.getJSONArray("exchanges").add(0, item);
            answer.put("status", "1");
            answer.put("message", "兑换成功");
        }
        WServer.send(exchange, 200, answer.toJSONString());
    }
}
