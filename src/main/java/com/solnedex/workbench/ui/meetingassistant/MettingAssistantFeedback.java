/*
 * Shows the meeting feedback page in a WebView. onCreate sets the title and the back button, then
 * builds the page URL from the server base, the cached meeting ID and the IMSI. It enables
 * JavaScript and loads that URL. The WebViewClient shows the loading overlay while a page loads,
 * hides it when loading finishes, and closes the screen on a load error.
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
import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.view.LoadStateView;

public class MettingAssistantFeedback extends BaseActivity {

    TextView title;
    private LoadStateView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);

        title = (TextView) findViewById(R.id.title);

        title.setText("会议反馈");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loading = (LoadStateView) findViewById(R.id.loading);
        // Hidden at first; onPageStarted shows it once loading begins.
        loading.setVisibility(View.GONE);
        loading.setMsg("数据加载中...");

        WebView web = (WebView) findViewById(R.id.web_view);

        String url;
        // With no cached meeting, only a toast appears and the WebView stays empty.
        if (CacheData.meeting != null && !"".equals(CacheData.meeting)) {
            // Uses Config.imsi when it is set and otherwise reads the IMSI from the phone; for
            // meeting ID 42 the query begins "showfeedback?id=42&imsi=".
            url = NetUtil.JMeetingUrl + "conference/browser/showfeedback?id=" + CacheData.meeting.ID + "&imsi=" + (Config.imsi == null ? PhoneUtil.getImsiCode(this) : Config.imsi);
            web.getSettings().setJavaScriptEnabled(true);
            web.setWebViewClient(client);
            web.loadUrl(url);
        } else {
            Toast.makeText(this, "信息获取失败！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Created with the activity, before onCreate runs, so it already exists when setWebViewClient
     * is called; it touches loading only in callbacks that come after onCreate assigns it.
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
            // The toast uses the application context and stays visible after finish() closes the
            // screen.
            Toast.makeText(getApplicationContext(), "数据加载失败...", Toast.LENGTH_SHORT).show();
            finish();
        }

    };

}
