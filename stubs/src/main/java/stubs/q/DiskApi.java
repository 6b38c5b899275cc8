package stubs.q;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement of Q's cloud disk server (part of {@link QServer}): answers /protocol/disk/{method}
 * like the other protocol calls, from its own files, seeded from stubs/q/disk.json. A disk is a
 * user's own (orgId 0, owner = the caller) or an organisation's; a file sits in a directory
 * (dir 0: the top). Files uploaded here keep their bytes, served at /disk/file/{id}; a file
 * shared with users shows in their shared list until the sharer cancels it.
 */
public class DiskApi extends ProtocolApi {
    /** The code of a new entry whose name its directory already holds. */
    static final int NAME_EXISTS = 409;

    private final JSONArray files;
    private final JSONArray shares;
    private final QState state;
    /** Files sent to be passed on (in a chat): their bytes by id ("t1", ...), not on any disk. */
    private final Map<String, byte[]> sent = new ConcurrentHashMap<>();
    /** The contents of the files, by id (seeded files: their name). */
    private final Map<Long, byte[]> contents = new ConcurrentHashMap<>();

    DiskApi(QState state) {
        this.state = state;
        JSONObject seed = seed("disk.json");
        files = seed.getJSONArray("files");
        shares = seed.getJSONArray("shares");
    }

