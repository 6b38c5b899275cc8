package com.belrebex.core.db.generator;

/** A contact of the user's cloud address book; phones are joined by commas. */
public class CloudContactEntity {
    private Long id;
    private String username;
    private String phones;

    public CloudContactEntity() {
    }

    public CloudContactEntity(Long id, String username, String phones) {
        this.id = id;
        this.username = username;
        this.phones = phones;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }
}
