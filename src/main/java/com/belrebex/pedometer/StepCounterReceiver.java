package com.belrebex.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrebex.pedometer.event.StepCountEvent;
import com.belrebex.pedometer.event.StepSyncEvent;

import de.greenrobot.event.EventBus;

/**
 * Today's steps from the phone's own step counter (broadcast "com.belrebex.qoffice.biz.step.counter"
 * with the count in "steps"): the pedometer and the work tab take them.
 */
public class StepCounterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int steps = intent.getIntExtra("steps", 0);
        EventBus.getDefault().post(new StepSyncEvent(steps));
        EventBus.getDefault().post(new StepCountEvent(steps));
    }
}
