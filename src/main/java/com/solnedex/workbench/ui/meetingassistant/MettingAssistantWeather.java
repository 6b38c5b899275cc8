/*
 * Shows the weather page for the cached meeting in a WebView. The URL is NetUtil.url plus a path
 * carrying the meeting ID. The loading overlay follows page start and finish, and any load error
 * shows a toast and closes the screen. Without a cached meeting only a failure toast appears.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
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
 * 天气预报界面
 *
 */
public class MettingAssistantWeather extends BaseActivity {
    private LoadStateView loading;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_black_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = (TextView) findViewById(R.id.title);
        title.setText("天气预报");
        loading = (LoadStateView) findViewById(R.id.loading);
        // Hidden at first; onPageStarted makes it visible once loading begins.
        loading.setVisibility(View.GONE);
        loading.setMsg("数据加载中...");

        WebView webView = (WebView) findViewById(R.id.web_view);

        if (CacheData.meeting != null && !"".equals(CacheData.meeting)) {
            String weatherUrl = NetUtil.url + "/zqgzt/conference/browser/weather?id=" + CacheData.meeting.ID;

            WebSettings webSettings = webView.getSettings();
            // JavaScript is enabled before the client is attached and the URL is loaded.
            webSettings.setJavaScriptEnabled(true);
            webView.setWebViewClient(client);
            webView.loadUrl(weatherUrl);
        } else {
            Toast.makeText(this, "信息获取失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The visibility checks avoid setting a state that is already in place.
     */
    WebViewClient client = new WebViewClient() {
        public void onPageFinished(WebView view, String url) {
            if (loading.getVisibility() == View.VISIBLE) {
                loading.setVisibility(View.GONE);
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (loading.getVisibility() != View.VISIBLE) {
                loading.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Every reported load error ends the screen after the toast.
            Toast.makeText(getApplicationContext(), "数据加载失败...", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

}
