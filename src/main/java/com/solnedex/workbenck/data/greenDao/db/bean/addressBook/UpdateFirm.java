package com.solnedex.workbenck.data.greenDao.db.bean.addressBook;

import java.io.Serializable;

/**
 * The address-book version of a firm (greenDAO entity, table UPDATE_FIRM).
 */
public class UpdateFirm implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String versionCode;

    public UpdateFirm() {
    }

    public UpdateFirm(Long id, String versionCode) {
        this.id = id;
        this.versionCode = versionCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

}
