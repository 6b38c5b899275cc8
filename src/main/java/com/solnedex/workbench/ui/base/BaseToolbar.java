package com.solnedex.workbench.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import com.solnedex.workbench.R;

/**
 * A Toolbar whose right-hand items come from the menu named by its rightMenu attribute. They
 * start hidden; a screen shows the ones it needs.
 */
public class BaseToolbar extends Toolbar {

    public BaseToolbar(Context context) {
        this(context, null);
    }

    public BaseToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.toolbarStyle);
    }

    public BaseToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseToolbar, defStyleAttr, 0);
        int menuRes = a.getResourceId(R.styleable.BaseToolbar_rightMenu, 0);
        a.recycle();
        if (menuRes != 0) {
            inflateMenu(menuRes);
            Menu menu = getMenu();
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }
    }

    public void showRightRes(int... ids) {
        setRightVisible(true, ids);
    }

    public void goneRightRes(int... ids) {
        setRightVisible(false, ids);
    }

    private void setRightVisible(boolean visible, int... ids) {
        for (int id : ids) {
            MenuItem item = getMenu().findItem(id);
            if (item != null) {
                item.setVisible(visible);
            }
        }
    }
}
