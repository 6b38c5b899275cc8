package stubs.q;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement of program Q's back end (the real servers cannot be had here): one HTTP server on
 * 127.0.0.1 with a free port. Under /protocol/{service}/{method} it answers the calls of Q's
 * protocol clients (arguments: a JSON array; answer: {"code", "out"}) from its own state, seeded
 * from stubs/q/seed.json. Q reaches it through the setting q.base.url = {@link #url()}.
 */
public class QServer {
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    final QState state;
    /** The enterprise service's calls. */
    public final EnterpriseApi enterprise = new EnterpriseApi();
    /** The workbench's schedule items and teams. */
    public final WorkbenchApi workbench;
    /** The invoice titles. */
    public final InvoiceApi invoice;
    /** The tasks and their comments. */
    public final TaskApi task;
    /** The video meetings (under /meeting/ and /message/, the video meeting service's paths). */
    public final VideoMeetApi videoMeet;
    /** The meeting rooms and their bookings. */
    public final MeetingRoomApi meetingRoom;
    /** The cloud disk's files and their contents. */
    public final DiskApi disk;
    /** The work tab's calls. */
    public final WorkApi work;

    public QServer() throws IOException {
        state = QState.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(executor);
        http.createContext("/protocol/", this::protocol);
        http.createContext("/protocol/cmmchotactive/", enterprise);
        disk = new DiskApi(state);
        http.createContext("/protocol/disk/", disk);
        http.createContext("/disk/file/", disk::file);
        workbench = new WorkbenchApi(state);
        http.createContext("/protocol/workbench/", workbench);
        invoice = new InvoiceApi(state);
        http.createContext("/protocol/invoice/", invoice);
        task = new TaskApi(state);
        http.createContext("/protocol/task/", task);
        http.createContext("/protocol/comment/", task);
        meetingRoom = new MeetingRoomApi(state);
        http.createContext("/protocol/meetingroom/", meetingRoom);
        videoMeet = new VideoMeetApi(state);
        http.createContext("/meeting/", videoMeet);
        http.createContext("/message/", videoMeet);
        work = new WorkApi(state, task);
        http.createContext("/protocol/work/", work);
        http.createContext("/approve/detail", work::approvePage);
        http.createContext("/sfs/avatar", this::avatar);
    }

    /** Answers every request whose path starts with {@code pathPrefix}. */
    public QServer route(String pathPrefix, HttpHandler handler) {
        http.createContext(pathPrefix, handler);
        return this;
    }

    /** The users' avatars, by uid: a POST stores one, a GET answers it. */
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    private void avatar(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String uid = query == null ? "" : query.replace("uid=", "");
        byte[] body = "POST".equals(ex.getRequestMethod()) ? null : avatars.get(uid);
        if ("POST".equals(ex.getRequestMethod())) {
            avatars.put(uid, ex.getRequestBody().readAllBytes());
        }
        ex.sendResponseHeaders(body == null && !"POST".equals(ex.getRequestMethod()) ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    /** Whether the user has uploaded an avatar. */
    public boolean hasAvatar(String uid) {
        return avatars.containsKey(uid);
    }

    public static QServer start() throws IOException {
        QServer server = new QServer();
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The server's state, for the administration that the real back end does elsewhere. */
    public QState state() {
        return state;
    }

    private void protocol(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");
        String call = path[path.length - 2] + "/" + path[path.length - 1];
        JSONArray args = JSON.parseArray(read(ex.getRequestBody()));
        String uid = ex.getRequestHeaders().getFirst("X-Uid");
        List<Object> out = new ArrayList<>();
        int code;
        synchronized (state) {
            try {
                code = state.call(call, uid, args == null ? new JSONArray() : args, out);
            } catch (UnsupportedOperationException e) {
                code = 404;
            }
        }
        answer(ex, code, out);
    }

    /** Sends a protocol call's answer: {"code", "out"} as JSON. */
    static void answer(HttpExchange ex, int code, List<Object> out) throws IOException {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("out", out);
        byte[] body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    static List<Object> list(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
