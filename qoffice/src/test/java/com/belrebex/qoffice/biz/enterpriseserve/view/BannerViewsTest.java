package com.belrebex.qoffice.biz.enterpriseserve.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.uban.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BannerViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View firstItem(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bannerStripOpensTheTappedBannerAndTheMorePage() {
        BannerView view = new BannerView(activity);
        activity.setContentView(view);
        view.setData(Collections.emptyList(), true);
        assertEquals(View.GONE, view.getVisibility());

        view.setData(Arrays.asList(new Customize("a", "http://img/a.png", "app://a")), true);
        assertEquals(View.VISIBLE, view.getVisibility());
        firstItem(view.bannerList).findViewById(R.id.banner_img).performClick();
        Intent redirect = next();
        assertEquals(CommonRedirectActivity.class.getName(), redirect.getComponent().getClassName());
        assertEquals("app://a", redirect.getStringExtra("url"));

        view.setMoreAction(null);
        assertEquals(View.GONE, view.more.getVisibility());
        view.setMoreAction("http://more");
        view.more.performClick();
        Intent web = next();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://more", web.getStringExtra("url"));
    }

    @Test
    public void industryGridShowsSubtitleOnlyWhenGivenAndOpensTheItem() {
        IndustryBannerView view = new IndustryBannerView(activity);
        activity.setContentView(view);
        Customize customize = new Customize("Retail", "http://img/r.png", "app://retail");
        view.setData(Arrays.asList(customize));
        View item = firstItem(view.bannerList);
        assertEquals(View.GONE, item.findViewById(R.id.tv_sub_title).getVisibility());
        item.findViewById(R.id.item).performClick();
        assertEquals("app://retail", next().getStringExtra("url"));
    }

    @Test
    public void titleBannerPagesBannersWithAHintOnlyForTwoOrMore() {
        TitleBannerView view = new TitleBannerView(activity);
        activity.setContentView(view);
        view.setData(Arrays.asList(new Customize("a", "http://img/a.png", "")));
        assertEquals(0, view.layout.getChildCount());
        View page = (View) view.viewPager.getAdapter().instantiateItem(new FrameLayout(activity), 0);
        page.performClick();
        assertNull(next());

        view.setData(Arrays.asList(new Customize("a", "http://img/a.png", "app://a"),
                new Customize("b", "http://img/b.png", "app://b")));
        ViewPager pager = view.viewPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, view.layout.getChildCount());
        ((View) pager.getAdapter().instantiateItem(new FrameLayout(activity), 1)).performClick();
        assertEquals("app://b", next().getStringExtra("url"));
    }
}
