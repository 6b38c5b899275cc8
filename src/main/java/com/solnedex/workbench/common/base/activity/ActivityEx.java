/*
 * Base activity that reports each lifecycle step to FrameworkActivityManager and keeps
 * TApplication.isActive in step with whether the app is in the foreground. Each overridden
 * lifecycle method calls super first and then the matching onActivityX hook, which forwards to the
 * manager's static method. Only the create and destroy hooks change the manager's stack. A
 * subclass that overrides a hook without calling super drops out of that tracking.
 */
package com.solnedex.workbench.common.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solnedex.workbench.attendance.manager.AttendanceMgr;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.main.manager.AccountManager;
import com.solnedex.workbench.ui.TApplication;

public class ActivityEx extends AppCompatActivity implements
        FrameworkInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop clears isActive once the app leaves the foreground, so this branch runs on the
        // first resume after the app comes back, not on moves between its own screens. It then
        // refreshes contact states for the logged-in corporation. The refresh is skipped when
        // there is no account or no login corporation, because the chained getters would otherwise
        // hit null.
        if (!TApplication.isActive) {
            TApplication.isActive = true;
            if (AccountManager.getInstance().getAccount() != null && AccountManager.getInstance().getAccount().getLoginCorporation() != null) {
                AttendanceMgr.getInstance().getContactsStates(AccountManager.getInstance().getAccount().getLoginCorporation().getCorp_id());
            }
        }
        onActivityResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onActivityStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onActivityPause(this);
    }



    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared only when no part of the app is in the foreground, so switching
        // between the app's own activities keeps it set.
        if (!CommonUtils.isAppOnForeground(getApplicationContext())) {
            TApplication.isActive = false;
        }
        onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onActivityDestroy(this);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        FrameworkActivityManager.onActivityCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        FrameworkActivityManager.onActivityDestroy(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        FrameworkActivityManager.onActivityPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        FrameworkActivityManager.onActivityResume(activity);
    }

    @Override
    public void onActivityStart(Activity activity) {
        FrameworkActivityManager.onActivityStart(activity);

    }

    @Override
    public void onActivityStop(Activity activity) {
        FrameworkActivityManager.onActivityStop(activity);

    }

}
