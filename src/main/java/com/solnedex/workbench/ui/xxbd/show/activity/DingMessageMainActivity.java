package com.solnedex.workbench.ui.xxbd.show.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.xxbd.show.base.TActivity;
import com.solnedex.workbench.ui.xxbd.show.fragment.AllMsgFragment;
import com.solnedex.workbench.ui.xxbd.show.fragment.ReceiveMsgFragment;
import com.solnedex.workbench.ui.xxbd.show.fragment.SendMsgFragment;
import com.solnedex.workbench.ui.xxbd.show.fragment.UnConfirmMsgFragment;

/**
 * The ding messages: tabs of all, received, sent and unconfirmed messages, one list fragment each.
 */
public class DingMessageMainActivity extends TActivity {

    private final Fragment[] fragments = {new AllMsgFragment(), new ReceiveMsgFragment(), new SendMsgFragment(), new UnConfirmMsgFragment()};
    private final int[] titles = {R.string.ding_tab_all, R.string.ding_tab_receive, R.string.ding_tab_send, R.string.ding_tab_unconfirm};
    private ViewPager viewPager;

    @Override
    public void setView() {
        setContentView(R.layout.activity_ding_main);
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public void setListener() {
        findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
