package com.solnedex.workbench.attendance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnedex.workbench.attendance.manager.AttendanceMgr;

/**
 * The attendance reminder alarms that AttendanceMgr sets (action
 * com.solnedex.workbench.receiver_attendance_task): 10001 before work begins, 10002 when it ends.
 */
public class AttendanceTaskReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AttendanceMgr.getInstance().doSignAlert(context, intent.getIntExtra("attendanceAlermType", 0));
    }
}
