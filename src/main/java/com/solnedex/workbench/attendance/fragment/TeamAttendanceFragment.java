/*
 * Shows a team's attendance counts for one day, and lets the user step a day back or forward. The
 * day starts as yesterday and is held in mCalendar. Each step updates the title with setTime, then
 * getStatisticsData asks AttendanceMgr for that day. onEventMainThread copies seven counts from a
 * TeamStatisticsEvent into statisticsList, and setData rebuilds the row views from them. The
 * fragment listens on the default EventBus from onCreate until onDestroy, and the forward arrow is
 * disabled whenever the starting day is selected.
 */
package com.solnedex.workbench.attendance.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.activity.StatisticsItemView;
import com.solnedex.workbench.attendance.bean.TeamStatisticsBean;
import com.solnedex.workbench.attendance.manager.AttendanceMgr;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.event.attendance.TeamStatisticsEvent;
import com.solnedex.workbench.event.base.IEventType;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 团队考勤Fragment
 */
public class TeamAttendanceFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View view;

    private TextView tvTime;
    private TextView tvTeamName;
    private TextView tvTeamNum;
    private ImageView ivBtnNext;
    private ImageView ivBtnPre;
    private int currentYear;//当前年
    private int currentMonth;//当前月
    /**
     * currentDay, currentMonth and currentYear record the starting day, which is yesterday, not
     * the real date, and isToday compares against them; currentWeek holds that day's DAY_OF_WEEK.
     */
    private int currentWeek;
    private int currentDay;

    private Calendar mCalendar;
    LinearLayout mll;
    private OnFragmentInteractionListener mListener;
    private int totalNum; //总人数
    /**
     * Last date requested, as yyyy-MM-dd text; setData passes it to every row view.
     */
    private String selectTime;
    /**
     * After an event is handled, this holds exactly seven counts in a fixed order; setData reads
     * indexes 0 to 6, so it relies on onEventMainThread having filled the list.
     */
    private ArrayList<Integer> statisticsList = new ArrayList<>();

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment TeamAttendanceFragment.
     */
    public static TeamAttendanceFragment newInstance() {
        return new TeamAttendanceFragment();
    }

    public TeamAttendanceFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    private void initData() {
        getStatisticsData();
    }

    private void getStatisticsData() {
        // The full date is sent. Nothing is returned here; the counts arrive only through
        // onEventMainThread.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        selectTime = fmt.format(mCalendar.getTime());
        AttendanceMgr.getInstance().getTeamStatistics(selectTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // Built once and cached; later calls return the same view without repeating setup, the
            // first request or the listeners.
            view = inflater.inflate(R.layout.fragment_team_attendance, container, false);
            initViews();
            initData();
            setLinsteners();
        }
        return view;
    }

    private void setLinsteners() {
        ivBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //日期的处理
                if (mCalendar.get(Calendar.DAY_OF_MONTH) == mCalendar.getActualMaximum(Calendar.DATE)) {
                    //月和日都处理
                    if (mCalendar.get(Calendar.MONTH) == mCalendar.getActualMaximum(Calendar.MONTH)) {
                        // On the last day of the last month, the calendar moves to the first day
                        // of next year. Year, month and day are set one by one, and Calendar
                        // resolves the fields on the next read, so the day set last wins.
                        mCalendar.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR) + 1);
                        mCalendar.set(Calendar.MONTH, mCalendar.getActualMinimum(Calendar.MONTH));
                        mCalendar.set(Calendar.DAY_OF_MONTH,
                                mCalendar.getActualMinimum(Calendar.DATE));
                    } else {
                        // On the last day of any other month, the calendar moves to day one of the
                        // next month; for example, the 30th of a 30-day month becomes the 1st of
                        // the following month.
                        mCalendar.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
                        mCalendar.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH) + 1);
                        mCalendar.set(Calendar.DAY_OF_MONTH,
                                mCalendar.getActualMinimum(Calendar.DATE));
                    }
                }else{
                    // Not the last day, so adding one to the day stays inside the month.
                    mCalendar.set(mCalendar.get(Calendar.YEAR),mCalendar.get(Calendar.MONTH),mCalendar.get(Calendar.DAY_OF_MONTH)+1);
                }
                setTime(mCalendar);
                getStatisticsData();//重新获取数据
                // 当前日期按钮的enabled处理
                if (isToday()) {
                    // Reaching the starting day disables forward again, so the user cannot move
                    // past yesterday.
                    ivBtnNext.setEnabled(false);
                }
            }
        });
        ivBtnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //日期的处理
                mCalendar = getPreDay(mCalendar);
                setTime(mCalendar);
                getStatisticsData();//重新获取数据
                ivBtnNext.setEnabled(true);
            }
        });
    }

    /**
     * 选中日期是否为初始的默认日期
     */
    private boolean isToday() {
        return currentDay == mCalendar.get(Calendar.DAY_OF_MONTH)
                && currentMonth == mCalendar.get(Calendar.MONTH) && currentYear == mCalendar.get(Calendar.YEAR);
    }

    private void initViews() {
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvTeamName = (TextView) view.findViewById(R.id.tv_team_name);
        tvTeamNum = (TextView) view.findViewById(R.id.tv_team_num);
        ivBtnNext = (ImageView) view.findViewById(R.id.btn_arrow_right);
        ivBtnPre = (ImageView) view.findViewById(R.id.btn_arrow_left);
        mll = (LinearLayout) view.findViewById(R.id.ll_list);
        // 获取当前用户的团队名
        try {
            // Uses the cached user, falls back to getUserInfo when that is null, and stores the
            // result in the shared CacheData.user field. Any exception is printed and swallowed,
            // and the null check below then shows the unknown-team label.
            CacheData.user = BusinessManager.getUser();
            if(CacheData.user==null){
                CacheData.user = BusinessManager.getUserInfo();
            }
            tvTeamName.setText("团队：" + CacheData.user.JTIDMC);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CacheData.user == null) {
            tvTeamName.setText("团队：未知");
        }
        mCalendar = Calendar.getInstance();
        // The counters below are read after the move, so they hold yesterday.
        mCalendar = getPreDay(mCalendar);//默认日期显示昨天
        currentDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        currentYear = mCalendar.get(Calendar.YEAR);   //获取当前年份
        currentMonth = mCalendar.get(Calendar.MONTH);  //获取当前月份
        currentWeek = mCalendar.get(Calendar.DAY_OF_WEEK); //获取当前星期

        setTime(mCalendar);
        ivBtnNext.setEnabled(false);
    }

    /**
     * 获取前一天
     *
     * @return
     */

    private Calendar getPreDay(Calendar preCalendar) {
        // Steps the given calendar back one day, in place. From day 1 of the first month it goes
        // to the last day of the previous year. From day 1 of any other month it sets the previous
        // month first, so getActualMaximum measures that month, and a 30-day month gives the 30th.
        // Otherwise it subtracts one from the day.
        if (preCalendar.get(Calendar.DAY_OF_MONTH) == preCalendar.getActualMinimum(Calendar.DATE)) {//日为1时
            //月和日都处理
            if (preCalendar.get(Calendar.MONTH) == preCalendar.getActualMinimum(Calendar.MONTH)) {
                preCalendar.set(Calendar.YEAR, preCalendar.get(Calendar.YEAR) - 1);
                preCalendar.set(Calendar.MONTH, preCalendar.getActualMaximum(Calendar.MONTH));
                preCalendar.set(Calendar.DAY_OF_MONTH,
                        preCalendar.getActualMaximum(Calendar.DATE));
            } else {
                preCalendar.set(Calendar.YEAR, preCalendar.get(Calendar.YEAR));
                preCalendar.set(Calendar.MONTH, preCalendar.get(Calendar.MONTH) - 1);
                preCalendar.set(Calendar.DAY_OF_MONTH,
                        preCalendar.getActualMaximum(Calendar.DATE));
            }
        } else {
            preCalendar.set(preCalendar.get(Calendar.YEAR), preCalendar.get(Calendar.MONTH), preCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        }
        return preCalendar;
    }

    private void setData() {
        // Old rows are removed first, so repeated events do not stack rows. Each row gets a label,
        // one count, the total and a type code; the codes run 1 to 5 and then 7 and 8, and the
        // counts are read by index in the order onEventMainThread adds them.
        mll.removeAllViews();
        LinearLayout mView = new StatisticsItemView(getActivity(), "按时打卡", statisticsList.get(0), totalNum, "1", selectTime);
        mll.addView(mView);
        LinearLayout mView1 = new StatisticsItemView(getActivity(), "外勤", statisticsList.get(1), totalNum, "2", selectTime);
        mll.addView(mView1);
        LinearLayout mView2 = new StatisticsItemView(getActivity(), "迟到", statisticsList.get(2), totalNum, "3", selectTime);
        mll.addView(mView2);
        LinearLayout mView3 = new StatisticsItemView(getActivity(), "早退", statisticsList.get(3), totalNum, "4", selectTime);
        mll.addView(mView3);
        LinearLayout mView4 = new StatisticsItemView(getActivity(), "缺勤", statisticsList.get(4), totalNum, "5", selectTime);
        mll.addView(mView4);
        LinearLayout mView5 = new StatisticsItemView(getActivity(), "请假", statisticsList.get(5), totalNum, "7", selectTime);
        mll.addView(mView5);
        LinearLayout mView6 = new StatisticsItemView(getActivity(), "出差", statisticsList.get(6), totalNum, "8", selectTime);
        mll.addView(mView6);
        tvTeamNum.setText("团队总人数:  " + totalNum);
    }

    private void setTime(Calendar calendar) {
        SimpleDateFormat fmt = new SimpleDateFormat("E yyyy年MM月dd日");
        String selectTime = fmt.format(calendar.getTime());
        tvTime.setText(selectTime);
    }

    /**
     * Forwards the uri only while a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Only a TeamStatisticsEvent with result 1 changes anything. The list is cleared and refilled
     * in the order normal, outside, late, early, absent, leave, business, which matches the
     * indexes setData reads, and totalNum is stored before setData uses it.
     */
    public void onEventMainThread(IEventType iEventType) {
        if (iEventType instanceof TeamStatisticsEvent) {
            TeamStatisticsEvent mEvent = (TeamStatisticsEvent) iEventType;
            if (mEvent.getResult() == 1) {
                TeamStatisticsBean tsb = mEvent.getTeamStatisticsBean();
                statisticsList.clear();
                statisticsList.add(tsb.getNormal());
                statisticsList.add(tsb.getOutside());
                statisticsList.add(tsb.getLate());
                statisticsList.add(tsb.getEarly());
                statisticsList.add(tsb.getAbsent());
                statisticsList.add(tsb.getLeave());
                statisticsList.add(tsb.getBusiness());

                totalNum = tsb.getTotal_num();

                setData();
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
