/*
 * Shows the demo layout, looks up two wave views and starts both animations.
 */
package com.solnedex.workbench.temp;

import android.os.Bundle;

import com.solnedex.workbench.R;
import com.solnedex.workbench.common.base.activity.BaseActivity;

public class DemoActivity extends BaseActivity {
    WaterWaveView rippleView;
    PointWaveView pointWaveView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_layout);
        rippleView = (WaterWaveView) findViewById(R.id.rippleView);
        pointWaveView = (PointWaveView) findViewById(R.id.pointView);
        // post queues the start onto the view's UI-thread message queue, so both animations begin
        // only after onCreate has returned rather than during it.
        rippleView.post(new Runnable() {
            @Override
            public void run() {
                rippleView.stratRipple();
                pointWaveView.stratRipple();

            }
        });
    }




}
