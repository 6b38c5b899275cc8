package com.solnedex.workbench.common.base.activity;

import android.os.Bundle;

import com.solnedex.workbench.event.base.IEventType;

import de.greenrobot.event.EventBus;

/**
 * Base of the screens that receive the events of the logic layer on the main thread while they
 * exist.
 */
public class BaseEventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(IEventType event) {
    }
}
