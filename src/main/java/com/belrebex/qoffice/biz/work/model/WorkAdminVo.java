package com.belrebex.qoffice.biz.work.model;

/**
 * An admin shortcut of the work tab: a name, an icon and the redirect it opens.
 */
public class WorkAdminVo {
    private String name;
    private String icon;
    private String clickAction;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }
}
