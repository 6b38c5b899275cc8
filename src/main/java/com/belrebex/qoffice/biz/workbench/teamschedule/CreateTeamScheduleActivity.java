package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.eventbus.EventUpdateSchedule;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.core.widget.timepicker.TimePickerDialog;
import com.belrebex.qoffice.biz.workbench.WorkbenchHelper;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchRepository;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.Calendar;

/**
 * A new schedule item: a team schedule (type 7, the default), or the add menu's meeting (3),
 * memo (5) or calendar entry (999), for an hour from the next full hour (the time row changes it).
 */
public class CreateTeamScheduleActivity extends AppBaseActivity {

    private long startTime;

    public static void startForResult(Activity activity, int requestCode) {
        startForResult(activity, 7, requestCode);
    }

    public static void startForResult(Activity activity, int workbenchType, int requestCode) {
        Intent intent = new Intent(activity, CreateTeamScheduleActivity.class);
        intent.putExtra("type", workbenchType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_create_schedule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        int type = getIntent().getIntExtra("type", 7);
        Calendar start = CalendarUtils.getCurrentCalendar();
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        start.add(Calendar.HOUR_OF_DAY, 1);
        startTime = start.getTimeInMillis();
        ((TextView) findViewById(R.id.tv_type)).setText(WorkbenchHelper.getTypeName(type));
        TextView time = findViewById(R.id.tv_time);
        time.setText(WorkbenchHelper.formatTimeRange(startTime, startTime + 3600000L, 0));
        time.setOnClickListener(v -> {
            TimePickerDialog picker = new TimePickerDialog(this, picked -> {
                startTime = com.belrebex.component.util.date.CalendarUtils.parseDateTime(picked);
                time.setText(WorkbenchHelper.formatTimeRange(startTime, startTime + 3600000L, 0));
            });
            picker.show();
            picker.setSelectedTime(startTime);
        });
        EditText title = findViewById(R.id.et_title);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String text = title.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TeamMemberDetailVo team = ServiceLocator.getInstance().getTeamScheduleManager().getTeamDetail();
            long teamId = type == 7 && team != null ? team.getTeamId() : 0;
            mCompositeSubscription.add(Observable.fromCallable(() -> WorkbenchRepository.get().createItem(type, text, startTime, startTime + 3600000L, teamId))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(bid -> {
                        EventBus.getDefault().post(new EventUpdateSchedule());
                        setResult(RESULT_OK);
                        finish();
                    }, e -> showError(ExceptionMessageUtil.getMessage(this, (Exception) e))));
        });
    }
}
