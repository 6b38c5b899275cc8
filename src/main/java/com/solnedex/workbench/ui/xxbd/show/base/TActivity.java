package com.solnedex.workbench.ui.xxbd.show.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the ding screens: onCreate sets the content, then the views, the listeners and the data,
 * in that order.
 */
public abstract class TActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView();
        initView();
        setListener();
        initData();
    }

    /** Sets the content view (and binds it). */
    public abstract void setView();

    public abstract void initView();

    public abstract void setListener();

    public abstract void initData();
}
