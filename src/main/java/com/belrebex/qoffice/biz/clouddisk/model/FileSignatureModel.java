/*
 * Plain bean pairing an object id with a signed URL for the file; it has no logic, and both fields
 * stay null until set.
 */
package com.belrebex.qoffice.biz.clouddisk.model;

public class FileSignatureModel {

    private String objectId;//id
    private String signedUrl;//文件url

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

}
