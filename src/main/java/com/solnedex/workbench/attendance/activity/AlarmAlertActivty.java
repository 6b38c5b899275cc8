/*
 * Shows a sign-in reminder dialog whose message depends on the WORK_STATUS extra. startActivity
 * adds FLAG_ACTIVITY_NEW_TASK, so the caller need not be an Activity context. onCreate chooses the
 * on-work or off-work tip and builds a SimpleDialog. Both buttons finish the activity, and the
 * positive one first opens MainActivity with a notification_type extra of 9.
 */
package com.solnedex.workbench.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solnedex.workbench.R;
import com.solnedex.workbench.common.view.dialog.DialogFragment;
import com.solnedex.workbench.common.view.dialog.SimpleDialog;
import com.solnedex.workbench.ui.MainActivity;
import com.solnedex.workbench.ui.TApplication;

public class AlarmAlertActivty extends AppCompatActivity {

    public static final String WORK_STATUS = "work_status";

    public static final int WORK_ON = 10001;
    public static final int WORK_OFF = 10002;


    /**
     * worktimes is expected to be WORK_ON or WORK_OFF; onCreate tests only for WORK_ON, so any
     * other value shows the off-work tip.
     */
    public static void startActivity(Context packageContext,int worktimes) {
        Intent intent = new Intent(packageContext,AlarmAlertActivty.class);
        intent.putExtra(WORK_STATUS,worktimes);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        packageContext.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to WORK_ON, so the on-work tip is shown.
        int mWorkTimes =   getIntent().getIntExtra(WORK_STATUS,WORK_ON);

        String alert = "";
        if(mWorkTimes==WORK_ON)
        {
            alert  = getString(R.string.work_on_tip);

        }else{
            alert = getString(R.string.work_off_tip);
        }
        SimpleDialog.Builder warming_builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                //进入首页，打开考勤界面
                Intent resultIntent = new Intent(TApplication.getInstance(), MainActivity.class);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                resultIntent.setAction(Intent.ACTION_MAIN);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                resultIntent.putExtra("notification_type", 9);
                startActivity(resultIntent);
                finish();

            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
                finish();
            }
        };
        warming_builder.message(alert)
                .title("签到提醒")
                .line(true, true)
                .cancel(false, false)
                .negativeAction("知道了")
                .positiveAction("马上去签到");
        DialogFragment warming_fragment = DialogFragment
                .newInstance(warming_builder);
        warming_fragment.show(getSupportFragmentManager(), "sign_f");

        }

}
