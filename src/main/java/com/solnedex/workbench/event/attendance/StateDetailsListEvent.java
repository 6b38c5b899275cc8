/*
 * Carries a result code, defaulting to RESULT_ERROR, and a list of state-detail strings.
 */
package com.solnedex.workbench.event.attendance;

import com.solnedex.workbench.event.base.IEventType;

import java.util.ArrayList;

public class StateDetailsListEvent implements IEventType {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ERROR = 0;

    /**
     * Unlike the list in MyStatisticsEvent, this one starts null, so a reader must check it before
     * iterating if setStateDetailList was never called.
     */
    private ArrayList<String> stateDetailList;

    public ArrayList<String> getStateDetailList() {
        return stateDetailList;
    }

    public void setStateDetailList(ArrayList<String> stateDetailList) {
        this.stateDetailList = stateDetailList;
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
