/*
 * Wraps AnnouncementBean in a nested event class whose constructor fills the inherited content,
 * type and num fields and whose toString prints JSON.
 */
package com.solnedex.workbenck.data.rx.event;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.parse.push.message.AnnouncementBean;
import com.solnedex.workbenck.data.rx.event.base.BaseEvent;

public class AnnouncementEvent extends BaseEvent{

    // 公告更新（消息所代表的某个公告发布/更新）Event
    public static class AnnouncementPushEvent extends AnnouncementBean{

        public AnnouncementPushEvent(String content, int type, int num) {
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
