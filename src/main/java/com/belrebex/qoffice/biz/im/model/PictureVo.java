package com.belrebex.qoffice.biz.im.model;

import java.io.Serializable;

/**
 * A picture to show: where it is (a local path or an address) and its size.
 */
public class PictureVo implements Serializable {
    private String path;
    private String url;
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
