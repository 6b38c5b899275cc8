package com.solnedex.workbench.common.base.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solnedex.workbench.R;

/**
 * Base of the screens with a toolbar (id toolbar) that shows their title and a navigation icon.
 */
public class BaseActivity extends ActivityEx {

    protected Toolbar mToolbar;
    protected boolean swipeBackEnable = true;

    /**
     * Shows the navigation icon (0: the back arrow) on the toolbar, with the given click.
     */
    public void initNavigation(int navigationIconRec, View.OnClickListener clickListener) {
        if (navigationIconRec == 0) {
            navigationIconRec = R.drawable.back;
        }
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(navigationIconRec);
            toolbar.setNavigationOnClickListener(clickListener);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    private Toolbar getToolbar() {
        if (mToolbar == null) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
        }
        return mToolbar;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
