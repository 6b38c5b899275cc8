package com.solnedex.workbench.ydkq.ui;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.client.android.CaptureActivity;
import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.w.WServer;

/**
 * The attendance of the work tab (ServerAgent's attendance calls): rule shown, a scanned code signs in, a
 * position in a place's range signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedCodeSignsInAndTheScreenShowsIt() throws Exception {
        NetTestSupport.login("13800000002", "123456");

        AttendanceActivity attendance = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        await(() -> text(attendance, R.id.kq_time_desc).startsWith("上班时间：09:00") ? true : null);
        attendance.findViewById(R.id.sb).performClick();
        Intent next = shadowOf(attendance).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());

        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        registration.findViewById(R.id.tv_ewm).performClick();
        Intent scan = shadowOf(registration).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(registration).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("KEY_SCAN_RESULT", "公司总部"));
        Intent back = await(() -> shadowOf(registration).getNextStartedActivity());

        AttendanceActivity signed = Robolectric.buildActivity(AttendanceActivity.class, back).setup().get();
        await(() -> text(signed, R.id.kq_item1).startsWith("已签到 : ") ? true : null);
        assertTrue(registration.isFinishing());
    }

    @Test
    public void aPlaceWithoutPointLeavesSigningInByPositionAtTheOthers() throws Exception {
        JSONObject rule = WServer.shared().part("serveragent").getJSONObject("attendRule");
        String places = rule.getString("KQDDZB");
        rule.put("KQDDZB", "[{\"point\":\"\",\"title\":\"分部\",\"radius\":500}," + places.substring(1));
        try {
            NetTestSupport.login("13800000003", "123456");
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(28.19);
            here.setLongitude(112.98);
            LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

            // the screen's back button has the rule fetched again on the next open
            AttendanceActivity first = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
            await(() -> text(first, R.id.kq_time_desc).startsWith("上班时间：09:00") ? true : null);
            ViewGroup buttons = (ViewGroup) first.findViewById(R.id.sb).getParent();
            buttons.getChildAt(buttons.getChildCount() - 1).performClick();
            AttendanceActivity attendance = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
            await(() -> text(attendance, R.id.kq_add).contains("示例路 1 号") ? true : null);
            attendance.findViewById(R.id.sb).performClick();
            Intent next = shadowOf(attendance).getNextStartedActivity();

            RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
            registration.findViewById(R.id.tv_locate).performClick();
            Intent map = shadowOf(registration).getNextStartedActivity();
            assertEquals(LocateMapActivity.class.getName(), map.getComponent().getClassName());
            LocateMapActivity locate = Robolectric.buildActivity(LocateMapActivity.class, map).setup().get();
            ShadowLooper.idleMainLooper(); // the location client's fix
            locate.findViewById(R.id.sign).performClick();
            Intent back = await(() -> shadowOf(locate).getNextStartedActivity());

            AttendanceActivity signed = Robolectric.buildActivity(AttendanceActivity.class, back).setup().get();
            await(() -> text(signed, R.id.kq_item1).startsWith("已签到 : ") ? true : null);
        } finally {
            rule.put("KQDDZB", places);
        }
    }
}
