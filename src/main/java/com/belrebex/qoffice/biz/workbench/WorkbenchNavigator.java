package com.belrebex.qoffice.biz.workbench;

import android.app.Activity;

import com.belrebex.qoffice.biz.workbench.newremind.NewRemindDetailActivity;

/** Opens the detail of a schedule item (meeting, reminder, notice) from the lists. */
public class WorkbenchNavigator {

    private static final WorkbenchNavigator INSTANCE = new WorkbenchNavigator();

    public static WorkbenchNavigator getInstance() {
        return INSTANCE;
    }

    public void openDetail(Activity activity, long bid, String extendedData, int requestCode) {
        NewRemindDetailActivity.start(activity, bid, 0L, requestCode);
    }

    public void openDetail(Activity activity, long bid, int requestCode) {
        openDetail(activity, bid, null, requestCode);
    }
}
