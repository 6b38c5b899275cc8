package com.solnedex.workbench.ui.littlec.bean;

import android.net.Uri;

/**
 * One banner page: its picture and the page a tap opens.
 */
public class BannerBean {
    private Uri imgUrl;
    private String h5Url;

    public BannerBean(Uri imgUrl, String h5Url) {
        this.imgUrl = imgUrl;
        this.h5Url = h5Url;
    }

    public Uri getImgUrl() {
        return imgUrl;
    }

    public String getH5Url() {
        return h5Url;
    }
}
