/*
 * Carries no data; its arrival alone is the signal.
 */
package com.solnedex.workbench.event.attendance;

import com.solnedex.workbench.event.base.IEventType;

/**
 * 修改考勤的event
 */

public class AttendanceSetEvent implements IEventType {

    public AttendanceSetEvent() {

    }
}
