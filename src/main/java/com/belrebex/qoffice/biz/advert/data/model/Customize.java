package com.belrebex.qoffice.biz.advert.data.model;

import java.io.Serializable;

/**
 * One promoted item (banner, hot service, article): its picture, texts and the redirect a click
 * opens.
 */
public class Customize implements Serializable {
    private String name;
    private String description;
    private String imgUrl;
    private String action;

    public Customize() {
    }

    public Customize(String name, String imgUrl, String action) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAction() {
        return action;
    }
}
