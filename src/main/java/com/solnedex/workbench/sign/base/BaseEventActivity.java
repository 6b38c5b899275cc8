package com.solnedex.workbench.sign.base;

import android.os.Bundle;

import com.solnedex.workbench.event.base.IEventType;

import de.greenrobot.event.EventBus;

/**
 * Base of the sign-in screens: the header of NewBaseActivity, and the events of the sign-in logic
 * delivered on the main thread while the screen exists.
 */
public class BaseEventActivity extends NewBaseActivity {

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
