package com.belrebex.qoffice.biz.trail.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.qoffice.biz.trail.TrailService;
import com.belrebex.uban.R;

/**
 * Starts and stops recording the user's trail.
 */
public class TrailActivity extends AppBaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TrailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        showState(button);
        button.setOnClickListener(v -> {
            if (DensityUtils.isServiceRunning(this, TrailService.class.getName())) {
                TrailService.stop(this);
            } else {
                TrailService.start(this);
            }
            showState(button);
        });
        setContentView(button);
    }

    private void showState(Button button) {
        button.setText(DensityUtils.isServiceRunning(this, TrailService.class.getName()) ? R.string.trail_stop : R.string.trail_start);
    }
}
