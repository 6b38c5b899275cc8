package com.belrebex.qoffice.biz.enterpriseserve.model;

import com.belrebex.component.utils.pinyin.PinyinUnit;

import java.io.Serializable;
import java.util.List;

/**
 * An app of the enterprise service as the server lists it: name, icon, description, the link
 * that opens it, and its "new" and "hot" marks.
 */
public class AppInfoVo implements Serializable {

    private String uniqueId;
    private String name;
    private String icon;
    private String desc;
    private String url;
    private boolean isNew;
    private boolean isHot;
    private transient List<PinyinUnit> pinyinUnits;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isHot() {
        return isHot;
    }

    public List<PinyinUnit> getPinyinUnits() {
        return pinyinUnits;
    }
}
