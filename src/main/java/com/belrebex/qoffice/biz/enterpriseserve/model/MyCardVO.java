package com.belrebex.qoffice.biz.enterpriseserve.model;

import java.io.Serializable;
import java.util.List;

/**
 * One card of the enterprise service list; an app card holds its apps.
 */
public class MyCardVO implements Serializable {

    private List<AppInfoVo> appList;

    public List<AppInfoVo> getAppList() {
        return appList;
    }
}
