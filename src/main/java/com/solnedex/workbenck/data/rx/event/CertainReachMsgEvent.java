/*
 * Nests one event class that extends CertainReachMsgBean, fills its inherited content, type and
 * num fields in the constructor and prints itself as JSON.
 */
package com.solnedex.workbenck.data.rx.event;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.parse.push.message.CertainReachMsgBean;
import com.solnedex.workbenck.data.rx.event.base.BaseEvent;

public class CertainReachMsgEvent extends BaseEvent {

    // 确认送达消息Event
    public static class CertainReachMsgConfirmEvent extends CertainReachMsgBean {

        public CertainReachMsgConfirmEvent(String content, int type, int num) {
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
