package com.belrebex.qoffice.biz.work.model;

/**
 * One app of a shortcut group: its icon, name and colour, and the action link it opens.
 */
public class Shortcut {
    private String appId;
    private String uniqueId;
    private String name;
    private String icon;
    private String bgColor;
    private String url;
    private int type;
    private int targetType;
    private int isNew;
    private int hot;

    public String getAppId() {
        return appId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getIsNew() {
        return isNew;
    }

    public int isHot() {
        return hot;
    }
}
