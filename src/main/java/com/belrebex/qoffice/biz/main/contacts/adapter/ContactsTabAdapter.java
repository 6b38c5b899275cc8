package com.belrebex.qoffice.biz.main.contacts.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrebex.qoffice.biz.contacts.OrgStructFragment;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import java.util.List;

/**
 * The contacts tab's pages: the structure of each of the user's organisations, the current one
 * (type 1, the team) first and the others after it (type 3). The red dot (new friends waiting)
 * marks the first page's title.
 */
public class ContactsTabAdapter extends FragmentPagerAdapter {
    private List<Long> orgIds;
    private boolean showRedDot;

    public ContactsTabAdapter(Context context, FragmentManager fm) {
        super(fm);
        putCurrentOrgFirst();
    }

    /** Orders the pages again, as the current organisation may have changed since. */
    public void putCurrentOrgFirst() {
        LoginDataManager login = LoginDataManager.getInstance();
        orgIds = login.getOrgIds();
        if (orgIds.remove(login.getCurrentOrgId())) {
            orgIds.add(0, login.getCurrentOrgId());
        }
        notifyDataSetChanged();
    }

    public int getTabType(int position) {
        return position == 0 ? 1 : 3;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        long orgId = orgIds.get(position);
        return OrgStructFragment.newInstance(orgId, 0L, LoginDataManager.getInstance().getOrgName(orgId), false, true);
    }

    /** A page's fragment is kept under its organisation, wherever the page moves. */
    @Override
    public long getItemId(int position) {
        return orgIds.get(position);
    }

    /** A page moves with its organisation; its fragment and view stay. */
    @Override
    public int getItemPosition(Object object) {
        int index = orgIds.indexOf(((Fragment) object).getArguments().getLong(OrgStructFragment.ARG_ORGID));
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return orgIds.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String name = LoginDataManager.getInstance().getOrgName(orgIds.get(position));
        return position == 0 && showRedDot ? name + " •" : name;
    }
}
