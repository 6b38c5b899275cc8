/*
 * Carries only the inherited success flag, which is false unless it is set.
 */
package com.solnedex.workbench.event.sign;

import com.solnedex.workbench.event.base.BaseEvent;

/**
 * 邀请发起event
 */
public class RecommandEvent extends BaseEvent {

    public RecommandEvent() {

    }

}
