/*
 * Asks the server for a help page address through MainBusinessManager and shows it in a WebView,
 * with a loading view visible until a response arrives or the page finishes. onCreate configures
 * the WebView and its script bridge, then sends the request only when the network is connected.
 * onResponse either loads the returned URL or shows a toast and closes. The page can close the
 * activity by navigating to, or passing to the bridge, the text "script:exit"; the back key steps
 * back through history unless pressed twice within 500 ms.
 */
package com.solnedex.workbench.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.melmemex.tt.tools.NetUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.net.responseEntity.StringResponse;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.net.request.NetRequest;

/**
 * Implements the network callback so the getHelp result arrives in onResponse.
 */
public class HelpActivity extends Activity implements NetRequest.NetRequestCallBack {

    /**
     * Request code passed to getHelp and matched again in onResponse.
     */
    public static final int REQUEST_GET_HELP = 0;

    private WebView webView;
    private LoadStateView loading;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzyl_activity);

        // Records an analytics event tagged "zzyl" through UMengUtlis each time the screen is
        // created.
        UMengUtlis.umengEvent(this, "zzyl");

        loading = (LoadStateView) super.findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes InJavaScriptLocalObj to page scripts as local_obj; from API 17 on, only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        webView.getSettings().setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Guarded because setLayerType exists only from API 11; the WebView is then drawn in
            // software.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebViewClient(new MyWebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are cancelled and reported as handled, so a page alert() shows no dialog
                // and the script goes on as if it had been dismissed.
                result.cancel();
                return true;
            }
        });
        //检查网路连接
        if (!NetUtils.isConnected(this)) {
            // Offline: a toast is shown, the loading view is hidden and no request is made,
            // leaving a blank WebView open.
            ToastUtils.showCenter(this, "网络连接已断开，请检查网络设置");
            loading.setVisibility(View.GONE);
        } else {
            MainBusinessManager.getHelp(REQUEST_GET_HELP, this);
        }
    }

    @Override
    protected void onDestroy() {
        finish();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResponse(int requestCode, int responseCode, String msg) {
        // The loading view is hidden for every response, before the codes are checked.
        loading.setVisibility(View.GONE);
        switch (requestCode) {
            case REQUEST_GET_HELP:
                // Codes other than the three below are ignored, so the activity stays open with
                // nothing loaded.
                switch (responseCode) {
                    case 2451:
                        ToastUtils.showCenter(this, "获取帮助失败");
                        finish();
                        break;
                    case 2452:
                        // The body is parsed as StringResponse and its retData is loaded as the
                        // page URL. A null result shows a toast and closes; a null response does
                        // nothing; any exception while parsing or loading shows a failure toast
                        // and closes.
                        try {
                            StringResponse response = JSON.parseObject(msg, StringResponse.class);
                            if (response != null) {
                                if (response.getResult() != null) {
                                    webView.loadUrl(response.getResult().getRetData());
                                } else {
                                    ToastUtils.showCenter(this, "未知错误");
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showCenter(this, "获取帮助失败");
                            finish();
                        }
                        break;
                    case 2457:
                        // The server message itself is shown as the toast text.
                        ToastUtils.showCenter(this, msg);
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * 500毫秒内连按两次返回键直接退出，否则网页后退
     */
    public long oldTime = 0;

    /**
     * oldTime is updated on every back press before the check. With presses at 1000 ms and then
     * 1300 ms, dTime is 300, which is under 500, so the activity closes; the very first press
     * compares against 0, so it goes back in history, or closes if there is none. The event is
     * always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long nowTime = System.currentTimeMillis();
            long dTime = nowTime - oldTime;
            oldTime = nowTime;
            if (dTime < 500) {
                toBackZX();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    toBackZX();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Single exit path shared by the back key, the script bridge and the "script:exit" URL.
     */
    public void toBackZX() {
        finish();
    }

    /**
     * 在JS中调用Android的函数
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            // Called from page script as local_obj.showSource(text); only the exact text
            // "script:exit" closes the activity, and any other text is ignored.
            if (html.equals("script:exit")) {
                toBackZX();
            }
        }

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A navigation to exactly "script:exit" closes the activity instead of loading; every
            // other URL loads in this same WebView.
            if (url.equals("script:exit")) {
                toBackZX();
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Second place the loading view is hidden, covering the case where the page finishes
            // loading.
            loading.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }
}
