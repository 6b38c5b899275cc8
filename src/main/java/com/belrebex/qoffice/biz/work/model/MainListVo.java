package com.belrebex.qoffice.biz.work.model;

/**
 * One row of the work list: its type picks the holder (1 user, 2 admin options, 3 data area,
 * 4 message box, 5 shortcut group, 6 to 11 cards, 12 setting, 13 hot services, 14 placeholder)
 * and its data is what that holder binds.
 */
public class MainListVo {
    private int type;
    private Object data;

    public MainListVo(int type) {
        this.type = type;
    }

    public MainListVo(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
