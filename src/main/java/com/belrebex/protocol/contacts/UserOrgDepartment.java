package com.belrebex.protocol.contacts;

import java.util.ArrayList;

/** A user's frequent departments in one organisation. */
public class UserOrgDepartment {
    public long orgId;
    public ArrayList<Long> departments;

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public ArrayList<Long> getDepartments() {
        return departments;
    }

    public void setDepartments(ArrayList<Long> departments) {
        this.departments = departments;
    }
}
