package com.belrebex.protocol.orgadmin;

import java.util.ArrayList;

/** An organisation administrator with roles and the departments he heads. */
public class AdminCacheInfo {
    public String uid;
    public String username;
    public String mobile;
    public ArrayList<Integer> roles;
    public ArrayList<Long> deptIds;
    public String createUser;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ArrayList<Integer> getRoles() {
        return roles;
    }

    public void setRoles(ArrayList<Integer> roles) {
        this.roles = roles;
    }

    public ArrayList<Long> getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(ArrayList<Long> deptIds) {
        this.deptIds = deptIds;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
