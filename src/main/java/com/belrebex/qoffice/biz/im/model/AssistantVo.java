package com.belrebex.qoffice.biz.im.model;

import java.io.Serializable;

/**
 * What an assistant's notice leads to: the action link it opens.
 */
public class AssistantVo implements Serializable {
    private String action;

    public AssistantVo(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
