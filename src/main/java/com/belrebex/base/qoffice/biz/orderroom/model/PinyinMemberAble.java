package com.belrebex.base.qoffice.biz.orderroom.model;

/**
 * A person that the member pickers list and search by name.
 */
public interface PinyinMemberAble {
    String getUid();

    String getName();
}
