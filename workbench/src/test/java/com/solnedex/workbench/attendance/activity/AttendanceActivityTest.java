package com.solnedex.workbench.attendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.manager.AttendanceMgr;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.Callable;

import stubs.w.WServer;

/** 移动考勤: connected to the office Wi-Fi of the rules, a clock-in is recorded and listed. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {

    @Before
    public void logIn() throws Exception {
        WServer server = WServer.shared();
        TokenResponseEntity.setTokenInstance(JSON.parseObject(server.issueToken(server.user("13800000004")).toJSONString(), TokenResponseEntity.class));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", done.call());
    }

    @Test
    public void clocksInThroughTheOfficeWifi() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Workbench-Office");
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);
        AttendanceActivity activity = Robolectric.setupActivity(AttendanceActivity.class);
        await(() -> AttendanceMgr.getInstance().getRules().getLocation_wifis() != null);
        final RecyclerView records = activity.findViewById(R.id.rv_attendance_records);
        assertEquals(0, records.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_attendance_sign_in).performClick();
        await(() -> records.getAdapter().getItemCount() == 1);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }
}
