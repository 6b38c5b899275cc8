/*
 * Displays an attendance rule set passed in as a Serializable extra: work start and end times and
 * the list of attendance weekdays. showActivity packs the bean under the "rules" key and onCreate
 * reads it back. Text is filled only when the bean and its time part are both present. Tapping the
 * return button or the cover view closes the screen.
 */
package com.solnedex.workbench.attendance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.bean.AttendanceRulesBean;

import java.util.List;

/**
 * 考勤打卡规则
 */
public class AttendanceRulesActivity extends Activity implements View.OnClickListener {

    AttendanceRulesBean rules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_rules);
        Intent intent = getIntent();
        // Requires the Intent to carry an extras Bundle, as showActivity provides; a missing
        // "rules" entry yields null and leaves the text views as laid out.
        rules = (AttendanceRulesBean) intent.getExtras().getSerializable("rules");
        if (rules != null)
            initContent();

        findViewById(R.id.btn_return_signin).setOnClickListener(this);
        findViewById(R.id.cover).setOnClickListener(this);
    }

    private void initContent() {
        AttendanceRulesBean.TimeBean time = rules.getTime();
        if (time != null) {
            List<AttendanceRulesBean.TimeBean.TimeDetailsBean> timeDetails = time.getTime_details();
            String begin = "上班时间：" + time.getBegin();
            String end = "下班时间：" + time.getEnd();
            String week = "";
            String weekString = "考勤日：";
            // week_day codes run 1 for Sunday through 7 for Saturday, matching
            // java.util.Calendar's numbering; any other code is skipped, and time_details must not
            // be null.
            for (int i = 0; i < timeDetails.size(); i++) {
                switch (timeDetails.get(i).getWeek_day()) {
                    case 1:
                        week += "周日、";
                        break;
                    case 2:
                        week += "周一、";
                        break;
                    case 3:
                        week += "周二、";
                        break;
                    case 4:
                        week += "周三、";
                        break;
                    case 5:
                        week += "周四、";
                        break;
                    case 6:
                        week += "周五、";
                        break;
                    case 7:
                        week += "周六、";
                        break;
                    default:
                        break;
                }
            }
            // Drops the trailing separator: days 2 and 3 build "周一、周二、", which becomes "周一、周二".
            if (!TextUtils.isEmpty(week)) {
                week = week.substring(0, week.length() - 1);
            }
            weekString += week;

            TextView tvBegin = (TextView) findViewById(R.id.tv_begin);
            tvBegin.setText(begin);
            TextView tvEnd = (TextView) findViewById(R.id.tv_end);
            tvEnd.setText(end);
            TextView tvWeek = (TextView) findViewById(R.id.tv_week);
            tvWeek.setText(weekString);
        }

    }

    /**
     * The bean travels through a Bundle as a Serializable, so AttendanceRulesBean must implement
     * Serializable.
     */
    public static void showActivity(Context mContext, AttendanceRulesBean rules) {
        Intent intent = new Intent(mContext, AttendanceRulesActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("rules", rules);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return_signin:
            case R.id.cover:
                this.finish();
                break;
        }
    }
}
