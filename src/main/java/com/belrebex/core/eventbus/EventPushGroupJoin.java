package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.im.model.GroupVo;

/**
 * Someone asked to join a group the user manages.
 */
public class EventPushGroupJoin {
    public GroupVo entity;

    public EventPushGroupJoin(GroupVo entity) {
        this.entity = entity;
    }
}
