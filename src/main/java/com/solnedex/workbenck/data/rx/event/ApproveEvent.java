/*
 * Nests one event class that extends ApproveBean, fills its content, type and num fields in the
 * constructor and prints itself as JSON.
 */
package com.solnedex.workbenck.data.rx.event;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.parse.push.message.ApproveBean;

/**
 * Unlike AnnouncementEvent, this outer class extends no base type.
 */
public class ApproveEvent{

    // 审批发起Event
    public static class ApprovalWaitForMePushEvent extends ApproveBean {

        public ApprovalWaitForMePushEvent(String content, int type, int num) {
            this.content = content;
            this.type = type;
            this.num = num;
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

}
