package com.belrebex.qoffice.biz.work.adapter.mainholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.work.model.HotService;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HotServiceHolderTest {

    @Test
    public void showsTwoServicesAPageAndOpensTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.item_work_hot_service, null);
        HotServiceHolder holder = new HotServiceHolder(view, activity);

        HotService service = new HotService();
        service.setName("Hot");
        service.setCustomizes(Arrays.asList(new Customize("a", "http://img/a.png", "app://a"),
                new Customize("b", "http://img/b.png", "app://b"), new Customize("c", "http://img/c.png", "app://c")));
        holder.bindService(service);

        ViewPager pager = view.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        FrameLayout container = new FrameLayout(activity);
        View last = (View) pager.getAdapter().instantiateItem(container, 1);
        assertEquals(View.INVISIBLE, last.findViewById(R.id.sdv_ad_2).getVisibility());

        last.findViewById(R.id.sdv_ad_1).performClick();
        assertEquals("app://c", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
