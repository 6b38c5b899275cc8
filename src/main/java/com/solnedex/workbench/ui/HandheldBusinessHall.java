/*
 * Shows a fixed mobile web page in a WebView, with a spinning loading icon until the page first
 * reports full progress. The toolbar back arrow and the hardware back key both step back through
 * the web history first and leave the activity only when there is none. RcsWebViewClient keeps
 * every link inside this WebView, and WebViewChromeClient removes the spinner once progress
 * reaches 100.
 */
package com.solnedex.workbench.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseActivity;

public class HandheldBusinessHall extends BaseActivity {
    WebView web_view;
    ImageView loading_iv;
    Toolbar toolbar;
    RotateAnimation rotateAnimation;

    /**
     * Start page, loaded once at the end of initView.
     */
    private String url = "http://wap.hn.10086.cn/index3.jsp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_handheld_business_hall);
        initView();
    }

    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        web_view = (WebView) findViewById(R.id.web_view);
        loading_iv = (ImageView) findViewById(R.id.loading_iv);

        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks web history first; with none left, it finishes the activity that hosts the
                // WebView, which is this one.
                if (web_view.canGoBack()) {
                    web_view.goBack();
                } else {
                    ((Activity) web_view.getContext()).finish();
                }
            }
        });

        // One full turn about the icon's centre every 2000 ms, repeated until the page reaches
        // full progress.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loading_iv.startAnimation(rotateAnimation);

        WebSettings webSettings = web_view.getSettings();
        web_view.getSettings().setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, even though DOM storage, database and
        // app cache are enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_view.setWebChromeClient(new WebViewChromeClient());
        web_view.setWebViewClient(new RcsWebViewClient());
        web_view.loadUrl(url);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // Handled on key-up: back with history steps back and consumes the event; every other key,
        // and back with no history, goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }


    private class RcsWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNew) {
            if (urlNew.contains("wap.hn.10086.cn")) {
                view.loadUrl(urlNew);
            } else {
                view.loadUrl(urlNew);
            }
            return true;
        }
    }

    private class WebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress can reach 100 more than once, for example once per navigation; the isShown
            // check limits the hiding to the first time, because the view is GONE afterwards.
            if (newProgress == 100) {
                if (loading_iv.isShown()) {
                    if (rotateAnimation != null) {
                        loading_iv.startAnimation(rotateAnimation);
                        rotateAnimation.cancel();
                    }
                    // Clearing the drawable and hiding the view removes the spinner for good.
                    loading_iv.setImageDrawable(null);
                    loading_iv.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
