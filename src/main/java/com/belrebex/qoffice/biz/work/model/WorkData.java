package com.belrebex.qoffice.biz.work.model;

import java.io.Serializable;

/**
 * One figure of the work tab's data area (e.g. id 42 pending approvals, id 43 steps): its name,
 * its number, where a click leads and who may see it.
 */
public class WorkData implements Serializable {
    private int dataId;
    private String name;
    private int number;
    private String target;
    private int src;
    private boolean visibleByAdmin;
    private VisibleVo visibleSetting;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public boolean viByAdmin() {
        return visibleByAdmin;
    }

    public void setVisibleByAdmin(boolean visibleByAdmin) {
        this.visibleByAdmin = visibleByAdmin;
    }

    public VisibleVo getVisibleSetting() {
        return visibleSetting;
    }

    public void setVisibleSetting(VisibleVo visibleSetting) {
        this.visibleSetting = visibleSetting;
    }

    /**
     * A cell is the same data whatever its number, so lists of chosen data match by id.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof WorkData && ((WorkData) o).dataId == dataId;
    }

    @Override
    public int hashCode() {
        return dataId;
    }
}
