/*
 * Shows one user's attendance for a month on a calendar, and lets the user step back or forward
 * one month at a time. mCalendar holds the selected month. Each change updates the title through
 * setTime, then getStatisticsData asks AttendanceMgr for that month, and onEventMainThread draws
 * the returned status list for whatever month mCalendar then holds. The fragment stays registered
 * on the default EventBus from onCreate until onDestroy. The next arrow stays disabled while the
 * starting month is selected.
 */
package com.solnedex.workbench.attendance.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.manager.AttendanceMgr;
import com.solnedex.workbench.common.view.widget.MyCalendar.ExtendedCalendarView;
import com.solnedex.workbench.event.attendance.MyStatisticsEvent;
import com.solnedex.workbench.event.base.IEventType;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 个人考勤月统计
 */
public class MyStatisticsFragment extends Fragment {

    private View view;
    private ExtendedCalendarView myCalendar;
    private TextView tvDate;
    private ImageView ivBtnNext;
    private ImageView ivBtnPre;

    /**
     * Selected month, shared by both click handlers, the request and the refresh; currentYear and
     * currentMonth fix the starting month and are set only in initViews.
     */
    private Calendar mCalendar;
    private int currentYear;//当前年
    private int currentMonth;//当前月
    private ArrayList<Integer> statusList;    // 全月的考勤状态

    public MyStatisticsFragment() {
        // Required empty public constructor
    }

    public static MyStatisticsFragment newInstance() {
        return new MyStatisticsFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // The view is built once per instance and cached, so later onCreateView calls return
            // it without rebuilding, re-adding listeners or fetching again.
            view = inflater.inflate(R.layout.fragment_my_statistics, container, false);
            initViews();
            setLinsteners();
            getStatisticsData();
        }
        return view;
    }

    private void getStatisticsData() {
        // Only a four-digit year and a two-digit month are sent, never the day. Nothing is
        // returned; the calendar changes only when onEventMainThread gets a MyStatisticsEvent with
        // result 1.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM");
        String selectTime = fmt.format(mCalendar.getTime());
        AttendanceMgr.getInstance().getMyStatistics(selectTime);
    }

    private void setLinsteners() {
        ivBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跨年的处理
                if (mCalendar.get(Calendar.MONTH) == mCalendar.getActualMaximum(Calendar.MONTH)) {
                    // In the year's last month, the calendar moves to the first day of next year's
                    // first month. Otherwise Calendar.add clamps the day, so the 31st becomes the
                    // last day of a shorter next month.
                    mCalendar.set(mCalendar.get(Calendar.YEAR) + 1, mCalendar.getActualMinimum(Calendar.MONTH), mCalendar
                            .getActualMinimum(Calendar.DATE));
                } else {
                    mCalendar.add(Calendar.MONTH, 1);
                }
                setTime(mCalendar);
                getStatisticsData();    //重新获取数据(主要是月份)
                //下月箭头的处理
                if (currentMonth == mCalendar.get(Calendar.MONTH) && currentYear == mCalendar.get(Calendar.YEAR)) {
                    // Reaching the starting month disables next again, so the user cannot step
                    // past it.
                    ivBtnNext.setEnabled(false);
                }
            }
        });
        ivBtnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跨年的处理
                if (mCalendar.get(Calendar.MONTH) == mCalendar.getActualMinimum(Calendar.MONTH)) {
                    // In the first month, the calendar jumps to the last day of the previous
                    // year's last month; the day argument is read before set runs, which gives 31
                    // for a January date. There is no lower bound, and any backward step
                    // re-enables next.
                    mCalendar.set(mCalendar.get(Calendar.YEAR) - 1, mCalendar.getActualMaximum(Calendar.MONTH), mCalendar
                            .getActualMaximum(Calendar.DATE));
                } else {
                    mCalendar.add(Calendar.MONTH, -1);
                }
                setTime(mCalendar);
                getStatisticsData();    //重新获取数据(主要是月份)
                ivBtnNext.setEnabled(true);
            }
        });
    }

    private void initViews() {
        myCalendar = (ExtendedCalendarView) view.findViewById(R.id.myCalendar);
        tvDate = (TextView) view.findViewById(R.id.tv_time);
        ivBtnNext = (ImageView) view.findViewById(R.id.btn_arrow_right);
        ivBtnPre = (ImageView) view.findViewById(R.id.btn_arrow_left);
        mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());//设置成当前的日期
        currentYear = mCalendar.get(Calendar.YEAR);   //获取当前年份
        currentMonth = mCalendar.get(Calendar.MONTH);  //获取当前月份

        setTime(mCalendar);
        ivBtnNext.setEnabled(false);
    }

    /**
     * Other events, and other result values, leave statusList and the calendar unchanged; the
     * refresh uses mCalendar as it is when the event is delivered.
     */
    public void onEventMainThread(IEventType iEventType) {
        if (iEventType instanceof MyStatisticsEvent) {
            MyStatisticsEvent mEvent = (MyStatisticsEvent) iEventType;
            if (mEvent.getResult() == 1) {
                statusList = mEvent.getStatusList();
                myCalendar.refreshView(mCalendar, statusList);
            }
        }
    }

    public void setTime(Calendar calendar) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月");
        String selectTime = fmt.format(calendar.getTime());
        tvDate.setText(selectTime);
    }
}
