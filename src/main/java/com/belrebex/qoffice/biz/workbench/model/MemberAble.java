package com.belrebex.qoffice.biz.workbench.model;

/** A person invited to something: his uid and name. */
public interface MemberAble {
    String getUid();

    String getName();
}
