/*
 * Builds one row of the attendance statistics list: a status label, a count, and a bar sized by
 * the count's share of the total. For a non-zero count the number becomes clickable and opens
 * StatisticsDetailActivity with the day, status key and count the constructor was given.
 */
package com.solnedex.workbench.attendance.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.common.utils.ScreenUtil;
import com.solnedex.workbench.common.utils.ViewUtil;
import com.solnedex.workbench.ui.TApplication;

public class StatisticsItemView extends LinearLayout {
    private TextView tvStatu,tvNum;
    private View rect;
    public StatisticsItemView(Context context) {
        super(context);
    }
    public StatisticsItemView(final Context context, String statu, final int num, int totalNum,String statuNum,String day) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.statistics_list_item, this);
        tvStatu = (TextView) findViewById(R.id.tv_attendance_status);
        tvNum = (TextView) findViewById(R.id.tv_status_number);
        rect = findViewById(R.id.rect);
        tvStatu.setText(statu);
        // A zero count hides the bar but keeps its space, and leaves the number's text, colour and
        // click handler as the layout defines them.
        if (num == 0) {
            rect.setVisibility(INVISIBLE);
        }else{
            tvNum.setTextColor(getResources().getColor(R.color.bgcor3));
            tvNum.setText(num+"");
            // Example: on a 1080-pixel screen with num 3 and totalNum 12, the width is 540 * 0.25
            // = 135 pixels; the halving is integer division, so a 1081-pixel screen also gives
            // 540.
            ViewGroup.LayoutParams  params = rect.getLayoutParams();
            // bar width is this status's share of half the screen width
            params.width = (int) ((ScreenUtil.getScreenWidth(TApplication.getInstance())/2) * ((double)num/totalNum));
            rect.setLayoutParams(params);
            tvNum.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen opens only when ViewUtil.canClick() returns true.
                    if (ViewUtil.canClick()) {
                        StatisticsDetailActivity.showActivity(context,day,statuNum,num);
                    }
                }
            });
        }
    }
}
