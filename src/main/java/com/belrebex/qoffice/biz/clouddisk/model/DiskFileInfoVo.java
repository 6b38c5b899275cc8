package com.belrebex.qoffice.biz.clouddisk.model;

import java.io.File;
import java.io.Serializable;

/**
 * A file or directory of the cloud disk (v1 screens), with the state of its transfer and its
 * local copy. fileType: 1 directory, 2 picture, 3 video, 4 an organisation's directory.
 */
public class DiskFileInfoVo implements Serializable {
    private String id;
    private String name;
    private int fileType;
    private long fileSize;
    private long updatedTime;
    private String downloadUrl;
    private String thumbUrl;
    private String fromUserId;
    private String fromUserName;
    private boolean selfShare;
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
        fileType = file.isDir ? 1 : 0;
        fileSize = file.fileSize;
        updatedTime = file.time;
        return this;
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
        return fileType == 1 || fileType == 4;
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

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
        this.filePath = uploadPath;
    }

    public String getUploadToken() {
        return uploadToken;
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

    public int getProgress() {
        return progress;
    }

    public long getSpeed() {
        return speed;
    }
}
