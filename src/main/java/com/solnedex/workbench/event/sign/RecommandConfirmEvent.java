/*
 * Stores the success flag given at construction both in its own field and in the inherited one
 * that isSucceed() reads.
 */
package com.solnedex.workbench.event.sign;

import com.solnedex.workbench.event.base.BaseEvent;

/**
 * 邀请发起确认
 */
public class RecommandConfirmEvent extends BaseEvent {
    boolean isSucceed = false;

    public RecommandConfirmEvent(boolean isSucceed) {
        this.isSucceed = isSucceed;
        super.isSucceed = isSucceed;
    }
}
