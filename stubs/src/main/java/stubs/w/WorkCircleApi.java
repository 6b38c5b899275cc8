package stubs.w;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement of W's back end: the work circle ({@code /ecircle_sc/service/moment/*.json}:
 * timelines, likes, comments, notifications, publish, delete), the image host's batch upload and
 * the group host's head-picture upload, kept in memory and seeded from workcircle.json. Users are
 * the seed's users (uid = ID, gid = JTID).
 */
public class WorkCircleApi {
    static final String MOMENT = "/ecircle_sc/service/moment/";
    static final String UPLOAD = "/rest/uploadservices/";
    static final int OK = 1, MOMENT_GONE = 1006, COMMENT_GONE = 1007, LIKE_GONE = 1008, LIKE_EXISTS = 1009, BAD_PARAMETER = 1005;
    static final int COMMENT_FOR_MY_MOMENT = 1, COMMENT_FOR_COMMENT_IN_MY_MOMENT = 2, COMMENT_FOR_MY_COMMENT = 3, LIKE_FOR_MY_MOMENT = 4;

    private final WServer server;
    private long nextId = 1;
    /** moment id -> moment (content, img, create_time, uid, gid, likes, comments), newest last. */
    private final Map<String, JSONObject> moments = new LinkedHashMap<>();
    /** user id ("uid_gid") -> that user's notifications, oldest first, each with a "read" flag. */
    private final Map<String, List<JSONObject>> notifications = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    WorkCircleApi(WServer server) {
        this.server = server;
        for (Object o : server.part("workcircle").getJSONArray("moments")) {
            JSONObject seed = (JSONObject) o;
            JSONObject user = server.userById(seed.getLongValue("uid"));
            add(seed.getString("uid"), user == null ? "1" : user.getString("JTID"), seed.getString("content"), "[]", seed.getString("create_time"));
        }
    }

    public static void register(WServer server) {
        WorkCircleApi api = new WorkCircleApi(server);
        server.route(MOMENT, api::moment);
        server.route(UPLOAD, api::upload);
        // the group host answers the picture's path under itself, which W shows under its /zqgzt
        server.route("/zqgzt/file/mobilefileUpload", exchange -> api.headUpload(exchange, server.url()));
        server.route("/zqgzt" + UPLOAD + "file/", api::upload);
        // the ding host (W's RemindUrl) answers the picture's path under itself
        server.route("/file/mobilefileUpload", exchange -> api.headUpload(exchange, server.url()));
    }

    // ------------------------------------------------------------------ HTTP

