package com.solnedex.workbench.ydkq.ui;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The attendance of the work tab (ServerAgent's attendance calls): rule shown, a scanned code signs in. */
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
}
