package com.solnedex.workbench.ui.littlec.bean;

import java.io.Serializable;

/**
 * A group member that the @-mention picker lists and hands back: the member's id and name.
 */
public class GroupMember implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
