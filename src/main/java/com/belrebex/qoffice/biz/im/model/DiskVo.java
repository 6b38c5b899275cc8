package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A cloud disk file handed to a message or comment: which file of whose disk in which organisation. */
public class DiskVo implements Parcelable, Serializable {
    private String orgId;
    private String userId;
    private String fileId;
    private String filePath;
    private String downloadUrl;
    private long fileSize;

    public DiskVo() {
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgId);
        dest.writeString(userId);
        dest.writeString(fileId);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeString(downloadUrl);
    }

    public static final Creator<DiskVo> CREATOR = new Creator<DiskVo>() {
        @Override
        public DiskVo createFromParcel(Parcel in) {
            DiskVo vo = new DiskVo();
            vo.orgId = in.readString();
            vo.userId = in.readString();
            vo.fileId = in.readString();
            vo.filePath = in.readString();
            vo.fileSize = in.readLong();
            vo.downloadUrl = in.readString();
            return vo;
        }

        @Override
        public DiskVo[] newArray(int size) {
            return new DiskVo[size];
        }
    };
}
