package com.belrebex.qoffice.biz.task.model;

import java.io.Serializable;

/**
 * A comment's attachment: source 1 a picture (originalUrl its address, or localPath before
 * upload), 2 a cloud disk file (originalUrl the JSON of its CloudFile).
 */
public class AttachmentVO implements Serializable {
    private String name;
    private String originalUrl;
    private int source;
    private long fileSize;
    private String fileType;
    private String localPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
