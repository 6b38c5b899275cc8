package com.belrebex.core.db.entity;

/** An organisation shared with the user. */
public class ShareOrganization {
    private Long id;
    private String name;
    private String fullName;
    private String logo;
    private String pinyin;
    private boolean enterprise;
    private long userVersion;
    private String address;

    public ShareOrganization() {
    }

    public ShareOrganization(Long id, String name, String fullName, String logo, String pinyin, boolean enterprise, long userVersion, String address) {
        this.id = id;
        this.name = name;
        this.fullName = fullName;
        this.logo = logo;
        this.pinyin = pinyin;
        this.enterprise = enterprise;
        this.userVersion = userVersion;
        this.address = address;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isEnterprise() {
        return enterprise;
    }

    public void setEnterprise(boolean enterprise) {
        this.enterprise = enterprise;
    }

    public long getUserVersion() {
        return userVersion;
    }

    public void setUserVersion(long userVersion) {
        this.userVersion = userVersion;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
