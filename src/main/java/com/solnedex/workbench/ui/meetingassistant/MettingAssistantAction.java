/*
 * Shows the meeting-activity page for CacheData.meetingAction in a WebView, at NetUtil.JMeetingUrl
 * plus the entry's ZNURL. When there is no entry or ZNURL is null or empty, it shows a "no
 * information yet" text instead of loading anything. A WebViewClient shows the loading view while
 * a page loads, and on a load error it shows a toast and closes the screen.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.view.LoadStateView;

public class MettingAssistantAction extends BaseActivity {

    TextView title;

    TextView toast;

    private LoadStateView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        toolBar.setNavigationIcon(R.drawable.icon_white_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("会议活动");
        toast = (TextView) findViewById(R.id.toast);
        loading = (LoadStateView) findViewById(R.id.loading);
        loading.setVisibility(View.GONE);
        loading.setMsg("数据加载中...");
        WebView webView = (WebView) findViewById(R.id.web_view);
        // The URL is built before ZNURL is checked, but the early return means a null or empty
        // ZNURL never reaches loadUrl.
        String url = null;
        if (CacheData.meetingAction != null && !"".equals(CacheData.meetingAction)) {

            url = NetUtil.JMeetingUrl + CacheData.meetingAction.ZNURL;
            if (CacheData.meetingAction.ZNURL == null || "".equals(CacheData.meetingAction.ZNURL)) {
                toast.setVisibility(View.VISIBLE);
                toast.setText("您好，暂时还没有会议活动相关信息。");
                return;
            }
            // JavaScript and the client must be set before loadUrl so the first page runs scripts
            // and triggers the loading callbacks.
            webView.getSettings().setJavaScriptEnabled(true);// 支持js

            webView.setWebViewClient(client);
            webView.loadUrl(url);
        } else {
            toast.setVisibility(View.VISIBLE);
            toast.setText("您好，暂时还没有会议活动相关信息。");
        }
    }

    /**
     * Field initialisers run before onCreate, so the client exists when it is attached; its
     * callbacks read loading, which onCreate assigns before any load starts.
     */
    WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs on each page start, including redirects, so the loading view reappears for
            // every navigation.
            if (loading.getVisibility() != View.VISIBLE)
                loading.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loading.getVisibility() == View.VISIBLE)
                loading.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error closes the screen after the toast, so the user cannot retry here.
            super.onReceivedError(view, errorCode, description, failingUrl);
            Toast.makeText(MettingAssistantAction.this.getApplicationContext(), "数据加载失败...",Toast.LENGTH_SHORT).show();
            MettingAssistantAction.this.finish();
        }
    };

}
