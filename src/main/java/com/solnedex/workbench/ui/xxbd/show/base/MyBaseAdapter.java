package com.solnedex.workbench.ui.xxbd.show.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list that its owner fills; subclasses build the rows.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected Activity mActivity;
    protected List<?> listData;
    protected LayoutInflater layoutInflater;

    public MyBaseAdapter(Activity activity, List<?> listData) {
        this.mActivity = activity;
        this.listData = listData;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
