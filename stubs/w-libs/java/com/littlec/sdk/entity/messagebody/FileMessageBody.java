// Replacement of the IM SDK's file body (com.littlec.sdk, not served): the local file is
// uploaded to the IM server when sent; receivers get its download address (originalUri).
package com.littlec.sdk.entity.messagebody;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class FileMessageBody extends MessageBody {

    private String localPath;
    private String fileName;
    private long fileLength;
    private String originalUri;

    public FileMessageBody(File file) {
        if (file != null) {
            localPath = file.getAbsolutePath();
            fileName = file.getName();
            fileLength = file.length();
        }
    }

    @Override
    public String getContent() {
        return localPath;
    }

    @Override
    public int getContentType() {
        return 6;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getOriginalUri() {
        return originalUri;
    }

    public void setOriginalUri(String originalUri) {
        this.originalUri = originalUri;
    }

    @Override
    protected void write(JSONObject json) {
        json.put("fileName", fileName);
        json.put("fileLength", fileLength);
        json.put("originalUri", originalUri);
    }
}
