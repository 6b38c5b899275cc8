package com.belrebex.protocol;

import com.belrebex.core.exception.AceException;
import com.belrebex.core.exception.NetworkConnectionException;
import com.belrebex.uban.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one transport of the protocol clients: a call is a JSON POST of its arguments to
 * {server}/protocol/{service}/{method}; the answer is {"code": n, "out": [...]}, the values of
 * the call's out-parameters in order. The server is Q's configured base address,
 * AppConfig.BASE_URL.
 */
public abstract class ProtocolClient {
    /** The code of a call whose server could not be reached or gave no readable answer. */
    public static final int NETWORK_ERROR = -1;

    private static final Gson GSON = new Gson();
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool();

    private static volatile String user;

    private final String service;

    protected ProtocolClient(String service) {
        this.service = service;
    }

    /** The logged-in user on whose behalf the calls are made (sent with each call). */
    public static void setUser(String uid) {
        user = uid;
    }

    protected static String serverUrl() {
        String url = AppConfig.BASE_URL;
        return url.endsWith("/") ? url : url + "/";
    }

    /** Sends one call and waits for its answer. */
    protected Reply request(String method, Object... args) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl() + "protocol/" + service + "/" + method).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (user != null) {
                conn.setRequestProperty("X-Uid", user);
            }
            try (OutputStream os = conn.getOutputStream()) {
                os.write(GSON.toJson(args).getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != 200) {
                return new Reply(NETWORK_ERROR, new JsonArray());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            }
            JsonObject answer = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
            JsonArray out = answer.has("out") ? answer.getAsJsonArray("out") : new JsonArray();
            return new Reply(answer.get("code").getAsInt(), out);
        } catch (Exception e) {
            return new Reply(NETWORK_ERROR, new JsonArray());
        }
    }

    /** The reply of a call that succeeded; else a NetworkConnectionException (unreachable) or an AceException with its code. */
    protected static Reply check(Reply r) throws Exception {
        if (r.code == NETWORK_ERROR) {
            throw new NetworkConnectionException();
        }
        if (r.code != 0) {
            throw new AceException(r.code);
        }
        return r;
    }

    /** Runs an async_ call off the caller's thread; its callback answers from there. */
    protected void async(Runnable call) {
        ASYNC.execute(call);
    }

    /** The answer of one call. */
    protected static class Reply {
        public final int code;
        private final JsonArray out;

        Reply(int code, JsonArray out) {
            this.code = code;
            this.out = out;
        }

        /** The i-th out value, or null when the answer has none. */
        public <T> T get(int i, Type type) {
            if (i >= out.size() || out.get(i).isJsonNull()) {
                return null;
            }
            return GSON.fromJson(out.get(i), type);
        }

        /** Copies the i-th out value into the caller's holder, list, map or struct. */
        @SuppressWarnings("unchecked")
        public Reply fill(int i, Object target, Type type) {
            if (target != null && i < out.size() && !out.get(i).isJsonObject() && !out.get(i).isJsonNull()) {
                try {
                    // a holder: the plain value goes into its value field
                    Field field = target.getClass().getField("value");
                    field.set(target, GSON.fromJson(out.get(i), field.getType()));
                    return this;
                } catch (NoSuchFieldException | IllegalAccessException ignored) {
                }
            }
            Object value = get(i, type == null ? target.getClass() : type);
            if (value == null || target == null) {
                return this;
            }
            if (target instanceof Collection) {
                ((Collection<Object>) target).clear();
                ((Collection<Object>) target).addAll((Collection<Object>) value);
            } else if (target instanceof Map) {
                ((Map<Object, Object>) target).clear();
                ((Map<Object, Object>) target).putAll((Map<Object, Object>) value);
            } else {
                for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(f.getModifiers())) {
                            try {
                                f.setAccessible(true);
                                f.set(target, f.get(value));
                            } catch (IllegalAccessException ignored) {
                            }
                        }
                    }
                }
            }
            return this;
        }
    }
}
