/*
 * Shows the first-run guide, a pager of five full-screen images with a page indicator. Every page
 * has a skip button, and the last page also has an enter button; both open LoginActivity and
 * finish the guide. onCreate clears the first-install flag as soon as the guide is shown, so
 * WelcomeActivity's initLogin will not send the user here again.
 */
package com.solnedex.workbench.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.utils.common.LogUtils;
import com.solnedex.workbench.ui.mail.HackyViewPager;
import com.solnedex.workbench.ui.view.BannerView;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

public class YinDaoActivity extends AppCompatActivity {

    private HackyViewPager mViewPager = null;
    private BannerView guide_bv;

    // 本地引导图片
    private int[] guide_drawable = { R.drawable.welcome_1_dmt, R.drawable.welcome_2_dmt,
            R.drawable.welcome_3_dmt, R.drawable.welcome_4_dmt, R.drawable.welcome_5_dmt };

    /**
     * Started by WelcomeActivity after its 1500 ms delay.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, YinDaoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("onCreates");
        setContentView(R.layout.activity_yindao);
        initView();
        // The flag is cleared when the guide opens, not when a button is tapped, so leaving the
        // guide early still counts as having seen it.
        TokenResponseEntity.setIsFirstInstall(false);
    }

    private void initView() {
        mViewPager = (HackyViewPager) findViewById(R.id.vp_welcome);
        guide_bv = (BannerView) findViewById(R.id.guide_bv);
        // The indicator size equals the image count, so there is one indicator position for each
        // page.
        guide_bv.setToatlSize(guide_drawable.length);
        PagerAdapter mpagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return guide_drawable.length;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild its pages whenever the adapter reports a
                // data change.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Inflated with attachToRoot false, then added to the container and returned as
                // the page key; isViewFromObject compares by identity and destroyItem removes that
                // same view.
                final View inflate = LayoutInflater.from(YinDaoActivity.this).inflate(R.layout.welcome_item, container, false);
                View rl_welcome = inflate.findViewById(R.id.rl_welcome);
                rl_welcome.setBackgroundResource(guide_drawable[position]);
                // Only the last index (4 of 0–4) gets the enter button.
                if (position == getCount() - 1) {
                    inflate.findViewById(R.id.btn_welcome_enter).setVisibility(View.VISIBLE);
                    inflate.findViewById(R.id.btn_welcome_enter).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(YinDaoActivity.this,LoginActivity.class) );
                            finish();
                        }
                    });
                }
                // The skip button is shown on every page, including the last.
                inflate.findViewById(R.id.btn_welcome_skip).setVisibility(View.VISIBLE);
                inflate.findViewById(R.id.btn_welcome_skip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(YinDaoActivity.this,LoginActivity.class) );
                        finish();
                    }
                });
                container.addView(inflate);
                return inflate;
            }
        };
        mViewPager.setAdapter(mpagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {

                // Moves the indicator to the newly selected page index.
                guide_bv.setChangePosition(index);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
