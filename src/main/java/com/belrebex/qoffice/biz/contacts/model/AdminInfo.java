package com.belrebex.qoffice.biz.contacts.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An administrator of an organisation: his roles and the departments he heads. */
public class AdminInfo implements Serializable {
    public String uid;
    public String name;
    public String mobile;
    public List<Integer> roles = new ArrayList<>();
    public List<Long> deptIds = new ArrayList<>();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return name;
    }

    public void setUserName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<Integer> getRoles() {
        return roles;
    }

    public void setRoles(List<Integer> roles) {
        this.roles = roles;
    }

    public List<Long> getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(List<Long> deptIds) {
        this.deptIds = deptIds;
    }
}
