/*
 * Reports which of four sign-in operations finished, with its result code and an untyped payload;
 * all three are fixed at construction.
 */
package com.solnedex.workbench.event.sign;

import com.solnedex.workbench.event.base.IEventType;

/**
 * 签到发送event
 */
public class SigninEvent implements IEventType {
    /**
     * Here 0 means success, the reverse of the attendance events, where 0 is RESULT_ERROR;
     * receivers must compare against these constants, not raw numbers.
     */
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    public static final int PROGRESSFAIL = 2;

    public enum EventType {
        GET_EXCHANGE_HISTORY_LIST, SCORES_EXCHANGE, GET_SIGNIN, MAKE_SIGNED
    }

    private EventType type;
    private int result;
    private Object msg;

    public SigninEvent(EventType type, int eventResult, Object msg) {
        this.type = type;
        this.result = eventResult;
        this.msg = msg;
    }

    public EventType getEvent() {
        return type;
    }

    public int getEventResult() {
        return result;
    }

    public Object getMsg() {
        return msg;
    }
}
