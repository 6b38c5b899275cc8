/*
 * Carries only a result code: 1 for success, 0 for error. It is fixed at construction because the
 * class has no setter.
 */
package com.solnedex.workbench.event.attendance;

import com.solnedex.workbench.event.base.IEventType;

public class AttendanceSignInEvent implements IEventType {

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ERROR = 0;

    //存储返回结果
    private int result = RESULT_ERROR;

    public AttendanceSignInEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }


}
