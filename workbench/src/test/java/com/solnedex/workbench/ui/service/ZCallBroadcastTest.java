package com.solnedex.workbench.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ZCallBroadcastTest {

    @Test
    public void ringingColleagueIsNamedOnTheScreen() throws Exception {
        NetTestSupport.login("13800000001", "123456");
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ringing.putExtra("incoming_number", "138-0000-0002");

        RuntimeEnvironment.getApplication().sendBroadcast(ringing);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertNotNull(TApplication.floatView.getParent());
        assertEquals("李娜", ((TextView) TApplication.floatView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("市场部", ((TextView) TApplication.floatView.findViewById(R.id.tv_department)).getText().toString());
        TApplication.removeFloatLayer();
    }
}
