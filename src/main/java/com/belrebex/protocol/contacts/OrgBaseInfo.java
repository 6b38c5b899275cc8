package com.belrebex.protocol.contacts;

/** An organisation's base information (shared organisations). */
public class OrgBaseInfo {
    public long id;
    public String name;
    public String logo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
