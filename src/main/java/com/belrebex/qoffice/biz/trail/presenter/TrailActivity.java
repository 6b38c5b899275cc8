package com.belrebex.qoffice.biz.trail.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.biz.trail.TrailService;
import com.belrebex.uban.R;

/**
 * Starts and stops recording the user's trail, and shows the points recorded.
 */
public class TrailActivity extends AppBaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TrailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        Button button = new Button(this);
        TextView points = new TextView(this);
        showState(button, points);
        button.setOnClickListener(v -> {
            if (DensityUtils.isServiceRunning(this, TrailService.class.getName())) {
                TrailService.stop(this);
            } else {
                TrailService.start(this);
            }
            showState(button, points);
        });
        page.addView(button);
        page.addView(points);
        setContentView(page);
    }

    private void showState(Button button, TextView points) {
        button.setText(DensityUtils.isServiceRunning(this, TrailService.class.getName()) ? R.string.trail_stop : R.string.trail_start);
        points.setText(TextUtils.join("\n", TrailService.POINTS));
    }
}
