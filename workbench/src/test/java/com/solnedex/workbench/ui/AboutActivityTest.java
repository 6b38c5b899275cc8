package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.service.AppUpgradeService;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.w.WServer;

/** The version check of the about screen: a newer version on the server is offered for download. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        NetTestSupport.login("13800000003", "123456");
        WServer server = WServer.shared();
        JSONObject version = server.seed().getJSONObject("version");
        String current = version.getString("VER");
        version.put("VER", "9.9");
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            about.check(null);
            Dialog offer = null;
            for (int i = 0; i < 1500 && offer == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                offer = ShadowDialog.getLatestDialog();
                Thread.sleep(10);
            }
            assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.content)).getText().toString());
            offer.findViewById(R.id.confirm).performClick();
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(AppUpgradeService.class.getName(), download.getComponent().getClassName());
            assertEquals(server.url() + "/download/workbench.apk", download.getStringExtra("downloadUrl"));
        } finally {
            version.put("VER", current);
        }
    }
}
