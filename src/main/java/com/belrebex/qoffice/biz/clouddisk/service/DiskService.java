package com.belrebex.qoffice.biz.clouddisk.service;

import com.belrebex.protocol.ProtocolClient;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the cloud disk server: lists and deletes the files of a user's or an organisation's
 * disk; for the v1 screens also a user's shares, uploads, moves and
 * saves. A file's bytes are at {@link #url(String)}.
 */
public class DiskService extends ProtocolClient {
    private static final DiskService INSTANCE = new DiskService();

    private DiskService() {
        super("disk");
    }

    public static DiskService getInstance() {
        return INSTANCE;
    }

    /**
     * The files of directory dirId (0: the top) of an organisation's disk (orgId 0: the user's
     * own), of one kind (0 all, 1 documents, 2 pictures, 3 archives, 4 audio).
     */
    public int listFiles(long orgId, long dirId, int type, List<DiskFileInfoVo> files) {
        return request("listFiles", orgId, dirId, type)
                .fill(0, files, new TypeToken<ArrayList<DiskFileInfoVo>>() {}.getType()).code;
    }

    public int deleteFiles(List<Long> ids) {
        return request("deleteFiles", ids).code;
    }

    /** A new folder named name in directory dirId of a disk (orgId 0: the user's own); it comes back in created. */
    public int createFolder(long orgId, long dirId, String name, DiskFileInfoVo created) {
        return request("createFolder", orgId, dirId, name).fill(0, created, DiskFileInfoVo.class).code;
    }

    public int rename(long id, String name, DiskFileInfoVo renamed) {
        return request("rename", id, name).fill(0, renamed, DiskFileInfoVo.class).code;
    }

    private static final java.lang.reflect.Type ENTRIES = new TypeToken<ArrayList<com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo>>() {}.getType();

    /** The user's own folder dirId (0: the top), for the v1 screens. */
    public int listFolder(long dirId, List<com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo> files) {
        return request("listFiles", 0, dirId, 0).fill(0, files, ENTRIES).code;
    }

    /** The files shared with the user and by the user. */
    public int listShared(List<com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo> files) {
        return request("listShared").fill(0, files, ENTRIES).code;
    }

    public int fileInfo(String id, com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo file) {
        return request("fileInfo", Long.parseLong(id)).fill(0, file, com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo.class).code;
    }

    /** A local file's bytes as a new file of folder dirId; the disk's entry comes back in created. */
    public int upload(long dirId, String name, byte[] bytes, com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo created) {
        return request("upload", dirId, name, android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP), bytes.length)
                .fill(0, created, com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo.class).code;
    }

    /** A local file's bytes, to be passed on: their full address, or null when the server could not take them. */
    public String send(byte[] bytes) {
        Reply reply = request("send", android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP));
        return reply.code == 0 ? url(reply.get(0, String.class)) : null;
    }

    public int move(String id, long dirId, com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo moved) {
        return request("move", Long.parseLong(id), dirId).fill(0, moved, com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo.class).code;
    }

    /** A copy of a (shared) file in the user's own folder dirId. */
    public int save(String id, long dirId) {
        return request("save", Long.parseLong(id), dirId).code;
    }

    public int share(String id, List<String> uids) {
        return request("share", Long.parseLong(id), uids).code;
    }

    public int cancelShare(String id) {
        return request("cancelShare", Long.parseLong(id)).code;
    }

    /** The full address of a file's bytes (the server gives it relative to itself). */
    public static String url(String downloadUrl) {
        return downloadUrl == null || downloadUrl.contains("://") ? downloadUrl : serverUrl() + downloadUrl;
    }
}
