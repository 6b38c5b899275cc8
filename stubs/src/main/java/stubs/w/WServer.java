package stubs.w;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement of program W's back end (the real servers cannot be had here): one HTTP server on
 * 127.0.0.1 with a free port that keeps its own state, seeded from {@code stubs/w/seed.json}
 * (users, firms, departments, version) and from one {@code stubs/w/<part>.json} per part.
 * <p>
 * W posts its calls as forms (Interface, Method, Parameters = [{"name":value},...]) with a Bearer
 * token; each part registers its calls with {@link #rpc} (or a plain path with {@link #route}) in
 * {@link #start()}, one line a part. Handlers run one at a time (synchronized on the server), so
 * they may change the state freely. {@link #shared()} points W's configured hosts at the server
 * through the {@code env.*} system properties that W's PropertiesUtil reads.
 */
public class WServer {

    /** One RPC call of W: the form's Interface/Method/Parameters and the caller's account. */
    public static class Call {
        public String iface;
        public String method;
        public JSONArray params;
        public Map<String, String> form;
        /** The user (a seed.json "users" entry) of the Bearer token; null for open calls. */
        public JSONObject user;
        public HttpExchange exchange;

        /** The value of {"name":value} in Parameters, or of the form field name. */
        public String param(String name) {
            if (params != null) {
                for (Object o : params) {
                    if (o instanceof JSONObject && ((JSONObject) o).containsKey(name)) {
                        return ((JSONObject) o).getString(name);
                    }
                }
            }
            return form.get(name);
        }
    }

    /** Answers one call; the returned object is sent as JSON (a String as it is). */
    public interface Rpc {
        Object call(Call call) throws Exception;
    }

    private static WServer shared;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Rpc> rpcs = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Map<String, JSONObject> parts = new HashMap<>();
    /** access token -> {user: CHM, expires: millis}; refresh token -> CHM. */
    private final Map<String, JSONObject> accessTokens = new LinkedHashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();

    public WServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(executor);
        http.createContext("/", this::invoke);
    }

    /** Answers every request whose path starts with {@code pathPrefix}. */
    public WServer route(String pathPrefix, HttpHandler handler) {
        http.createContext(pathPrefix, exchange -> {
            synchronized (WServer.this) {
                handler.handle(exchange);
            }
        });
        return this;
    }

    /** Registers a call that needs a valid Bearer token. */
    public WServer rpc(String iface, String method, Rpc handler) {
        rpcs.put(iface + "#" + method, handler);
        return this;
    }

    /** Registers a call made before login (no token needed). */
    public WServer openRpc(String iface, String method, Rpc handler) {
        open.put(iface + "#" + method, true);
        return rpc(iface, method, handler);
    }

    /** Starts a server with every part's calls registered. */
    public static WServer start() throws IOException {
        WServer server = new WServer();
        // each part registers its calls here, one line a part
        CoreApi.register(server);
        ServerAgentApi.register(server);
        MeetingApi.register(server);
        VoipApi.register(server);
        WorkCircleApi.register(server);
        DingApi.register(server);
        AppApi.register(server);
        AttendanceApi.register(server);
        SignApi.register(server);
        MessageApi.register(server);
        PageApi.register(server);
        MmsApi.register(server);
        server.http.start();
        return server;
    }

    /**
     * The server of this JVM (class loader), started once; sets the {@code env.<key>} system
     * properties so that W's configured hosts point at it.
     */
    public static synchronized WServer shared() throws IOException {
        if (shared == null) {
            shared = start();
            String url = shared.url();
            for (String key : new String[]{"JTurl", "GRurl", "TestHost", "WCIHost", "RemindUrl"}) {
                System.setProperty("env." + key, url);
            }
            for (String key : new String[]{"JThost", "GRdhost", "JMeetingUrl", "WCHost", "NoticeTurl"}) {
                System.setProperty("env." + key, url + "/");
            }
            System.setProperty("env.mms_proxy_host", "127.0.0.1");
            System.setProperty("env.mms_proxy_port", String.valueOf(shared.port()));
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- state

    /** The core seed (users, firms, departments, version...). */
    public JSONObject seed() {
        return part("seed");
    }

    /** A part's own state, loaded once from {@code stubs/w/<name>.json} (empty when absent). */
    public synchronized JSONObject part(String name) {
        JSONObject data = parts.get(name);
        if (data == null) {
            try (InputStream in = WServer.class.getResourceAsStream(name + ".json")) {
                data = in == null ? new JSONObject() : JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            parts.put(name, data);
        }
        return data;
    }

    /** The seeded user with this phone number (CHM), or null. */
    public synchronized JSONObject user(String chm) {
        for (Object o : seed().getJSONArray("users")) {
            if (((JSONObject) o).getString("CHM").equals(chm)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The seeded user with this id, or null. */
    public synchronized JSONObject userById(long id) {
        for (Object o : seed().getJSONArray("users")) {
            if (((JSONObject) o).getLongValue("ID") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Issues a new OAuth token pair for the user (the shape W's TokenResponseEntity reads). */
    public synchronized JSONObject issueToken(JSONObject user) {
        int seconds = seed().getIntValue("tokenSeconds");
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        JSONObject entry = new JSONObject();
        entry.put("user", user.getString("CHM"));
        entry.put("expires", System.currentTimeMillis() + seconds * 1000L);
        accessTokens.put(access, entry);
        refreshTokens.put(refresh, user.getString("CHM"));
        JSONObject token = new JSONObject(true);
        token.put("access_token", access);
        token.put("token_type", "bearer");
        token.put("refresh_token", refresh);
        token.put("expires_in", seconds);
        token.put("scope", "read write");
        token.put("user_id", user.getString("ID"));
        return token;
    }

    /** The user of a refresh token, which is used up; null when unknown. */
    public synchronized JSONObject useRefreshToken(String refresh) {
        String chm = refreshTokens.remove(refresh);
        return chm == null ? null : user(chm);
    }

    /** Lets every access token run out (as time would). */
    public synchronized void expireAccessTokens() {
        for (JSONObject entry : accessTokens.values()) {
            entry.put("expires", 0L);
        }
    }

    /** Drops every token of the user, e.g. after a password change: the user must log in again. */
    public synchronized void revokeTokens(String chm) {
        accessTokens.values().removeIf(entry -> chm.equals(entry.getString("user")));
        refreshTokens.values().removeIf(chm::equals);
    }

    /** The user of a valid Bearer token, or null. */
    public synchronized JSONObject userOf(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        JSONObject entry = accessTokens.get(auth.substring(7).trim());
        if (entry == null || entry.getLongValue("expires") < System.currentTimeMillis()) {
            return null;
        }
        return user(entry.getString("user"));
    }

    // ---------------------------------------------------------------- answers

    /** W's answer envelope: {"ret":1,"result":{"retCode":..,"retMsg":..,"retData":..}}. */
    public static JSONObject ret(String retCode, String retMsg, Object retData) {
        JSONObject result = new JSONObject(true);
        result.put("retCode", retCode);
        result.put("retMsg", retMsg);
        result.put("retData", retData);
        JSONObject answer = new JSONObject(true);
        answer.put("ret", 1);
        answer.put("result", result);
        return answer;
    }

    public static JSONObject ok(Object retData) {
        return ret("1", "", retData);
    }

    public static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Parses an x-www-form-urlencoded body. NetUtil writes Interface=..&Method=..&Parameters=[..]
     * &Version=.. without encoding: such a raw JSON Parameters is taken as it is.
     */
    public static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        int raw = body.indexOf("Parameters=[");
        if (raw >= 0) {
            int end = body.lastIndexOf("&Version=");
            end = end > raw ? end : body.length();
            form.put("Parameters", body.substring(raw + 11, end));
            body = body.substring(0, raw) + body.substring(end);
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** AES/ECB/PKCS5 with the MD5 of the key, Base64: as W's network.AES. */
    public static String aesDecrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    /** Decrypts a body with each user's password and each verify code sent; "" when none fits. */
    private String decrypt(String body) {
        List<String> keys = new ArrayList<>();
        for (Object o : seed().getJSONArray("users")) {
            keys.add(((JSONObject) o).getString("PASSWORD"));
        }
        for (Object code : seed().getJSONObject("verifyCodes").values()) {
            keys.add(String.valueOf(code));
        }
        for (String key : keys) {
            try {
                String plain = aesDecrypt(body, key);
                if (plain.startsWith("Interface=")) {
                    return plain;
                }
            } catch (Exception e) {
                // not this key
            }
        }
        return "";
    }

    /** The RPC endpoint: every path without a route of its own. */
    private void invoke(HttpExchange exchange) throws IOException {
        synchronized (this) {
            try {
                Call call = new Call();
                call.exchange = exchange;
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                if (!body.startsWith("Interface=")) {
                    // NetUtil's AES_PWD / AES_AUTHCODE bodies: AES under a password or verify code
                    body = decrypt(body);
                }
                call.form = form(body);
                call.iface = call.form.get("Interface");
                call.method = call.form.get("Method");
                String params = call.form.get("Parameters");
                call.params = params == null || params.isEmpty() || "null".equals(params) ? new JSONArray() : JSON.parseArray(params);
                String key = call.iface + "#" + call.method;
                Rpc rpc = rpcs.get(key);
                if (rpc == null) {
                    send(exchange, 404, "");
                    return;
                }
                call.user = userOf(exchange);
                if (call.user == null && !open.containsKey(key)) {
                    // an unknown or expired token: W refreshes it and asks again
                    send(exchange, 401, "");
                    return;
                }
                Object answer = rpc.call(call);
                send(exchange, 200, answer instanceof String ? (String) answer : JSON.toJSONString(answer));
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "");
            }
        }
    }
}
