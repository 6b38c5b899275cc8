package com.belrebex.qoffice.biz.clouddisk.service;

import com.belrebex.protocol.ProtocolClient;
import com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** Client of the cloud disk server: lists and deletes the files of a user's or an organisation's disk. */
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
}