    private void moment(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".json", "");
        Map<String, String> q = WServer.form(exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            q.putAll(WServer.form(new String(WServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        String me = q.get("uid") + "_" + q.get("gid");
        JSONObject answer;
        switch (name) {
            case "get_public_timeline": answer = timeline(me, null, q); break;
            case "get_user_timeline": answer = timeline(me, q.get("blogger"), q); break;
            case "get_user_photo": answer = photos(q.get("blogger"), q.get("count")); break;
            case "get_like": answer = likers(q.get("moment_id")); break;
            case "get_comment": answer = comments(q.get("moment_id")); break;
            case "get_notify": answer = notify(me, "0".equals(q.get("unread")), q); break;
            case "get_unread_num": answer = unread(me); break;
            case "like": answer = like(me, q.get("moment_id"), "1".equals(q.get("like"))); break;
            case "create_comment": answer = comment(me, q.get("moment_id"), q.get("father_id"), q.get("content")); break;
            case "delete_comment": answer = deleteComment(me, q.get("moment_id"), q.get("comment_id")); break;
            case "create_moment": answer = publish(me, q.get("content"), q.get("img")); break;
            case "delete_moment": answer = deleteMoment(me, q.get("moment_id")); break;
            default: WServer.send(exchange, 404, ""); return;
        }
        WServer.send(exchange, 200, answer.toJSONString());
    }

    /** Batch upload (multipart/form-data, one part a picture) and the pictures it stored. */
    private void upload(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/zqgzt", "");
        if (path.startsWith(UPLOAD + "file/")) {
            byte[] bytes = images.get(path.substring((UPLOAD + "file/").length()));
            if (bytes == null) {
                WServer.send(exchange, 404, "");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "image/*");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        JSONArray list = store(exchange);
        JSONObject answer = new JSONObject(true);
        answer.put("list", list);
        WServer.send(exchange, list.isEmpty() ? 400 : 200, answer.toJSONString());
    }

    /** The head-picture upload on the group host: W's answer envelope with the picture's address, less host. */
    private void headUpload(HttpExchange exchange, String host) throws IOException {
        JSONArray list = store(exchange);
        JSONObject data = new JSONObject(true);
        data.put("FILE_KEY_URL", list.isEmpty() ? "" : list.getJSONObject(0).getString("real_link").substring(host.length()));
        WServer.send(exchange, 200, (list.isEmpty() ? WServer.ret("0", "no file", null) : WServer.ok(data)).toJSONString());
    }

    /** Keeps each file part of a multipart/form-data body; one {small_link, real_link} a file. */
    private JSONArray store(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JSONArray list = new JSONArray();
        if (type != null && type.contains("boundary=")) {
            String body = new String(WServer.readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(boundary)) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0 || !part.substring(0, end).contains("filename=\"")) continue;
                String head = part.substring(0, end);
                String filename = head.substring(head.indexOf("filename=\"") + 10);
                filename = filename.substring(0, filename.indexOf('"'));
                String data = part.substring(end + 4, part.length() - 2);
                String key = (nextId++) + "_" + URLDecoder.decode(filename, "UTF-8");
                images.put(key, data.getBytes(StandardCharsets.ISO_8859_1));
                String link = server.url() + UPLOAD + "file/" + key;
                JSONObject image = new JSONObject(true);
                image.put("small_link", link);
                image.put("real_link", link);
                list.add(image);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ state

    private JSONObject add(String uid, String gid, String content, String img, String time) {
        JSONObject m = new JSONObject(true);
        m.put("moment_id", String.valueOf(nextId++));
        m.put("owner", uid + "_" + gid);
        m.put("content", content == null ? "" : content);
        m.put("img", img == null || img.isEmpty() ? "[]" : img);
        m.put("create_time", time);
        m.put("likes", new JSONArray());
        m.put("comments", new JSONArray());
        moments.put(m.getString("moment_id"), m);
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONObject result(int code) {
        JSONObject r = new JSONObject(true);
        r.put("result", code);
        return r;
    }

    /** The user as W's UserInfo: id, uid, gid, name, phone (CHM), avatar, orgname. */
    private JSONObject userinfo(String id) {
        String uid = id.substring(0, id.indexOf('_'));
        String gid = id.substring(id.indexOf('_') + 1);
        JSONObject info = new JSONObject(true);
        info.put("id", id);
        info.put("uid", uid);
        info.put("gid", gid);
        JSONObject user = uid.matches("\\d+") ? server.userById(Long.parseLong(uid)) : null;
        info.put("name", user == null ? uid : user.getString("XM"));
        info.put("phone", user == null ? "" : user.getString("CHM"));
        info.put("avatar", user == null ? "" : user.getString("IMG_URL"));
        String org = "";
        JSONArray firms = server.seed().getJSONArray("firms");
        for (int i = 0; firms != null && i < firms.size(); i++) {
            if (firms.getJSONObject(i).getString("JTID").equals(gid)) org = firms.getJSONObject(i).getString("JTMC");
        }
        info.put("orgname", org);
        return info;
    }

    private JSONObject likeView(JSONObject like) {
        JSONObject l = new JSONObject(true);
        l.put("like_id", like.getString("like_id"));
        l.put("create_time", like.getString("create_time"));
        l.put("userinfo", userinfo(like.getString("owner")));
        return l;
    }

    private JSONObject commentView(JSONObject moment, JSONObject c) {
        JSONObject v = new JSONObject(true);
        v.put("comment_id", c.getString("comment_id"));
        v.put("content", c.getString("content"));
        v.put("moment_id", moment.getString("moment_id"));
        v.put("father_id", c.getString("father_id"));
        v.put("owner_id", c.getString("owner"));
        v.put("father_owner_id", c.getString("father_owner"));
        v.put("create_time", c.getString("create_time"));
        v.put("userinfo", userinfo(c.getString("owner")));
        if (!c.getString("father_id").equals(moment.getString("moment_id"))) {
            v.put("replyUserinfo", userinfo(c.getString("father_owner")));
        }
        return v;
    }

    /** A moment as W's MomentBean reads it; likes, comments and pictures are JSON text. */
    private JSONObject momentView(String me, JSONObject m) {
        JSONObject v = new JSONObject(true);
        v.put("moment_id", m.getString("moment_id"));
        v.put("owner_id", m.getString("owner"));
        v.put("father_id", m.getString("moment_id"));
        v.put("content", m.getString("content"));
        v.put("img", m.getString("img"));
        v.put("create_time", m.getString("create_time"));
        JSONArray likes = m.getJSONArray("likes");
        JSONArray likeViews = new JSONArray();
        String liked = "0";
        for (int i = likes.size() - 1; i >= 0; i--) {
            likeViews.add(likeView(likes.getJSONObject(i)));
            if (likes.getJSONObject(i).getString("owner").equals(me)) liked = "1";
        }
        JSONArray commentViews = new JSONArray();
        for (Object c : m.getJSONArray("comments")) commentViews.add(commentView(m, (JSONObject) c));
        v.put("like_num", likes.size());
        v.put("comment_num", commentViews.size());
        v.put("liked", liked);
        v.put("likes", likeViews.toJSONString());
        v.put("comments", commentViews.toJSONString());
        v.put("userinfo", userinfo(m.getString("owner")));
        v.put("top", false);
        return v;
    }

    /**
     * Newest first. Page 0 is the newest page (newer than since_id when that is not "0"); page -1
     * is the page older than max_id.
     */
    private JSONObject timeline(String me, String blogger, Map<String, String> q) {
        int rows = q.containsKey("rows") ? Integer.parseInt(q.get("rows")) : server.part("workcircle").getIntValue("rows");
        long since = id(q.get("since_id")), max = id(q.get("max_id"));
        boolean older = "-1".equals(q.get("page")) && max > 0;
        List<JSONObject> all = new ArrayList<>(moments.values());
        JSONArray page = new JSONArray();
        for (int i = all.size() - 1; i >= 0 && page.size() < rows; i--) {
            JSONObject m = all.get(i);
            long id = m.getLongValue("moment_id");
            if (blogger != null && !m.getString("owner").startsWith(blogger + "_")) continue;
            if (older ? id >= max : id <= since) continue;
            page.add(momentView(me, m));
        }
        JSONObject r = result(OK);
        r.put("moments", page);
        return r;
    }

    private static long id(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JSONObject photos(String blogger, String count) {
        JSONArray photos = new JSONArray();
        List<JSONObject> all = new ArrayList<>(moments.values());
        int limit = count == null ? 3 : Integer.parseInt(count);
        for (int i = all.size() - 1; i >= 0 && photos.size() < limit; i--) {
            if (!all.get(i).getString("owner").startsWith(blogger + "_")) continue;
            for (Object image : JSON.parseArray(all.get(i).getString("img"))) {
                if (photos.size() < limit) photos.add(image);
            }
        }
        JSONObject r = result(OK);
        r.put("list", photos);
        return r;
    }

    private JSONObject likers(String momentId) {
        JSONObject m = moments.get(momentId);
        if (m == null) return result(MOMENT_GONE);
        JSONArray likers = new JSONArray();
        JSONArray likes = m.getJSONArray("likes");
        for (int i = likes.size() - 1; i >= 0; i--) likers.add(likeView(likes.getJSONObject(i)));
        JSONObject r = result(OK);
        r.put("likers", likers);
        return r;
    }

    private JSONObject comments(String momentId) {
        JSONObject m = moments.get(momentId);
        if (m == null) return result(MOMENT_GONE);
        JSONArray list = new JSONArray();
        for (Object c : m.getJSONArray("comments")) list.add(commentView(m, (JSONObject) c));
        JSONObject r = result(OK);
        r.put("comments", list);
        r.put("like_num", m.getJSONArray("likes").size());
        return r;
    }

    private JSONObject like(String me, String momentId, boolean like) {
        JSONObject m = moments.get(momentId);
        if (m == null) return result(MOMENT_GONE);
        JSONArray likes = m.getJSONArray("likes");
        for (int i = 0; i < likes.size(); i++) {
            if (likes.getJSONObject(i).getString("owner").equals(me)) {
                if (like) return result(LIKE_EXISTS);
                likes.remove(i);
                return result(OK);
            }
        }
        if (!like) return result(LIKE_GONE);
        JSONObject l = new JSONObject(true);
        l.put("like_id", String.valueOf(nextId++));
        l.put("owner", me);
        l.put("create_time", now());
        likes.add(l);
        JSONObject n = new JSONObject(true);
        n.put("notify_type", LIKE_FOR_MY_MOMENT);
        n.put("moment", m.getString("moment_id"));
        n.put("like", l);
        tell(me, m.getString("owner"), n);
        return result(OK);
    }

    private JSONObject comment(String me, String momentId, String fatherId, String content) {
        JSONObject m = moments.get(momentId);
        if (m == null) return result(MOMENT_GONE);
        if (content == null || content.trim().isEmpty()) return result(BAD_PARAMETER);
        JSONObject father = null;
        if (fatherId != null && !fatherId.equals(momentId)) {
            father = find(m, fatherId);
            if (father == null) return result(COMMENT_GONE);
        }
        JSONObject c = new JSONObject(true);
        c.put("comment_id", String.valueOf(nextId++));
        c.put("owner", me);
        c.put("content", content);
        c.put("father_id", father == null ? momentId : fatherId);
        c.put("father_owner", father == null ? m.getString("owner") : father.getString("owner"));
        c.put("create_time", now());
        m.getJSONArray("comments").add(c);
        if (father == null) {
            tell(me, m.getString("owner"), commentNotice(COMMENT_FOR_MY_MOMENT, m, c, null));
        } else {
            tell(me, father.getString("owner"), commentNotice(COMMENT_FOR_MY_COMMENT, m, c, father));
            if (!father.getString("owner").equals(m.getString("owner"))) {
                tell(me, m.getString("owner"), commentNotice(COMMENT_FOR_COMMENT_IN_MY_MOMENT, m, c, father));
            }
        }
        return result(OK);
    }

    private static JSONObject find(JSONObject m, String commentId) {
        for (Object c : m.getJSONArray("comments")) {
            if (((JSONObject) c).getString("comment_id").equals(commentId)) return (JSONObject) c;
        }
        return null;
    }

    private static JSONObject commentNotice(int type, JSONObject m, JSONObject c, JSONObject father) {
        JSONObject n = new JSONObject(true);
        n.put("notify_type", type);
        n.put("moment", m.getString("moment_id"));
        n.put("comment", c);
        n.put("reply", father);
        return n;
    }

    /** Adds a notification for {@code to}, unless the user acted on their own post. */
    private void tell(String from, String to, JSONObject notice) {
        if (from.equals(to)) return;
        notice.put("notify_id", nextId++);
        notice.put("read", false);
        notifications.computeIfAbsent(to, k -> new ArrayList<>()).add(notice);
    }

    private JSONObject deleteComment(String me, String momentId, String commentId) {
        JSONObject m = moments.get(momentId);
        if (m == null) return result(MOMENT_GONE);
        JSONObject c = find(m, commentId);
        if (c == null) return result(COMMENT_GONE);
        if (!c.getString("owner").equals(me) && !m.getString("owner").equals(me)) return result(BAD_PARAMETER);
        m.getJSONArray("comments").remove(c);
        return result(OK);
    }

    private JSONObject publish(String me, String content, String img) {
        boolean noText = content == null || content.trim().isEmpty();
        boolean noImage = img == null || img.isEmpty() || "[]".equals(img);
        if (noText && noImage) return result(BAD_PARAMETER);
        JSONObject m = add(me.substring(0, me.indexOf('_')), me.substring(me.indexOf('_') + 1), content, img, now());
        JSONObject r = result(OK);
        r.put("moment_id", m.getString("moment_id"));
        return r;
    }

    private JSONObject deleteMoment(String me, String momentId) {
        JSONObject m = moments.get(momentId);
        if (m == null) return result(MOMENT_GONE);
        if (!m.getString("owner").equals(me)) return result(BAD_PARAMETER);
        moments.remove(momentId);
        return result(OK);
    }

    private JSONObject unread(String me) {
        int comments = 0, likes = 0;
        for (JSONObject n : notifications.getOrDefault(me, new ArrayList<>())) {
            if (n.getBooleanValue("read") || !moments.containsKey(n.getString("moment"))) continue;
            if (n.getIntValue("notify_type") == LIKE_FOR_MY_MOMENT) likes++;
            else comments++;
        }
        JSONObject r = result(OK);
        r.put("comment_unread", comments);
        r.put("like_unread", likes);
        return r;
    }

    /**
     * New (unread) notifications, newest first, which are then read; or the history of read ones,
     * paged by max_id. Notifications of deleted moments are left out.
     */
    private JSONObject notify(String me, boolean unreadOnly, Map<String, String> q) {
        int rows = q.containsKey("rows") ? Integer.parseInt(q.get("rows")) : 10;
        long max = "-1".equals(q.get("page")) ? id(q.get("max_id")) : 0;
        List<JSONObject> mine = notifications.getOrDefault(me, new ArrayList<>());
        JSONArray list = new JSONArray();
        List<JSONObject> shown = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0 && list.size() < rows; i--) {
            JSONObject n = mine.get(i);
            JSONObject m = moments.get(n.getString("moment"));
            if (m == null || n.getBooleanValue("read") == unreadOnly) continue;
            long itemId = n.containsKey("like") ? n.getJSONObject("like").getLongValue("like_id") : n.getJSONObject("comment").getLongValue("comment_id");
            if (max > 0 && itemId >= max) continue;
            JSONObject v = new JSONObject(true);
            v.put("notify_type", n.getIntValue("notify_type"));
            v.put("moment", momentView(me, m));
            if (n.containsKey("like")) v.put("like", likeView(n.getJSONObject("like")));
            // A like still carries a comment, an empty one: W reads it on every row.
            v.put("comment", n.containsKey("comment") ? commentView(m, n.getJSONObject("comment")) : new JSONObject());
            if (n.get("reply") != null) v.put("reply_comment", commentView(m, n.getJSONObject("reply")));
            list.add(v);
            shown.add(n);
        }
        if (unreadOnly) {
            for (JSONObject n : shown) n.put("read", true);
        }
        JSONObject r = result(OK);
        r.put("notifyList", list);
        return r;
    }
}
