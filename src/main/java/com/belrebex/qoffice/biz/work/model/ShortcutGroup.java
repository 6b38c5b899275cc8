package com.belrebex.qoffice.biz.work.model;

import java.util.ArrayList;

/**
 * A titled group of app shortcuts on the work tab; type 2 shows its first two apps big.
 */
public class ShortcutGroup {
    private long groupId;
    private String name;
    private int type;
    private int isWhitePanel;
    private ArrayList<Shortcut> shortCuts;

    public long getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getIsWhitePanel() {
        return isWhitePanel;
    }

    public ArrayList<Shortcut> getShortCuts() {
        return shortCuts;
    }
}
