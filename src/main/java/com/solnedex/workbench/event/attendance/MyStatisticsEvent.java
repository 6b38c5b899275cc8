/*
 * Carries a result code, defaulting to RESULT_ERROR, and a list of integer status values.
 */
package com.solnedex.workbench.event.attendance;

import com.solnedex.workbench.event.base.IEventType;

import java.util.ArrayList;

/**
 * 传回“我”考勤记录的event
 */

public class MyStatisticsEvent implements IEventType {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ERROR = 0;
    /**
     * Starts as an empty list rather than null, so readers can iterate it even if no setter ran;
     * setStatusList replaces the whole reference.
     */
    private ArrayList<Integer> statusList = new ArrayList<>();


    public ArrayList<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(ArrayList<Integer> statusList) {
        this.statusList = statusList;
    }

    //存储返回结果
    private int result = RESULT_ERROR;

    public int getResult() {

        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
