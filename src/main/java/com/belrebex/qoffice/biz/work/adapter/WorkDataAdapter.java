/*
 * Pages through a fixed list of prebuilt views: each page is the list's own view, added to the
 * container when shown and removed when destroyed.
 */
package com.belrebex.qoffice.biz.work.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class WorkDataAdapter extends PagerAdapter {

    private List<View> pageViews;

    public WorkDataAdapter(List<View> views) {
        this.pageViews = views;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
