/*
 * Shows the meeting introduction in a WebView at the server base URL plus the cached ZNURL path.
 * When the introduction or its ZNURL is missing, it hides the WebView and shows "暂无内容" in a text
 * view. A WebViewClient shows a loading overlay while the page loads and closes the screen on a
 * load error.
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

/**
 * 会议介绍
 */
public class MettingAssistantIntroduction extends BaseActivity {

    TextView title;
    /**
     * This is a TextView for the empty-content message, not an android Toast.
     */
    TextView toast;
    private LoadStateView loading;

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

        title = (TextView) findViewById(R.id.title);

        title.setText("会议介绍");

        toast = (TextView) findViewById(R.id.toast);

        loading = (LoadStateView) findViewById(R.id.loading);
        loading.setVisibility(View.GONE);
        loading.setMsg("数据加载中...");

        WebView web = (WebView) findViewById(R.id.web_view);

        String url;
        if (CacheData.meetingIntroduce != null && !"".equals(CacheData.meetingIntroduce)) {
            // The URL is built before ZNURL is checked but is loaded only when ZNURL is non-empty;
            // a ZNURL of "intro/5.html" would load the base URL followed by that path.
            url = NetUtil.JMeetingUrl + CacheData.meetingIntroduce.ZNURL;
            if (CacheData.meetingIntroduce.ZNURL != null && !"".equals(CacheData.meetingIntroduce.ZNURL)) {
                web.getSettings().setJavaScriptEnabled(true);
                web.setWebViewClient(client);
                web.loadUrl(url);
            } else {
                // An introduction with no page path gets the same empty-content view as a missing
                // introduction.
                web.setVisibility(View.GONE);
                toast.setVisibility(View.VISIBLE);
                toast.setText("暂无内容");
            }
        } else {
            web.setVisibility(View.GONE);
            toast.setVisibility(View.VISIBLE);
            toast.setText("暂无内容");
        }
    }


    /**
     * Like the feedback screen, it toggles the loading overlay on page start and finish, and
     * closes on the first load error.
     */
    WebViewClient client = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loading.getVisibility() == View.VISIBLE) {
                loading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (loading.getVisibility() != View.VISIBLE) {
                loading.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The application-context toast stays visible after finish() closes the screen.
            Toast.makeText(getApplicationContext(), "数据加载失败...", Toast.LENGTH_SHORT).show();
            finish();
        }

    };

}
