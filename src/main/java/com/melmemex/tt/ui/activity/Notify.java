package com.melmemex.tt.ui.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.tools.ColorUtils;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.melmemex.tt.ui.fragment.NotifyFragment_;
import com.melmemex.tt.widget.fresco.FrescoImageView;
import com.melmemex.tt.widget.recyclerView.listener.LoadFinishCallBack;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "a_notify")
public class Notify extends BaseActivity implements LoadFinishCallBack {

    @ViewById(resName = "i_back")
    ImageView i_back;

    @ViewById(resName = "i_manage")
    TextView i_manage;

    @ViewById(resName = "i_title")
    TextView i_title;

    @ViewById(resName = "i_unread")
    TextView i_unread;

    @ViewById(resName = "i_history")
    TextView i_history;

    @ViewById(resName = "a_notify_viewpager")
    ViewPager a_notify_viewpager;

    MyFragmentPagerAdapter adapter;

    private ArrayList<Fragment> fragment_list = new ArrayList<Fragment>();

    private int savedPosition = 0;
    private boolean isSaved = false, isUnreadRefreshed = true, isHistoryRefreshed = false;
    private float MAX_TEXT_SIZE = 18;
    private float MIN_TEXT_SIZE = 14;
    private float TEXT_SIZE_DELTA = 4.0f;
    private float MAX_TEXT_ALPHA = 1.0f;
    private float MIN_TEXT_ALPHA = 0.4f;
    private float TEXT_ALPHA_DELTA = 0.6f;
    private int startColor = Color.parseColor("#5BAEF5");
    private int endColor = Color.parseColor("#212121");
    NotifyFragment_ unread, history;

    @AfterViews
    public void afterViews() {

        i_manage.setVisibility(View.GONE);
        i_title.setText("我的通知");

        unread = new NotifyFragment_();
        unread.setPosition(0);
        history = new NotifyFragment_();
        history.setPosition(1);

        fragment_list.add(unread);
        fragment_list.add(history);

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragment_list);

        a_notify_viewpager.setAdapter(adapter);
        a_notify_viewpager.setOnPageChangeListener(new MyOnPageChangeListener());

        i_unread.setTextColor(startColor);
        i_history.setTextColor(endColor);
    }


    @Click(resName = {"i_back", "i_title", "i_unread", "i_history"})
    public void clickEvents(final View view) {

        if (view.getId() == R.id.i_back) {

            finish();

        } else if (view.getId() == R.id.i_title) {

            switch (savedPosition) {
                case 0:
                    unread.refresh();
                    break;
                case 1:
                    history.refresh();
                    break;
            }

        } else if (view.getId() == R.id.i_unread) {

            a_notify_viewpager.setCurrentItem(0);
            i_unread.setTextColor(startColor);
            i_history.setTextColor(endColor);
            unread.refresh();

        } else if (view.getId() == R.id.i_history) {

            a_notify_viewpager.setCurrentItem(1);
            i_unread.setTextColor(endColor);
            i_history.setTextColor(startColor);
            history.refresh();
        }
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list == null ? null : list.get(position);
        }

    }

    @Override
    public void loadFinish(Object params) {

    }

    @Override
    public void loadError(Object params) {

    }


    @Override
    public void finish() {
        FrescoImageView.clearMemoryCache();
        super.finish();
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!isSaved) {
                savedPosition = position;
                isSaved = true;
            }

            // 判断滑动过程中是否变换了页面
            if (savedPosition != position) {
                isSaved = false;
                if (position == 0) {
                    i_unread.setTextColor(startColor);
                    i_history.setTextColor(endColor);
                } else {
                    i_unread.setTextColor(endColor);
                    i_history.setTextColor(startColor);
                }

            } else {
                // 如果没有页面变化，就需要判断当前的滑动状态，是向左滑动还是向右，以及是否滑动开始或结束
                if (positionOffsetPixels != 0) {
                    // 手指正常滑动
                    i_unread.setTextColor(ColorUtils.calculateColor(startColor, endColor, positionOffset));
                    i_history.setTextColor(ColorUtils.calculateColor(startColor, endColor, 1 - positionOffset));

                } else {
                    // 静止状态，两个颜色刚好相反
                    if (position == 0) {
                        i_unread.setTextColor(startColor);
                        i_history.setTextColor(endColor);
                    } else {
                        i_unread.setTextColor(endColor);
                        i_history.setTextColor(startColor);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int currIndex) {

            if (!isSaved) {
                savedPosition = currIndex;
                isSaved = true;
            }

            switch (currIndex) {
                case 0:

                    unread.refresh();
                    i_unread.setTextColor(startColor);
                    i_history.setTextColor(endColor);
                    break;
                case 1:

                    history.refresh();
                    i_unread.setTextColor(endColor);
                    i_history.setTextColor(startColor);
                    break;
            }
        }
    }
}