    /** Answers GET /disk/file/{id}: the file's bytes. */
    void file(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");
        String id = path[path.length - 1];
        JSONObject f = id.startsWith("t") ? null : find(Long.parseLong(id));
        byte[] body = f == null ? sent.get(id) : content(f);
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    /** A file's contents, as its uploader sent them. */
    public byte[] content(JSONObject f) {
        return contents.getOrDefault(f.getLongValue("id"), f.getString("name").getBytes());
    }

    /** The file of a directory (0: the top of the user's disk) with this name, or null. */
    public synchronized JSONObject find(String uid, long dir, String name) {
        for (int i = 0; i < files.size(); i++) {
            JSONObject f = files.getJSONObject(i);
            if (onDisk(f, 0, uid) && f.getLongValue("dir") == dir && f.getString("name").equals(name)) {
                return f;
            }
        }
        return null;
    }

    @Override
    int call(String method, String uid, JSONArray a, List<Object> out) {
        switch (method) {
            case "listFiles": {
                long orgId = a.getLongValue(0), dir = a.getLongValue(1);
                int type = a.getIntValue(2);
                // a folder's id names it: its files are on the folder's disk
                JSONObject folder = find(dir);
                if (folder != null) {
                    orgId = folder.getLongValue("orgId");
                }
                JSONArray list = new JSONArray();
                for (int i = 0; i < files.size(); i++) {
                    JSONObject f = files.getJSONObject(i);
                    if (onDisk(f, orgId, uid) && f.getLongValue("dir") == dir && ofType(f, type)) {
                        list.add(entry(f, uid));
                    }
                }
                out.add(list);
                return 0;
            }
            case "deleteFiles": {
                List<Long> ids = a.getJSONArray(0).toJavaList(Long.class);
                for (Iterator<Object> it = files.iterator(); it.hasNext(); ) {
                    JSONObject f = (JSONObject) it.next();
                    if (ids.contains(f.getLongValue("id")) && (f.getLongValue("orgId") != 0 || String.valueOf(f.getLongValue("owner")).equals(uid))) {
                        it.remove();
                    }
                }
                return 0;
            }
            case "createFolder": {
                long orgId = a.getLongValue(0), dir = a.getLongValue(1);
                for (int i = 0; i < files.size(); i++) {
                    JSONObject f = files.getJSONObject(i);
                    if (onDisk(f, orgId, uid) && f.getLongValue("dir") == dir && f.getString("name").equals(a.getString(2))) {
                        return NAME_EXISTS;
                    }
                }
                long id = 0;
                for (int i = 0; i < files.size(); i++) {
                    id = Math.max(id, files.getJSONObject(i).getLongValue("id"));
                }
                JSONObject folder = new JSONObject();
                folder.put("id", id + 1);
                folder.put("orgId", orgId);
                folder.put("owner", Long.parseLong(uid));
                folder.put("dir", dir);
                folder.put("name", a.getString(2));
                folder.put("isDir", true);
                folder.put("time", System.currentTimeMillis());
                folder.put("fileSize", 0);
                files.add(folder);
                out.add(folder);
                return 0;
            }
            case "rename": {
                JSONObject f = find(a.getLongValue(0));
                if (f == null) {
                    return QState.NOT_FOUND;
                }
                f.put("name", a.getString(1));
                out.add(f);
                return 0;
            }
            case "fileInfo": {
                JSONObject f = find(a.getLongValue(0));
                if (f == null) {
                    return QState.NOT_FOUND;
                }
                out.add(entry(f, uid));
                return 0;
            }
            case "listShared": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < shares.size(); i++) {
                    JSONObject s = shares.getJSONObject(i);
                    JSONObject f = find(s.getLongValue("fileId"));
                    if (f != null && (uid.equals(s.getString("to")) || uid.equals(s.getString("from")))) {
                        list.add(entry(f, uid));
                    }
                }
                out.add(list);
                return 0;
            }
            case "upload": {
                JSONObject f = add(uid, a.getLongValue(0), a.getString(1), false, a.getLongValue(3));
                contents.put(f.getLongValue("id"), Base64.getDecoder().decode(a.getString(2)));
                out.add(entry(f, uid));
                return 0;
            }
            case "send": {
                String id = "t" + (sent.size() + 1);
                sent.put(id, Base64.getDecoder().decode(a.getString(0)));
                out.add("disk/file/" + id);
                return 0;
            }
            case "move": {
                JSONObject f = find(a.getLongValue(0));
                if (f == null) {
                    return QState.NOT_FOUND;
                }
                f.put("dir", a.getLongValue(1));
                out.add(entry(f, uid));
                return 0;
            }
            case "save": {
                JSONObject f = find(a.getLongValue(0));
                if (f == null) {
                    return QState.NOT_FOUND;
                }
                JSONObject copy = add(uid, a.getLongValue(1), f.getString("name"), f.getBooleanValue("isDir"), 0);
                copy.put("fileSize", f.getLongValue("fileSize"));
                contents.put(copy.getLongValue("id"), content(f));
                out.add(entry(copy, uid));
                return 0;
            }
            case "share": {
                for (Object to : a.getJSONArray(1)) {
                    JSONObject s = new JSONObject();
                    s.put("fileId", a.getLongValue(0));
                    s.put("from", uid);
                    s.put("to", String.valueOf(to));
                    shares.add(s);
                    state.push(String.valueOf(to), "share", new JSONObject().fluentPut("sendId", uid).fluentPut("fileId", a.getLongValue(0)));
                }
                return 0;
            }
            case "cancelShare": {
                shares.removeIf(s -> ((JSONObject) s).getLongValue("fileId") == a.getLongValue(0)
                        && (uid.equals(((JSONObject) s).getString("from")) || uid.equals(((JSONObject) s).getString("to"))));
                return 0;
            }
            default:
                return QState.NOT_FOUND;
        }
    }

    /** A new file or folder of the user's own disk. */
    private JSONObject add(String uid, long dir, String name, boolean isDir, long size) {
        long id = 0;
        for (int i = 0; i < files.size(); i++) {
            id = Math.max(id, files.getJSONObject(i).getLongValue("id"));
        }
        JSONObject f = new JSONObject();
        f.put("id", id + 1);
        f.put("orgId", 0);
        f.put("owner", Long.parseLong(uid));
        f.put("dir", dir);
        f.put("name", name);
        f.put("isDir", isDir);
        f.put("time", System.currentTimeMillis());
        f.put("fileSize", size);
        files.add(f);
        return f;
    }

    /**
     * A file as the v1 disk shows it to uid: its own (fileType 3) or shared (1: from whom, or to
     * whom when uid shared it), with its path and the address of its bytes.
     */
    private JSONObject entry(JSONObject f, String uid) {
        JSONObject e = new JSONObject(f);
        StringBuilder path = new StringBuilder();
        for (JSONObject p = find(f.getLongValue("dir")); p != null; p = find(p.getLongValue("dir"))) {
            path.insert(0, "/" + p.getString("name"));
        }
        e.put("path", path + "/" + f.getString("name"));
        e.put("downloadUrl", "disk/file/" + f.getLongValue("id"));
        e.put("fileType", f.getLongValue("orgId") == 0 && String.valueOf(f.getLongValue("owner")).equals(uid) ? 3 : 1);
        JSONArray to = new JSONArray();
        for (int i = 0; i < shares.size(); i++) {
            JSONObject s = shares.getJSONObject(i);
            if (s.getLongValue("fileId") != f.getLongValue("id")) {
                continue;
            }
            e.put("fileType", 1);
            if (uid.equals(s.getString("to"))) {
                e.put("fromUserId", s.getString("from"));
                e.put("fromUserName", state.user(s.getString("from")).getString("name"));
            } else if (uid.equals(s.getString("from"))) {
                e.put("selfShare", true);
                to.add(state.user(s.getString("to")).getString("name"));
            }
        }
        e.put("toUser", to);
        return e;
    }

    JSONObject find(long id) {
        for (int i = 0; i < files.size(); i++) {
            if (files.getJSONObject(i).getLongValue("id") == id) {
                return files.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean onDisk(JSONObject f, long orgId, String uid) {
        return f.getLongValue("orgId") == orgId && (orgId != 0 || String.valueOf(f.getLongValue("owner")).equals(uid));
    }

    /** Kinds: 0 all, 1 documents, 2 pictures, 3 archives, 4 audio; directories show in every kind. */
    private static boolean ofType(JSONObject f, int type) {
        if (type == 0 || f.getBooleanValue("isDir")) {
            return true;
        }
        String name = f.getString("name").toLowerCase(Locale.US);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String[][] kinds = {{}, {"doc", "docx", "pdf", "ppt", "pptx", "xls", "xlsx", "txt"},
                {"jpg", "jpeg", "png", "gif", "bmp"}, {"zip", "rar", "7z"}, {"mp3", "wav", "amr", "m4a"}};
        for (String k : kinds[type]) {
            if (k.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
