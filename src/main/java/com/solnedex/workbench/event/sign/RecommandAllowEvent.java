/*
 * Wraps a list of recommendation beans passed at construction, along with the inherited success
 * flag, which stays false unless setIsSucceed is called.
 */
package com.solnedex.workbench.event.sign;

import com.solnedex.workbench.event.base.BaseEvent;
import com.solnedex.workbench.sign.bean.RecommandBean;

import java.util.List;

/**
 * 受邀请者的
 */
public class RecommandAllowEvent extends BaseEvent {
    List<RecommandBean> recommands;

    public RecommandAllowEvent(List<RecommandBean> recommands) {
        this.recommands = recommands;
    }

    public List<RecommandBean> getRecommands() {
        return recommands;
    }

    public void setRecommands(List<RecommandBean> recommands) {
        this.recommands = recommands;
    }
}
