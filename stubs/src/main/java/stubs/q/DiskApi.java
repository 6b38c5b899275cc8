package stubs.q;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Replacement of Q's cloud disk server (part of {@link QServer}): answers /protocol/disk/{method}
 * like the other protocol calls, from its own files, seeded from stubs/q/disk.json. A disk is a
 * user's own (orgId 0, owner = the caller) or an organisation's; a file sits in a directory
 * (dir 0: the top).
 */
public class DiskApi extends ProtocolApi {
    /** The code of a new entry whose name its directory already holds. */
    static final int NAME_EXISTS = 409;

    private final JSONArray files;

    DiskApi() {
        files = seed("disk.json").getJSONArray("files");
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
                        list.add(f);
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
            default:
                return QState.NOT_FOUND;
        }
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
