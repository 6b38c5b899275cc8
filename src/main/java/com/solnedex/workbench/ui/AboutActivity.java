/*
 * Screen that shows the configured app version and offers a version check and a help page, both
 * gated on network connectivity. The check request is sent with this activity as its callback, and
 * onResponse hides the loading indicator and reacts to the returned code.
 */
package com.solnedex.workbench.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melmemex.tt.tools.NetUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.ui.base.BaseAppCompatActivity;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbench.utils.VersionCheckUtils;
import com.solnedex.workbenck.data.net.request.NetRequest;

public class AboutActivity extends BaseAppCompatActivity implements NetRequest.NetRequestCallBack {
    /**
     * Passed to versionCheck and handed back as requestType in onResponse, which uses it to tell
     * which request answered.
     */
    public static final int REQUEST_CODE_VERSION_CHECK = 1;

    private TextView ver;
    private LoadStateView loading = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);

        UMengUtlis
                .umengEvent(AboutActivity.this, "more_about");

        ver = (TextView) findViewById(R.id.tv_ver);

        loading = (LoadStateView) findViewById(R.id.loading);
        // The indicator starts hidden and gets its message once here; check shows it and
        // onResponse hides it.
        loading.setVisibility(View.GONE);

        ver.setText("v " + Config.version);

        loading.setMsg("正在检测最新版本，请稍候...");
    }

    public void check(View v) {

        if (!NetUtils.isConnected(this)) {
            ToastUtils.showCenter(this, "网络连接已断开，请检查网络设置");
        } else {
            try {
                // The indicator is shown before the request is sent, so it is visible while the
                // request is pending.
                loading.setVisibility(View.VISIBLE);
                MainBusinessManager.versionCheck(REQUEST_CODE_VERSION_CHECK, Config.version, this);
            } catch (Exception e) {
                e.printStackTrace();
                UMengUtlis.reportError(getApplicationContext(), e);
            }
        }
    }

    public void help(View v) {

        if (!NetUtils.isConnected(this)) {

            ToastUtils.showCenter(this, "网络连接已断开，请检查网络设置");
        } else {

            startActivity(new Intent(this, HelpActivity.class));
        }
    }

    public void doBack(View view) {
        finish();
    }

    @Override
    public void onResponse(int requestType, int code, String msg) {
        // The indicator is hidden before the switch, so it goes away for every request type and
        // code, including codes no case handles.
        loading.setVisibility(View.GONE);
        switch (requestType) {
            case REQUEST_CODE_VERSION_CHECK:
                // Codes 2451 and 2452 show the returned msg as a centred toast, and 2457 passes
                // msg to VersionCheckUtils.upgrade with false. Any other code only hides the
                // indicator.
                switch (code) {
                    case 2451:
                        ToastUtils.showCenter(this, msg);
                        break;
                    case 2452:
                        ToastUtils.showCenter(this, msg);
                        break;
                    case 2457:
                        VersionCheckUtils.upgrade(this, msg, false);
                        break;
                }
                break;
        }
    }
}
