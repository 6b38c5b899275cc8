package com.solnedex.workbenck.data.greenDao.db.bean;

import java.io.Serializable;

/**
 * The organisation of a mail contact (greenDAO entity, table CONTACT_ORG_MAIL).
 */
public class ContactOrg implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
    private String uid;
    private String org_id;
    private String org_name;

    public ContactOrg() {
    }

    public ContactOrg(Long id, String uid, String org_id, String org_name) {
        this.id = id;
        this.uid = uid;
        this.org_id = org_id;
        this.org_name = org_name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

}
