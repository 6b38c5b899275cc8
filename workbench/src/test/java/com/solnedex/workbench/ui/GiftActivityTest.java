package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 活动 (More tab): a row of the list opens its activity's page for the user. */
@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {

    @Test
    public void aRowOpensItsActivityPage() throws Exception {
        NetTestSupport.login("13800000002", "123456");
        GiftActivity list = Robolectric.setupActivity(GiftActivity.class);
        ListView rows = list.findViewById(R.id.gift_list);
        rows.performItemClick(null, 1, 1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), opened.getComponent().getClassName());

        CacheData.user = null; // a new process brings the page back without the cached user
        GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class, opened).setup().get();
        String url = shadowOf((WebView) detail.findViewById(R.id.rcs_web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(NetUtil.JTurl + "/activity/mobile/checkOn/index.html?userId=1002&phone="));
    }
}
