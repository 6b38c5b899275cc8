/*
 * Nests UpdateEvent, which has no fields, so its fastjson toString yields an empty JSON object.
 */
package com.solnedex.workbenck.data.rx.event;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ConversationEvent {

    public static class UpdateEvent implements Serializable {

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

}
