/*
 * Carries the outcome of a request for attendance rules: a result code, one of the three
 * constants, and the rules bean when there is one. Build it with both values, or with the empty
 * constructor and then the setters.
 */
package com.solnedex.workbench.event.attendance;

import com.solnedex.workbench.attendance.bean.AttendanceRulesBean;
import com.solnedex.workbench.event.base.IEventType;

/**
 * 获得考勤规则的event
 */
public class AttendanceGetRulesEvent implements IEventType {

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_NET_ERROR = 2;
    public static final int RESULT_ERROR = 0;

    //存储返回结果
    private int result = RESULT_ERROR;

    private AttendanceRulesBean rules;

    /**
     * The result field defaults to RESULT_ERROR, so an event built here reads as an error until
     * setResult runs.
     */
    public AttendanceGetRulesEvent() {

    }

    public AttendanceGetRulesEvent(int result, AttendanceRulesBean rules) {
        this.rules = rules;
        this.result = result;
    }

    public AttendanceRulesBean getRules() {
        return rules;
    }

    public void setRules(AttendanceRulesBean rules) {
        this.rules = rules;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
