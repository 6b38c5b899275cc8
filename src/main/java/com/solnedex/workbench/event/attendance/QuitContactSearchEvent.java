/*
 * Carries no data; receiving this type alone is the signal.
 */
package com.solnedex.workbench.event.attendance;

import com.solnedex.workbench.event.base.IEventType;

/**
 * 离开添加考勤人员
 */
public class QuitContactSearchEvent implements IEventType {
    public QuitContactSearchEvent() {

    }
}
