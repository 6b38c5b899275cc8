package com.solnedex.workbenck.data.greenDao.db.bean;

import java.io.Serializable;

/**
 * A mail contact (greenDAO entity, table CONTACT_MAIL), keyed by the user id.
 */
public class Contact implements Serializable {

    private static final long serialVersionUID = 1L;
    private String uid;
    private String name;
    private String phone;
    private String shortphone;
    private String mail;
    private String pinyin;
    private String pinyin_head;
    private String user_state;
    private long avatarTime;

    public Contact() {
    }

    public Contact(String uid, String name, String phone, String shortphone, String mail, String pinyin, String pinyin_head, String user_state, long avatarTime) {
        this.uid = uid;
        this.name = name;
        this.phone = phone;
        this.shortphone = shortphone;
        this.mail = mail;
        this.pinyin = pinyin;
        this.pinyin_head = pinyin_head;
        this.user_state = user_state;
        this.avatarTime = avatarTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShortphone() {
        return shortphone;
    }

    public void setShortphone(String shortphone) {
        this.shortphone = shortphone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyin_head() {
        return pinyin_head;
    }

    public void setPinyin_head(String pinyin_head) {
        this.pinyin_head = pinyin_head;
    }

    public String getUser_state() {
        return user_state;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    public Long getAvatarTime() {
        return avatarTime;
    }

    public void setAvatarTime(long avatarTime) {
        this.avatarTime = avatarTime;
    }

}
