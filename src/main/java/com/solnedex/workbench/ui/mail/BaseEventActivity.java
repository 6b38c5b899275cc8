package com.solnedex.workbench.ui.mail;

import android.os.Bundle;

import de.greenrobot.event.EventBus;
import com.solnedex.workbench.ui.base.BaseActivity;

/**
 * 接收邮件事件(IEventType)的界面基类: 存在期间在主线程收到事件.
 */
public abstract class BaseEventActivity extends BaseActivity {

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

    public abstract void onEventMainThread(IEventType event);
}
