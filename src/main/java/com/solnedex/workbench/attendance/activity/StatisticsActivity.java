/*
 * Hosts two attendance statistics fragments in one container and toggles between them with a pair
 * of buttons. On create, the team fragment is added and the left button is marked selected. The
 * personal fragment is created the first time the right button is chosen. A switch hides one
 * fragment and shows the other rather than replacing it, so both stay attached to the
 * FragmentManager. isMyStatistics tracks which one is showing, so a click on the already active
 * button does nothing.
 */
package com.solnedex.workbench.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.fragment.MyStatisticsFragment;
import com.solnedex.workbench.attendance.fragment.TeamAttendanceFragment;
import com.solnedex.workbench.common.base.activity.BaseEventActivity;
import com.solnedex.workbench.event.base.IEventType;

/**
 * 考勤统计
 *
 */
public class StatisticsActivity extends BaseEventActivity implements View.OnClickListener{

    private TeamAttendanceFragment teamAttendanceFragment;
    private MyStatisticsFragment myStatisticsFragment;
    private FragmentManager fragmentManager;

    private Button switchLeft;
    private Button switchRight;
    /**
     * True while the personal fragment is showing; onClick checks it to ignore a click on the
     * active side.
     */
    private boolean isMyStatistics = false;

    public static void showActivity(Context mContext) {
        Intent intent = new Intent(mContext, StatisticsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        initView();
        initData();
    }

    /**
     * This screen reacts to no events.
     */
    @Override
    public void onEventMainThread(IEventType mEvent) {

    }

    private void initData() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // showFragment must set teamAttendanceFragment first; then changeSwitchState(false) only
        // shows it in a second transaction. Without it, swithFragment's else branch would create
        // the team fragment.
        showFragment();
        changeSwitchState(false);
    }

    private void initView() {
        setTitle("考勤统计");
        initNavigation(0, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        switchLeft = (Button) findViewById(R.id.btn_left);
        switchRight = (Button) findViewById(R.id.btn_right);
        switchLeft.setOnClickListener(this);
        switchRight.setOnClickListener(this);
    }

    /**
     * checked true means the personal view: the right button is selected and the two buttons swap
     * text colours; false restores the team view styling.
     */
    private void changeSwitchState(boolean checked) {
        if (checked) {
            onCheckedChanged(true);
            switchLeft.setSelected(false);
            switchRight.setSelected(true);
            switchRight.setTextColor(Color.parseColor("#ffffff"));
            switchLeft.setTextColor(Color.parseColor("#5c9afe"));
        } else {
            onCheckedChanged(false);
            switchLeft.setSelected(true);
            switchRight.setSelected(false);
            switchRight.setTextColor(Color.parseColor("#5c9afe"));
            switchLeft.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private void showFragment() {
        teamAttendanceFragment = TeamAttendanceFragment.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.my_fragment_content, teamAttendanceFragment);

        transaction.commit();
    }

    public void onCheckedChanged(boolean checked) {
        if (checked) {
            isMyStatistics = true;
            swithFragment(true);
        } else {
            isMyStatistics = false;
            swithFragment(false);
        }
    }

    /**
     * Each call commits one transaction that hides the current fragment and then shows the target,
     * or adds the target if it has not been created yet.
     */
    private void swithFragment(boolean checked) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (checked) {//当前页面显示个人统计
            if (teamAttendanceFragment != null)
                transaction.hide(teamAttendanceFragment);
            if (myStatisticsFragment != null) {
                transaction.show(myStatisticsFragment);
            } else {
                myStatisticsFragment = MyStatisticsFragment.newInstance();
                transaction.add(R.id.my_fragment_content, myStatisticsFragment);
            }
        } else {//当前页面显示团队统计
            if (myStatisticsFragment != null)
                transaction.hide(myStatisticsFragment);
            if (teamAttendanceFragment != null) {
                transaction.show(teamAttendanceFragment);
            } else {
                teamAttendanceFragment = new TeamAttendanceFragment();
                transaction.add(R.id.my_fragment_content, teamAttendanceFragment);
            }
        }

        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Only a click on the inactive side changes state, so repeated taps on the current side
        // add no transactions.
        switch (v.getId()) {
            case R.id.btn_left:
                if (isMyStatistics)
                    changeSwitchState(false);
                break;
            case R.id.btn_right:
                if (!isMyStatistics)
                    changeSwitchState(true);
                break;
        }
    }

}
