/*
 * Carries an upload token, a key and a download URL, and can be passed either through an Android
 * Parcel or through Java serialization. writeToParcel and the Parcel constructor must keep the
 * same order (token, key, URL), because a Parcel reads values back by position; swapping two
 * writes would put each value into the other field. Android rebuilds instances through CREATOR.
 */
package com.belrebex.qoffice.biz.clouddisk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ThirdStorageInfoModel implements Parcelable, Serializable {
    public ThirdStorageInfoModel() {
    }

    private String uploadToken;
    private String key;
    private String downloadUrl;

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ThirdStorageInfoModel{" +
                "uploadToken='" + uploadToken + '\'' +
                ", key='" + key + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uploadToken);
        parcel.writeString(key);
        parcel.writeString(downloadUrl);

    }

    public ThirdStorageInfoModel(Parcel in) {
        uploadToken = in.readString();
        key = in.readString();
        downloadUrl = in.readString();
    }

    /**
     * Android looks up this static field by name when it reads the object back from a Parcel.
     */
    public static final Creator<ThirdStorageInfoModel> CREATOR = new Creator<ThirdStorageInfoModel>() {
        @Override
        public ThirdStorageInfoModel createFromParcel(Parcel in) {
            return new ThirdStorageInfoModel(in);
        }

        @Override
        public ThirdStorageInfoModel[] newArray(int size) {
            return new ThirdStorageInfoModel[size];
        }
    };
}
