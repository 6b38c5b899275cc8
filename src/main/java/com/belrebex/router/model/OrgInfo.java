package com.belrebex.router.model;

/**
 * An organisation as other modules see it.
 */
public class OrgInfo {

    public long id;

    public String name;

    public String avatar;

    public OrgInfo() {
    }

    public OrgInfo(long id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }
}
