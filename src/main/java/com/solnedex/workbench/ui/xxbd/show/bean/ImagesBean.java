package com.solnedex.workbench.ui.xxbd.show.bean;

import java.io.Serializable;

/**
 * One picture of a message: its path on the upload host (NetRequestBase.PIC).
 */
public class ImagesBean implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
