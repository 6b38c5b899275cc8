package com.solnedex.workbench.ui.littlec.bean;

import java.io.Serializable;

/**
 * One notice of the scrolling notice bar.
 */
public class ModelBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
