package com.solnedex.workbench.ui.littlec.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * A pushed announcement, meeting plan, report or schedule (its JSON is the push content).
 */
public class AnnouncementEntity implements Serializable {

    private int id;
    private String title;
    private String content;
    private String detail;
    private String picurl;
    private String url;
    private int type;
    private String uname;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** The entity as JSON, the content that the announcement rows store and parse back. */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
