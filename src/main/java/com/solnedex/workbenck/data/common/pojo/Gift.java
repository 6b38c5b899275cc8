/*
 * Response holder with a return code and a list of Banner items, accessed through getters and
 * setters.
 */
package com.solnedex.workbenck.data.common.pojo;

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
        // Quotes retCode and prints the list through its own toString; a null list prints as null.
        return "Gift{" +
                "retCode='" + retCode + '\'' +
                ", retDate=" + retDate +
                '}';
    }
}
