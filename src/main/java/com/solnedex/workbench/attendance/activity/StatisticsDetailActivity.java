/*
 * Lists the people in one attendance state on a given day. showActivity passes day, state and a
 * count as extras. initData sets the title and summary from the state code and asks AttendanceMgr
 * for the list. The list comes back as a StateDetailsListEvent in onEventMainThread, which refills
 * stateDetailList, the same object the adapter holds, and then refreshes the view.
 */
package com.solnedex.workbench.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.adapter.StateListAdapter;
import com.solnedex.workbench.attendance.manager.AttendanceMgr;
import com.solnedex.workbench.common.base.activity.BaseEventActivity;
import com.solnedex.workbench.event.attendance.QuitContactSearchEvent;
import com.solnedex.workbench.event.attendance.StateDetailsListEvent;
import com.solnedex.workbench.event.base.IEventType;

import java.util.ArrayList;

/**
 * 考勤统计--详情
 *
 */
public class StatisticsDetailActivity extends BaseEventActivity {

    private RecyclerView rvList;
    /**
     * The adapter is given this exact list, so updates must change it in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private ArrayList<String> stateDetailList = new ArrayList<>();
    private StateListAdapter mAdapter = null;
    private String day;
    private String state;
    private TextView tvSum;

    public static void showActivity(Context mContext,String day , String state , int num){
        Intent intent = new Intent(mContext, StatisticsDetailActivity.class);
        intent.putExtra("day", day);
        intent.putExtra("state", state);
        intent.putExtra("num", num);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_detail);
        initView();
        initData();
    }

    private void initView() {
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        tvSum = (TextView) findViewById(R.id.tv_sum);
        rvList.setHasFixedSize(true);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StateListAdapter(stateDetailList, this,true);
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void onEventMainThread(IEventType event) {
        if (event instanceof StateDetailsListEvent) {
            StateDetailsListEvent mEvent = (StateDetailsListEvent) event;
            // Only a result code of 1 replaces the rows; any other result leaves the current
            // contents as they are.
            if (mEvent.getResult() == 1) {
                stateDetailList.clear();
                stateDetailList.addAll(mEvent.getStateDetailList());
                mAdapter.notifyDataSetChanged();
            }
        } else if (event instanceof QuitContactSearchEvent) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        day = intent.getStringExtra("day");
        state = intent.getStringExtra("state");
        // The count defaults to 0 when the extra is missing and appears only in the summary text.
        int num = intent.getIntExtra("num",0);
        if (!TextUtils.isEmpty(state)) {
            tvSum.setVisibility(View.VISIBLE);
        }
        AttendanceMgr.getInstance().getStateDetailList(day,state);
        // Known state codes are "1" on time, "2" field work, "3" late, "4" left early, "5" absent,
        // "7" on leave and "8" on a business trip. For state "3" and num 4 the title becomes
        // "迟到人员" and the summary "迟到4人". Any other code, including "6", hides the summary and sets
        // no title.
        if (state.equals("1")) {
            setTitle("按时打卡人员");
            tvSum.setText("按时打卡" + num + "人");
        } else if (state.equals("2")) {
            setTitle("外勤人员");
            tvSum.setText("外勤" + num + "人");
        } else if (state.equals("3")) {
            setTitle("迟到人员");
            tvSum.setText("迟到" + num + "人");
        } else if (state.equals("4")) {
            setTitle("早退人员");
            tvSum.setText("早退" + num+"人");
        } else if (state.equals("5")) {
            setTitle("缺勤人员");
            tvSum.setText("缺勤" + num+"人");
        } else if (state.equals("7")) {
            setTitle("请假人员");
            tvSum.setText("请假" + num + "人");
        } else if (state.equals("8")) {
            setTitle("出差人员");
            tvSum.setText("出差" + num + "人");
        } else {
            tvSum.setVisibility(View.GONE);
        }
    }
}
