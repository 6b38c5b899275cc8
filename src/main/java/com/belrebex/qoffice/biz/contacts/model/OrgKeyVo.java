package com.belrebex.qoffice.biz.contacts.model;

/** A message-encryption key of an organisation. */
public class OrgKeyVo {
    private long id;
    private String key;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
