package com.belrebex.router.model;

import com.belrebex.component.utils.pinyin.PinyinUnit;

import java.util.List;

/**
 * One contact search result as other modules see it. type: 1 colleague, 2 phone contact,
 * 3 business card, 4 friend, 5 shared-org colleague.
 */
public class SNSearchItem {

    public String uid;

    public String name;

    public String phone;

    public int type;

    public String deptInfo;

    public List<PinyinUnit> pinyinUnits;

    public SNSearchItem(String name, String phone, int type, String deptInfo, List<PinyinUnit> pinyinUnits) {
        this(null, name, phone, type, deptInfo, pinyinUnits);
    }

    public SNSearchItem(String uid, String name, String phone, int type, String deptInfo, List<PinyinUnit> pinyinUnits) {
        this.uid = uid;
        this.name = name;
        this.phone = phone;
        this.type = type;
        this.deptInfo = deptInfo;
        this.pinyinUnits = pinyinUnits;
    }
}
