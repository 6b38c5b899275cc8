/*
 * Holds a retCode string and a retDate list of Banner items with plain getters and setters.
 */
package com.solnedex.workbench.business.data.pojo;

import com.solnedex.workbenck.data.common.pojo.Banner;

import java.util.List;

public class Gift {
    private String retCode;
    private List<Banner> retDate;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public List<Banner> getRetDate() {
        return retDate;
    }

    public void setRetDate(List<Banner> retDate) {
        this.retDate = retDate;
    }

    @Override
    public String toString() {
        // A null retCode or retDate prints as the text null instead of failing; the list prints
        // through its own toString.
        return "Gift{" +
                "retCode='" + retCode + '\'' +
                ", retDate=" + retDate +
                '}';
    }
}
