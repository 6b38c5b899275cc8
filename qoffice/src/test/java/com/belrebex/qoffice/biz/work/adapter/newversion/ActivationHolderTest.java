package com.belrebex.qoffice.biz.work.adapter.newversion;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.work.CardHost;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.widget.LineChart;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivationHolderTest {

    @Test
    public void showsTheActivePercentAndTheDailyChartAndRetriesAFailedLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardHost host = new CardHost();
        View view = LayoutInflater.from(activity).inflate(R.layout.new_item_activation, null);
        ActivationHolder holder = new ActivationHolder(view, activity, host);

        CardOrgStatus status = new CardOrgStatus();
        status.setActiveCount(2);
        status.setAllCount(3);
        status.setActiveDesc(Arrays.asList(new CardOrgStatus.ActiveDesc("12-01", 1), new CardOrgStatus.ActiveDesc("12-02", 2)));
        BaseCardData<CardOrgStatus> card = new BaseCardData<>();
        card.setShowType(3);
        card.setCardData(status);
        holder.bindData(card);

        ViewPager pager = view.findViewById(R.id.vp_content);
        FrameLayout container = new FrameLayout(activity);
        View overview = (View) pager.getAdapter().instantiateItem(container, 0);
        assertEquals("66%", ((TextView) overview.findViewById(R.id.tv_percent)).getText().toString());
        View detail = (View) pager.getAdapter().instantiateItem(container, 1);
        LineChart chart = detail.findViewById(R.id.lc_chart);
        assertEquals(2, chart.getChartData().get(1).value);

        card.setShowType(2);
        holder.bindData(card);
        view.findViewById(R.id.rl_loading_failed_root).performClick();
        assertEquals("[orgStatus]", host.calls.toString());
    }
}
