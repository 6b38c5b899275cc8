package com.solnedex.workbench.ui.meetingassistant;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.common.pojo.HYXX_HYZNEntity;

/**
 * Local style: the guide page of the local food (TSMS), or of local travel (TSLY) when the meeting
 * has no food page.
 */
public class MettingAssistantPlaceElegance extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("地方风采");
        ((LoadStateView) findViewById(R.id.loading)).setVisibility(View.GONE);
        HYXX_HYZNEntity page = CacheData.meetingEleganceFood != null ? CacheData.meetingEleganceFood : CacheData.meetingEleganceTrip;
        WebView web = (WebView) findViewById(R.id.web_view);
        if (page == null || page.ZNURL == null || "".equals(page.ZNURL)) {
            web.setVisibility(View.GONE);
            TextView toast = (TextView) findViewById(R.id.toast);
            toast.setVisibility(View.VISIBLE);
            toast.setText("暂无地方风采信息");
            return;
        }
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(NetUtil.JMeetingUrl + page.ZNURL);
    }
}
