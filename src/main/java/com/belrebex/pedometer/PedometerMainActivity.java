package com.belrebex.pedometer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.StepRecord;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.qoffice.push.YoubanService;
import com.belrebex.uban.R;

/**
 * Today's steps against the day's goal, as the pedometer service records them (one StepRecord
 * per day, keyed by the day's start), and the switch that turns the counting on or pauses it.
 */
public class PedometerMainActivity extends AppBaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PedometerMainActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_pedometer_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        StepRecord today = session == null ? null : session.getStepRecordDao().load(CalendarUtils.getTodayStart());
        int steps = today == null || today.getSteps() == null ? 0 : today.getSteps();
        int goal = today == null || today.getGoal() == null ? 0 : today.getGoal();
        ((TextView) findViewById(R.id.tv_steps)).setText(String.valueOf(steps));
        ((TextView) findViewById(R.id.tv_goal)).setText(getString(R.string.pedometer_goal, goal));
        // the switch counts the steps or pauses the counting; the push service starts the counter
        CompoundButton counting = findViewById(R.id.sw_pedometer);
        counting.setChecked(!PreferenceUtil.getUserInstance().getBoolean("pedometerpause", true));
        counting.setOnCheckedChangeListener((button, checked) -> {
            PreferenceUtil.getUserInstance().putBoolean("pedometerpause", !checked);
            if (checked) {
                YoubanService.startYoubanService(this);
            } else {
                stopService(new Intent(this, PedometerService.class));
            }
        });
    }
}
