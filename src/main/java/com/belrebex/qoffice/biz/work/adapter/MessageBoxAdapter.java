package com.belrebex.qoffice.biz.work.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrebex.qoffice.biz.im.data.impl.ConversationInfo;
import com.belrebex.qoffice.biz.work.fragment.MessageBoxFragment;

import java.util.List;

/**
 * The message box's tabs: one page of messages per tab, the tab's conversation ids joined by
 * commas and its name as the title.
 */
public class MessageBoxAdapter extends FragmentPagerAdapter {
    private final List<ConversationInfo> tabs;

    public MessageBoxAdapter(FragmentManager fm, List<ConversationInfo> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return MessageBoxFragment.newInstance(tabs.get(position).getCid(), 0);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
