package com.solnedex.workbench.net.responseModel;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 首页广告：图片地址（相对工作台地址，以 / 开头）与点击链接
 */
public class AdvertisementModel implements Serializable {
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
