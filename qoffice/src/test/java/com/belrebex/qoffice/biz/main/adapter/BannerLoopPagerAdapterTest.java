package com.belrebex.qoffice.biz.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.qoffice.biz.advert.data.model.Customize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerLoopPagerAdapterTest {

    @Test
    public void hidesWithoutBannersAndOpensTheTappedBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RollPagerView banner = new RollPagerView(activity, null);
        List<String> calls = new ArrayList<>();
        BannerLoopPagerAdapter adapter = new BannerLoopPagerAdapter(banner, activity, 1, new BannerLoopPagerAdapter.BannerCallback() {
            @Override
            public void onShow() {
                calls.add("show");
            }

            @Override
            public void onHide() {
                calls.add("hide");
            }
        });
        banner.setAdapter(adapter);

        adapter.setData(null);
        assertEquals(View.GONE, banner.getVisibility());
        adapter.setData(Arrays.asList(new Customize("a", "http://img/a.png", "app://a"), new Customize("b", "", "app://b")));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, adapter.getCount());

        View second = (View) adapter.instantiateItem(new FrameLayout(activity), 1);
        second.performClick();
        assertEquals("app://b", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertEquals("[hide, show]", calls.toString());
    }
}
