package com.belrebex.qoffice.biz.work.model;

import java.io.Serializable;

/**
 * Who may see a work data cell: everyone, or only the listed departments and people.
 */
public class VisibleVo implements Serializable {
    private int visibleType;

    public int getVisibleType() {
        return visibleType;
    }

    public void setVisibleType(int visibleType) {
        this.visibleType = visibleType;
    }

    /**
     * Type 0 is visible to all; any other type limits it to a part of the organisation.
     */
    public boolean partVisible() {
        return visibleType != 0;
    }
}
