package com.belrebex.qoffice.biz.workbench.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrebex.base.R;
import com.belrebex.uban.AppConfig;

import java.util.List;

/** The schedule tab's pages: workbench, meetings, reminders, notices. */
public class SdContainerAdapter extends FragmentPagerAdapter {

    private static final int[] TITLES = {R.string.schedule_workbench, R.string.schedule_meeting,
            R.string.schedule_remind, R.string.schedule_notice};

    private final List<Fragment> fragments;

    public SdContainerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppConfig.appContext.getString(TITLES[position]);
    }
}
