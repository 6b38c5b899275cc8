package com.belrebex.qoffice.biz.persondetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.persondetail.fragment.SinFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One page (SinFragment) per organisation a person belongs to, titled by the organisation. */
public class FragmentAdapter extends FragmentStatePagerAdapter {

    private final List<String> titles;
    private final Map<String, List<UserVo>> data;
    private final boolean isShare;
    private Fragment currentFragment;

    public FragmentAdapter(FragmentManager fm, List<String> titles, Map<String, List<UserVo>> data, boolean isShare) {
        super(fm);
        this.titles = titles;
        this.data = data;
        this.isShare = isShare;
    }

    @Override
    public Fragment getItem(int position) {
        return SinFragment.newInstance(new ArrayList<>(data.get(titles.get(position))), isShare, titles.size() == 1);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /** Pages are made again when the data changes (e.g. a revealed phone). */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
