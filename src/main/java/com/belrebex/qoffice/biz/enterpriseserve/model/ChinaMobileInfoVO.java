package com.belrebex.qoffice.biz.enterpriseserve.model;

import java.io.Serializable;
import java.util.List;

/**
 * The business hall card: the account's bill and data flow as display text with their unit at
 * the end ("12.5元", "300MB"), and the hall's apps.
 */
public class ChinaMobileInfoVO implements Serializable {

    private String bill;
    private String flow;
    private List<AppInfoVo> appInfo;

    public String getBill() {
        return bill;
    }

    public String getFlow() {
        return flow;
    }

    public List<AppInfoVo> getAppInfo() {
        return appInfo;
    }
}
