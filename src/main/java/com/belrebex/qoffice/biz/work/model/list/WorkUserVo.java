package com.belrebex.qoffice.biz.work.model.list;

/**
 * The user row of the work list. User type 1 is an enterprise administrator, 2 a department
 * administrator, any other an ordinary member.
 */
public class WorkUserVo {
    private String uid;
    private String name;
    private String currentOrg;
    private int userType;
    private boolean canSelectOrg;

    public WorkUserVo(String uid, String name, String currentOrg, int userType, boolean canSelectOrg) {
        this.uid = uid;
        this.name = name;
        this.currentOrg = currentOrg;
        this.userType = userType;
        this.canSelectOrg = canSelectOrg;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getCurrentOrg() {
        return currentOrg;
    }

    public void setCurrentOrg(String currentOrg) {
        this.currentOrg = currentOrg;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isCanSelectOrg() {
        return canSelectOrg;
    }
}
