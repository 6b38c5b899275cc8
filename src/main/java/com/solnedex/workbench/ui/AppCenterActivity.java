/*
 * Hosts three app-list tabs in a ViewPager. afterViews creates one AppListFragment_ for each of
 * the types 0, 1 and 2 and passes them, in that order, to a FragmentPagerAdapter.
 * TabLayout.setupWithViewPager then builds the tabs from the adapter's page titles, which are read
 * by position from tabNormalTitles.
 */
package com.solnedex.workbench.ui;

import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseAppCompatActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_app_center)
public class AppCenterActivity extends BaseAppCompatActivity {

    /**
     * Created in afterViews with setType 0, 1 and 2 respectively; their list order decides page
     * order.
     */
    AppListFragment_ fragmentWeb;

    AppListFragment_ fragmentOffice;

    AppListFragment_ fragmentSub;

    @ViewById(R.id.tab_nav)
    TabLayout tab_nav;

    @ViewById(R.id.tab_app_center_web)
    TabItem tab_app_center_web;

    @ViewById(R.id.tab_app_center_office)
    TabItem tab_app_center_office;

    @ViewById(R.id.tab_app_center_sub)
    TabItem tab_app_center_sub;

    @ViewById(R.id.vp_list)
    ViewPager vp_list;

    @ViewById(R.id.toolBar)
    Toolbar toolBar;

    /**
     * Page i is labelled with entry i, so this array must have an entry for every fragment in
     * fragment_list or getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    private String[] tabNormalTitles = {"移动应用", "办公", "订阅号"};
    private ArrayList<Fragment> fragment_list = new ArrayList<>();

    AppFragmentPagerAdapter appFragmentPagerAdapter;

    @AfterViews
    public void afterViews() {
        toolBar.setNavigationIcon(R.drawable.back);
        toolBar.setTitle("");
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each fragment gets its type before being handed to the adapter.
        fragmentWeb = new AppListFragment_();
        fragmentWeb.setType(0);
        fragmentOffice = new AppListFragment_();
        fragmentOffice.setType(1);
        fragmentSub = new AppListFragment_();
        fragmentSub.setType(2);

        fragment_list.add(fragmentWeb);
        fragment_list.add(fragmentOffice);
        fragment_list.add(fragmentSub);

        appFragmentPagerAdapter = new AppFragmentPagerAdapter(getSupportFragmentManager(), fragment_list);
        vp_list.setAdapter(appFragmentPagerAdapter);

        // setupWithViewPager fills the TabLayout from the adapter's count and titles, so the tab
        // labels come from tabNormalTitles and not from the layout.
        tab_nav.setupWithViewPager(vp_list);
    }

    /**
     * Returns the TabItem bound for positions 0 to 2; any other position falls back to the first
     * tab.
     */
    public View getTabView(int position, boolean isPressed) {
        TabItem item;
        switch (position) {
            case 0:
                item = tab_app_center_web;
                break;
            case 1:
                item = tab_app_center_office;
                break;
            case 2:
                item = tab_app_center_sub;
                break;
            default:
                item = tab_app_center_web;
                break;

        }
        return item;
    }

    class AppFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        /**
         * Keeps the caller's list reference, so the adapter's count and pages follow whatever
         * fragment_list contains.
         */
        public AppFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            //ArrayList作为pageview的数据源
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNormalTitles[position];
        }
    }
}
