/*
 * Shows a web page inside a WebView, chosen by the intent's type extra, and lets page scripts open
 * native sign-in, attendance and contact-selection screens through bridge objects. onCreate binds
 * the toolbar and reloads a missing cached user. It then runs initView, which sets up the WebView
 * settings, URL routing and bridges, then initData, which loads the page, then initListener, which
 * wires up back navigation. Links with the same scheme, host and port as the base URL stay in the
 * WebView, and all others go to the system. onDestroy tears the WebView down.
 */
package com.solnedex.workbench.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.activity.AttendanceActivity;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.sign.activity.SignedMainPageActivity;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.mail.NetUtil;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

public class GiftDetailActivity extends Activity {

    /**
     * Filled by ButterKnife.bind in onCreate through the view binder, which assigns the field
     * directly, so it cannot be private.
     */
    @Bind(R.id.toolBar)
    BaseToolbar mToolBar;
    private WebView web;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_detail_activity);
        // Must come after setContentView so the toolbar view exists, and before init, whose
        // initView uses mToolBar.
        ButterKnife.bind(this);
        PicHeadUtil.setUmengClick(this, "message_activity");
        // initData reads CacheData.user.ID, so a user lost with the process is loaded again first.
        if (CacheData.user == null) {
            CacheData.cacheUpdate();
        }
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // As in onCreate, a lost user is loaded again.
        if (CacheData.user == null) {
            CacheData.cacheUpdate();
        }
    }

    /**
     * Unbinds first, which nulls mToolBar, then stops the WebView, removes its children, destroys
     * it and drops the reference. web is only set in initView, so this relies on onCreate having
     * run init.
     */
    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
        web.stopLoading();
        web.removeAllViews();
        web.destroy();
        web = null;
    }


    /**
     * The order matters: initData loads into the WebView that initView set up, and initListener
     * uses the toolbar bound in onCreate.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mToolBar.setNavigationIcon(R.drawable.back);
        this.web = (WebView) findViewById(R.id.rcs_web);
        WebSettings webSettings = web.getSettings();
        // When online, pages load in the normal way; when offline, only cached copies are used, so
        // a page that was never cached does not load.
        if (NetUtil.getNetworkState(GiftDetailActivity.this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        // JavaScript must be on for pages to call the bridge objects added at the end of this
        // method.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAppUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        GiftDetailActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        // Page scripts reach these objects under the names SignIn, Attendance and WebContainer.
        // From API 17, only methods marked @JavascriptInterface can be called.
        web.addJavascriptInterface(new SignJavascriptInterface(this), "SignIn");
        web.addJavascriptInterface(new AttendanceJavascriptInterface(this), "Attendance");
        web.addJavascriptInterface(new InviteJavascriptInterface(this), "WebContainer");

    }

    private static boolean isAppUrl(String url) {
        Uri base = Uri.parse(com.solnedex.workbench.network.NetUtil.JTurl);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    private void initData() {
        // The type extra picks one of three pages, each given the cached user ID and the token's
        // user name as query parameters. A missing extra defaults to -1, and any value other than
        // 0, 1 or 2 loads nothing.
        int type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 0:
                web.loadUrl(com.solnedex.workbench.network.NetUtil.JTurl + "/activity/mobile/dataStream/index.html?userId=" + CacheData.user.ID + "&phone=" + TokenResponseEntity.getUserName());
                break;
            case 1:
                web.loadUrl(com.solnedex.workbench.network.NetUtil.JTurl + "/activity/mobile/checkOn/index.html?userId=" + CacheData.user.ID + "&phone=" + TokenResponseEntity.getUserName());
                break;
            case 2:
                web.loadUrl(com.solnedex.workbench.network.NetUtil.JTurl + "/activity/mobile/signIn/index.html?userId=" + CacheData.user.ID + "&phone=" + TokenResponseEntity.getUserName());
                break;
        }
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    class JSInterface {

        @JavascriptInterface
        public void selectContacts(final String json) {
        }
    }

    /**
     * Exposed to pages as WebContainer. selectContacts opens the contact picker with
     * invitation-related extras and a count of 100, then finishes this activity.
     */
    class InviteJavascriptInterface {

        private Context context;

        public InviteJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void selectContacts() {
            Intent intent = new Intent(context, SelectFirmContactActivity.class);
            intent.putExtra("IS_INVATION", true);
            intent.putExtra("IS_SHOW_SELF", false);
            intent.putExtra("CREATE_GROUP", false);
            intent.putExtra("count", 100);
            intent.putExtra("IS_ADD_APPROVAL", true);
            intent.putExtra("IS_ACTIVITY", true);

            context.startActivity(intent);
            finish();
            return;

        }
    }

    /**
     * Exposed as Attendance; it opens AttendanceActivity through its static helper, with this
     * activity as context.
     */
    class AttendanceJavascriptInterface {

        private Context context;

        public AttendanceJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void startAttendanceActivity() {
            AttendanceActivity.showActivity(context);
        }
    }

    /**
     * Exposed as SignIn; it opens SignedMainPageActivity through its static helper, with this
     * activity as context.
     */
    class SignJavascriptInterface {

        private Context context;

        public SignJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void startSignActivity() {
            SignedMainPageActivity.showActivity(context);
        }
    }
}
