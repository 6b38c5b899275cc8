package com.belrebex.qoffice.biz.enterpriseserve.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.enterpriseserve.model.AppInfoVo;
import com.belrebex.qoffice.biz.enterpriseserve.model.ChinaMobileInfoVO;
import com.belrebex.uban.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppSectionsTest {

    private static final String APPS = "[{uniqueId:'a',name:'Mail',url:'app://mail',isNew:true},"
            + "{uniqueId:'b',name:'Disk',url:'app://disk',desc:'Files'},{uniqueId:'c',name:'Sign',url:'app://sign'},"
            + "{uniqueId:'d',name:'Meet',url:'app://meet'},{uniqueId:'e',name:'Note',url:'app://note',isHot:true}]";

    private Activity activity;
    private List<AppInfoVo> apps;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        apps = new Gson().fromJson(APPS, new TypeToken<List<AppInfoVo>>() { }.getType());
    }

    private View page(android.support.v4.view.ViewPager pager, int index) {
        return (View) pager.getAdapter().instantiateItem(new FrameLayout(activity), index);
    }

    @Test
    public void customizedAppsPageByFourAndTheNewMarkGoesOnceOpened() {
        CustomizedAppLayoutView view = new CustomizedAppLayoutView(activity);
        activity.setContentView(view);
        view.setData(apps);
        assertEquals(2, view.viewPager.getAdapter().getCount());
        LinearLayout first = (LinearLayout) page(view.viewPager, 0);
        TextView dot = first.getChildAt(0).findViewById(R.id.app_dot_new);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("NEW", dot.getText().toString());
        assertEquals(View.GONE, first.getChildAt(1).findViewById(R.id.app_dot_new).getVisibility());

        first.getChildAt(0).findViewById(R.id.item).performClick();
        assertEquals("app://mail", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertEquals(View.GONE, dot.getVisibility());
        // shown again, the opened app keeps no mark; the second page has one app and three spaces
        view.setData(apps);
        assertEquals(View.GONE, page(view.viewPager, 0).findViewById(R.id.app_dot_new).getVisibility());
        assertEquals(4, ((LinearLayout) page(view.viewPager, 1)).getChildCount());
    }

    @Test
    public void hotAppsPageByTwoWithDescriptionsAndMoreLink() {
        NotOpenAppLayoutView view = new NotOpenAppLayoutView(activity);
        activity.setContentView(view);
        view.setAppData(apps, "http://more");
        assertEquals(3, view.viewPager.getAdapter().getCount());
        View first = page(view.viewPager, 0);
        assertEquals(View.GONE, first.findViewById(R.id.tv_sub_title).getVisibility());
        LinearLayout page = (LinearLayout) first;
        assertEquals("Files", ((TextView) page.getChildAt(1).findViewById(R.id.tv_sub_title)).getText().toString());
        view.tvMore.performClick();
        assertEquals("http://more", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void businessHallSplitsTheUnitsOffBillAndFlowAndOpensItsApps() {
        BusinessHallView view = new BusinessHallView(activity);
        activity.setContentView(view);
        ChinaMobileInfoVO info = new Gson().fromJson("{bill:'12.5Y',flow:'300MB',appInfo:" + APPS + "}",
                ChinaMobileInfoVO.class);
        view.setData(info);
        assertEquals("12.5", view.billTv.getText().toString());
        assertEquals("Y", view.billView.getText().toString());
        assertEquals("300", view.flowTv.getText().toString());
        assertEquals("MB", view.flowView.getText().toString());
        page(view.viewPager, 1).findViewById(R.id.item_layout).performClick();
        assertEquals("app://note", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        view.setData(new ChinaMobileInfoVO());
        assertEquals("--", view.billTv.getText().toString());
        assertEquals(View.GONE, view.viewPager.getVisibility());
    }

    @Test
    public void openAppsGridOpensTheTappedApp() {
        AppLayoutView view = new AppLayoutView(activity);
        activity.setContentView(view);
        view.setData(apps, null);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.appList.measure(0, 0);
        view.appList.layout(0, 0, 1080, 1920);
        view.appList.getChildAt(1).findViewById(R.id.item_layout).performClick();
        assertEquals("app://disk", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
