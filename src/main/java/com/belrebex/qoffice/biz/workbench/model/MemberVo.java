package com.belrebex.qoffice.biz.workbench.model;

/** A member of a schedule team. */
public class MemberVo implements java.io.Serializable {
    private String uid;
    private String name;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
