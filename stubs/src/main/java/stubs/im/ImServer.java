package stubs.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement of the IM server that W's IM SDK (com.littlec.sdk, not served) talks to: accounts,
 * single and group chat, group operations with group events, history, read receipts and files.
 * Plain TCP on 127.0.0.1 with a free port, one JSON object a line (see the SDK replacement's
 * CMConnection); files that messages carry are served over HTTP from {@link #fileUrl}. The W
 * client reaches it through the system property littlec.server = {@link #address()}.
 */
public class ImServer {

    static class Account {
        String password;
        String nick;
        Session session;
        final List<JSONObject> offline = new ArrayList<>();
        final Map<String, Long> acks = new LinkedHashMap<>();
        final List<String> muted = new ArrayList<>();
    }

    static class Group {
        String id;
        String name;
        String owner;
        final Map<String, String> members = new LinkedHashMap<>();
    }

    class Session extends Thread {
        final Socket socket;
        final Writer out;
        String user;
        boolean online;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
            setDaemon(true);
        }

        @Override
        public void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = in.readLine()) != null) {
                    JSONObject request = JSON.parseObject(line);
                    JSONObject answer = new JSONObject();
                    answer.put("re", request.getInteger("id"));
                    synchronized (ImServer.this) {
                        try {
                            handle(this, request, answer);
                            answer.put("ok", true);
                        } catch (IllegalStateException e) {
                            answer.put("ok", false);
                            answer.put("error", e.getMessage());
                        }
                        send(answer);
                    }
                }
            } catch (IOException ignored) {
                // the client went away
            }
            synchronized (ImServer.this) {
                Account account = user == null ? null : accounts.get(user);
                if (account != null && account.session == this) {
                    account.session = null;
                }
            }
            close();
        }

        void send(JSONObject json) {
            try {
                out.write(json.toJSONString() + "\n");
                out.flush();
            } catch (IOException ignored) {
                // the reading side notices
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The servers of this class loader that run, by address. */
    private static final Map<String, ImServer> running = new ConcurrentHashMap<>();

    private final ServerSocket serverSocket;
    private final HttpServer http;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<JSONObject> log = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long guid = 1000;
    private int groupCount;

    public ImServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        serverSocket = new ServerSocket(0, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/files/", exchange -> {
            byte[] bytes;
            synchronized (ImServer.this) {
                bytes = files.get(exchange.getRequestURI().getPath());
            }
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            if (bytes != null) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(bytes);
                }
            }
            exchange.close();
        });
    }

    /** Starts a server whose accounts are W's users of the back end's seed (stubs/w/seed.json). */
    public static ImServer start() throws IOException {
        ImServer server = new ImServer();
        try (InputStream seed = ImServer.class.getResourceAsStream("/stubs/w/seed.json")) {
            if (seed != null) {
                JSONArray users = JSON.parseObject(new String(seed.readAllBytes(), StandardCharsets.UTF_8))
                        .getJSONArray("users");
                for (int i = 0; i < users.size(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    server.addAccount(user.getString("CHM"), user.getString("PASSWORD"), user.getString("XM"));
                }
            }
        }
        // the secretary service of W's SECRETARY setting takes users' messages; nobody logs in as it
        server.addAccount("18800010086", UUID.randomUUID().toString(), "短码小秘书");
        server.http.start();
        running.put(server.address(), server);
        Thread acceptor = new Thread(() -> {
            while (!server.serverSocket.isClosed()) {
                try {
                    server.new Session(server.serverSocket.accept()).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    /** host:port for the client's littlec.server setting. */
    public String address() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    public String fileUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/";
    }

    /** The running server that W's setting littlec.server points at (the back end pushes through it), or null. */
    public static ImServer running() {
        return running.get(System.getProperty("littlec.server", ""));
    }

    public void stop() {
        running.remove(address());
        http.stop(0);
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Account account : accounts.values()) {
                if (account.session != null) {
                    account.session.close();
                }
            }
        }
    }

    public synchronized void addAccount(String user, String password, String nick) {
        Account account = new Account();
        account.password = password;
        account.nick = nick;
        accounts.put(user, account);
    }

    /** Deletes the account; a logged-in client hears that it is gone. */
    public synchronized void removeAccount(String user) {
        Account account = accounts.remove(user);
        if (account != null && account.session != null) {
            JSONObject push = new JSONObject();
            push.put("push", "destroyed");
            account.session.send(push);
        }
    }

    /** Creates a group of owner and members (as the back end does for the app); members hear it. */
    public synchronized String createGroup(String owner, String name, String... members) {
        Group group = new Group();
        group.id = "group" + (++groupCount);
        group.name = name;
        group.owner = owner;
        group.members.put(owner, nick(owner));
        for (String member : members) {
            group.members.put(member, nick(member));
        }
        groups.put(group.id, group);
        JSONObject event = groupEvent(owner, group, "create");
        event.put("group", toJson(group, owner));
        broadcast(group, event, owner);
        return group.id;
    }

    /** Pushes a system message (type, title, content) to user from the server's system sender. */
    public synchronized void sendSystem(String user, String type, String title, String content) {
        JSONObject push = new JSONObject();
        push.put("push", "system");
        push.put("from", "system@littlec");
        push.put("type", type);
        push.put("title", title);
        push.put("content", content);
        push.put("time", System.currentTimeMillis());
        push.put("packetId", "sys" + (++guid));
        deliver(user, push);
    }

    /** Names of the members of the group, in joining order (for tests and the back end). */
    public synchronized List<String> members(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? null : new ArrayList<>(group.members.keySet());
    }

    private String nick(String user) {
        Account account = accounts.get(user);
        return account == null || account.nick == null ? user : account.nick;
    }

    private static JSONObject member(String id, String nick) {
        JSONObject json = new JSONObject();
        json.put("memberId", id);
        json.put("memberNick", nick);
        return json;
    }

    private JSONObject toJson(Group group, String user) {
        JSONObject json = new JSONObject();
        json.put("groupId", group.id);
        json.put("groupName", group.name);
        json.put("owner", group.owner);
        json.put("maxNumbers", 500);
        Account account = accounts.get(user);
        json.put("mute", account != null && account.muted.contains(group.id));
        JSONArray members = new JSONArray();
        for (Map.Entry<String, String> e : group.members.entrySet()) {
            members.add(member(e.getKey(), e.getValue()));
        }
        json.put("members", members);
        return json;
    }

    private JSONObject groupEvent(String from, Group group, String event) {
        JSONObject m = new JSONObject();
        m.put("chatType", 1);
        m.put("from", from);
        m.put("fromNick", group.members.containsKey(from) ? group.members.get(from) : nick(from));
        m.put("to", group.id);
        m.put("groupId", group.id);
        m.put("event", event);
        return m;
    }

    /** Logs m with a new guid and time and pushes it to each member but the one left out. */
    private void broadcast(Group group, JSONObject m, String leftOut) {
        stamp(m);
        for (String member : group.members.keySet()) {
            if (!member.equals(leftOut)) {
                deliver(member, push(m));
            }
        }
    }

    private void stamp(JSONObject m) {
        m.put("guid", ++guid);
        m.put("time", System.currentTimeMillis());
        log.add(m);
    }

    private static JSONObject push(JSONObject m) {
        JSONObject push = new JSONObject();
        push.put("push", "msg");
        push.put("m", m);
        return push;
    }

    /** Sends the push now when user is online, else keeps it for the next login. */
    private void deliver(String user, JSONObject push) {
        Account account = accounts.get(user);
        if (account == null) {
            return;
        }
        if (account.session != null && account.session.online) {
            account.session.send(push);
        } else {
            account.offline.add(push);
        }
    }

    private Group group(String id, String user) {
        Group group = groups.get(id);
        if (group == null || !group.members.containsKey(user)) {
            throw new IllegalStateException("not a member of " + id);
        }
        return group;
    }

    private void handle(Session session, JSONObject request, JSONObject answer) {
        String op = request.getString("op");
        if ("login".equals(op)) {
            login(session, request.getString("user"), request.getString("password"));
            return;
        }
        String me = session.user;
        if (me == null || !accounts.containsKey(me)) {
            throw new IllegalStateException("not logged in");
        }
        Account account = accounts.get(me);
        String groupId = request.getString("groupId");
        switch (op) {
            case "online":
                session.online = true;
                online(session, account);
                break;
            case "logout":
                account.session = null;
                session.user = null;
                break;
            case "send":
                send(me, request.getJSONObject("m"), request.getString("data"), answer);
                break;
            case "ack": {
                String to = request.getString("to");
                Account other = accounts.get(to);
                if (other == null) {
                    throw new IllegalStateException("no account " + to);
                }
                long read = request.getLongValue("guid");
                other.acks.put(me, read);
                JSONObject push = new JSONObject();
                push.put("push", "ack");
                push.put("from", me);
                push.put("guid", read);
                if (other.session != null && other.session.online) {
                    other.session.send(push);
                }
                break;
            }
            case "acks":
                answer.put("acks", new JSONObject(new LinkedHashMap<>(account.acks)));
                account.acks.clear();
                break;
            case "history":
                answer.put("messages", history(me, request));
                break;
            case "contact":
                if (!accounts.containsKey(request.getString("user"))) {
                    throw new IllegalStateException("no account " + request.getString("user"));
                }
                answer.put("name", nick(request.getString("user")));
                break;
            case "deleteContact": {
                JSONObject push = new JSONObject();
                push.put("push", "contact");
                push.put("event", "deleted");
                push.put("from", me);
                deliver(request.getString("user"), push);
                break;
            }
            case "mute": {
                String target = request.getString("target");
                account.muted.remove(target);
                if (request.getBooleanValue("mute")) {
                    account.muted.add(target);
                }
                break;
            }
            case "groups": {
                JSONArray list = new JSONArray();
                for (Group group : groups.values()) {
                    if (group.members.containsKey(me)) {
                        list.add(toJson(group, me));
                    }
                }
                answer.put("groups", list);
                break;
            }
            case "group":
                answer.put("group", toJson(group(groupId, me), me));
                break;
            case "create": {
                List<String> members = new ArrayList<>();
                for (Object o : request.getJSONArray("members")) {
                    String id = ((JSONObject) o).getString("memberId");
                    if (accounts.containsKey(id) && !id.equals(me)) {
                        members.add(id);
                    }
                }
                String id = createGroup(me, request.getString("name"), members.toArray(new String[0]));
                answer.put("group", toJson(groups.get(id), me));
                break;
            }
            case "rename": {
                Group group = group(groupId, me);
                group.name = request.getString("name");
                JSONObject m = groupEvent(me, group, "name");
                m.put("name", group.name);
                broadcast(group, m, me);
                break;
            }
            case "nick": {
                Group group = group(groupId, me);
                group.members.put(me, request.getString("name"));
                JSONObject m = groupEvent(me, group, "nick");
                m.put("name", request.getString("name"));
                broadcast(group, m, me);
                break;
            }
            case "invite": {
                Group group = group(groupId, me);
                JSONArray added = new JSONArray();
                for (Object o : request.getJSONArray("members")) {
                    JSONObject member = (JSONObject) o;
                    String id = member.getString("memberId");
                    if (accounts.containsKey(id) && !group.members.containsKey(id)) {
                        String nick = member.getString("memberNick");
                        group.members.put(id, nick == null ? nick(id) : nick);
                        added.add(member(id, group.members.get(id)));
                    }
                }
                JSONObject m = groupEvent(me, group, "add");
                m.put("members", added);
                broadcast(group, m, me);
                answer.put("members", added);
                break;
            }
            case "kick": {
                Group group = owned(groupId, me);
                String member = request.getString("member");
                if (!group.members.containsKey(member)) {
                    throw new IllegalStateException(member + " is not in " + groupId);
                }
                JSONObject m = groupEvent(me, group, "kick");
                m.put("member", member(member, group.members.get(member)));
                broadcast(group, m, me);
                group.members.remove(member);
                break;
            }
            case "exit": {
                Group group = group(groupId, me);
                group.members.remove(me);
                if (me.equals(group.owner) && !group.members.isEmpty()) {
                    group.owner = group.members.keySet().iterator().next();
                }
                broadcast(group, groupEvent(me, group, "exit"), me);
                break;
            }
            case "transfer": {
                Group group = owned(groupId, me);
                String member = request.getString("member");
                if (!group.members.containsKey(member)) {
                    throw new IllegalStateException(member + " is not in " + groupId);
                }
                group.owner = member;
                JSONObject m = groupEvent(me, group, "owner");
                m.put("member", member(member, group.members.get(member)));
                broadcast(group, m, me);
                break;
            }
            case "destroy": {
                Group group = owned(groupId, me);
                broadcast(group, groupEvent(me, group, "destroy"), me);
                groups.remove(groupId);
                break;
            }
            default:
                throw new IllegalStateException("unknown op " + op);
        }
    }

    private Group owned(String groupId, String me) {
        Group group = group(groupId, me);
        if (!me.equals(group.owner)) {
            throw new IllegalStateException("only the owner may do that");
        }
        return group;
    }

    /** A second login of the same account takes over: the first client hears a conflict. */
    private void login(Session session, String user, String password) {
        Account account = accounts.get(user);
        if (account == null || !account.password.equals(password)) {
            throw new IllegalStateException("wrong user name or password");
        }
        Session old = account.session;
        if (old != null && old != session) {
            JSONObject push = new JSONObject();
            push.put("push", "conflict");
            old.send(push);
            old.user = null;
        }
        account.session = session;
        session.user = user;
    }

    /** Hands over what came while away: per conversation the newest message and the count. */
    private void online(Session session, Account account) {
        Map<String, JSONObject> newest = new LinkedHashMap<>();
        Map<String, Integer> counts = new HashMap<>();
        for (JSONObject push : account.offline) {
            if (!"msg".equals(push.getString("push"))) {
                session.send(push);
                continue;
            }
            JSONObject m = push.getJSONObject("m");
            String key = m.getString("groupId") != null ? m.getString("groupId") : m.getString("from");
            newest.put(key, m);
            counts.merge(key, 1, Integer::sum);
        }
        account.offline.clear();
        for (Map.Entry<String, JSONObject> e : newest.entrySet()) {
            JSONObject pull = new JSONObject();
            pull.put("push", "pull");
            pull.put("m", e.getValue());
            pull.put("count", counts.get(e.getKey()));
            session.send(pull);
        }
    }

    private void send(String me, JSONObject m, String data, JSONObject answer) {
        int chatType = m.getIntValue("chatType");
        String to = m.getString("to");
        Group group = null;
        if (chatType == 1) {
            group = group(to, me);
            m.put("groupId", to);
        } else if (!accounts.containsKey(to)) {
            throw new IllegalStateException("no account " + to);
        }
        if (data != null) {
            JSONObject body = m.getJSONObject("body");
            String name = body.getString("fileName");
            String path = "/files/" + (guid + 1) + "/" + (name == null ? "file" : name);
            files.put(path, Base64.getDecoder().decode(data));
            String url = fileUrl() + (guid + 1) + "/" + URLEncoder.encode(name == null ? "file" : name, StandardCharsets.UTF_8).replace("+", "%20");
            body.put("originalUri", url);
            answer.put("url", url);
        }
        m.put("from", me);
        m.put("fromNick", group != null ? group.members.get(me) : nick(me));
        if (group != null) {
            broadcast(group, m, me);
        } else {
            stamp(m);
            deliver(to, push(m));
        }
        answer.put("from", me);
        answer.put("guid", m.getLongValue("guid"));
        answer.put("time", m.getLongValue("time"));
    }

    /** Messages with the peer (or in the group) older than "before", at most "count". */
    private JSONArray history(String me, JSONObject request) {
        String peer = request.getString("peer");
        boolean isGroup = request.getBooleanValue("group");
        long before = request.getLongValue("before");
        int count = request.getIntValue("count");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : log) {
            boolean match = isGroup ? peer.equals(m.getString("groupId"))
                    : m.getString("groupId") == null
                    && (me.equals(m.getString("from")) && peer.equals(m.getString("to"))
                    || peer.equals(m.getString("from")) && me.equals(m.getString("to")));
            if (match && (before <= 0 || m.getLongValue("guid") < before)) {
                found.add(m);
            }
        }
        List<JSONObject> page = found.subList(Math.max(0, found.size() - Math.max(count, 0)), found.size());
        JSONArray result = new JSONArray();
        if (request.getBooleanValue("inverse")) {
            for (int i = page.size() - 1; i >= 0; i--) {
                result.add(page.get(i));
            }
        } else {
            result.addAll(page);
        }
        return result;
    }
}
