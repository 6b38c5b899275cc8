/*
 * Screen with one switch that shows and changes the attendance notification setting held by
 * AttendanceMgr. showActivity starts it from any Context, and onCreate sets the layout, title and
 * back navigation before binding the switch to the manager's current flag.
 */
package com.solnedex.workbench.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.manager.AttendanceMgr;
import com.solnedex.workbench.common.base.activity.BaseActivity;

public class WarmingSetActivity extends BaseActivity {

    private Switch switch_signin_set_notify;

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, WarmingSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_warming_set);
        initView();

        switch_signin_set_notify = (Switch) findViewById(R.id.switch_signin_set_notify);
        // The switch is set from the static flag before the listener is attached, so this first
        // setChecked does not write the value back through setNotifyShowWarn.
        switch_signin_set_notify.setChecked(AttendanceMgr.NOTIFY_SHOW_WRAN);
        switch_signin_set_notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle passes the new state straight to the manager singleton, always with
                // true as the second argument.
                AttendanceMgr.getInstance().setNotifyShowWarn(isChecked, true);
            }
        });
    }

    protected void initView() {
        setTitle("考勤设置");
        // The navigation button's handler only closes this screen.
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                finishActivity();
            }
        });
    }

    private void finishActivity() {
        finish();
    }

}
