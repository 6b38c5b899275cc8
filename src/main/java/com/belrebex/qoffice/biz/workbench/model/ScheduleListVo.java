package com.belrebex.qoffice.biz.workbench.model;

/**
 * One row of the notice list: type 1 a date header (data: a Pair whose first is the label),
 * 2 a notice (data: its WorkbenchDetailVo), 4 a month without notices (data: the month's start).
 */
public class ScheduleListVo {
    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
