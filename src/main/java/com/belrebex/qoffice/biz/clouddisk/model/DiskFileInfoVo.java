package com.belrebex.qoffice.biz.clouddisk.model;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A file or directory of the cloud disk (v1 screens), with the state of its transfer and its
 * local copy. fileType: 3 the user's own, 1 shared (with or by the user), 4 an organisation's
 * directory. Entries are the same when their ids are; an upload not yet on the disk has none.
 */
public class DiskFileInfoVo implements Serializable {
    private String id;
    private String name;
    private boolean isDir;
    private int fileType = 3;
    private long fileSize;
    @SerializedName("time")
    private long updatedTime;
    private String path;
    private String downloadUrl;
    private String thumbUrl;
    private String fromUserId;
    private String fromUserName;
    private boolean selfShare;
    private List<String> toUser = new ArrayList<>();
    private String cachePath;
    private String filePath;
    private String uploadPath;
    private String uploadToken;
    private boolean upload;
    private DiskFileState state = DiskFileState.NONE;
    private int progress;
    private long speed;

    /** The entry the disk server gives (a directory or a file of the user's own disk). */
    public DiskFileInfoVo setFromNet(com.belrebex.qoffice.biz.clouddiskv2.model.DiskFileInfoVo file) {
        id = String.valueOf(file.id);
        name = file.name;
        isDir = file.isDir;
        fileSize = file.fileSize;
        updatedTime = file.time;
        return this;
    }

    /** A local file to upload into the folder dirPath. */
    public static DiskFileInfoVo forUpload(String localPath, String dirPath) {
        DiskFileInfoVo file = new DiskFileInfoVo();
        File local = new File(localPath);
        file.name = local.getName();
        file.fileSize = local.length();
        file.path = dirPath + "/" + file.name;
        file.upload = true;
        file.state = DiskFileState.WAITING;
        file.setUploadPath(localPath);
        return file;
    }

    /** Takes the disk's answer for an upload: its id, address and time; the uploaded local file is no longer its copy. */
    public void uploaded(DiskFileInfoVo onDisk) {
        id = onDisk.id;
        filePath = null;
        downloadUrl = onDisk.downloadUrl;
        updatedTime = onDisk.updatedTime;
        upload = false;
        state = DiskFileState.FINISHED;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof DiskFileInfoVo && id != null && id.equals(((DiskFileInfoVo) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFileType() {
        return fileType;
    }

    public boolean isDir() {
        return isDir;
    }

    public boolean isOrgDir() {
        return fileType == 4;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    /** The place on the disk: "/folder/name". */
    public String getPath() {
        return path;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public boolean isSelfShare() {
        return selfShare;
    }

    /** The names of the users the user shared it with. */
    public List<String> getToUser() {
        return toUser;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    /** The local copy: the downloaded file, else the file that is being uploaded. */
    public String getFilePath() {
        return filePath != null ? filePath : cachePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
        this.filePath = uploadPath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    /** The folder an upload is meant for. */
    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public boolean isUpload() {
        return upload;
    }

    /** Whether the local copy is there. */
    public boolean fileExists() {
        String path = getFilePath();
        return path != null && new File(path).exists();
    }

    public DiskFileState getState() {
        return state;
    }

    public void setState(DiskFileState state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public long getSpeed() {
        return speed;
    }

    /** Bytes done of the whole, and bytes per second. */
    public void setProgress(long done, long speed) {
        this.progress = fileSize > 0 ? (int) (done * 100 / fileSize) : 0;
        this.speed = speed;
    }
}
