package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.w.WServer;

@RunWith(RobolectricTestRunner.class)
public class MassSMSActivityTest {

    @Test
    public void sendsToTheColleaguesChosenInThePicker() throws Exception {
        NetTestSupport.login("13800000001", "123456");
        MassSMSActivity_ activity = Robolectric.buildActivity(MassSMSActivity_.class).setup().get();
        activity.findViewById(R.id.ll_add_sms_contact).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();

        // in the picker: the firm's department, then 市场部, then everybody there
        SelectFirmContactActivity picker = Robolectric.buildActivity(SelectFirmContactActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.select_list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        picker.findViewById(R.id.select_all_cb).performClick();
        picker.findViewById(R.id.select_ok_btn).performClick();
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_people_count)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_sms_content)).setText("明天 开会");
        JSONArray outbox = WServer.shared().seed().getJSONArray("smsOutbox");
        int before = outbox.size();
        activity.findViewById(R.id.btn_send).performClick();
        NetTestSupport.await(() -> outbox.size() > before ? true : null);
        JSONObject sms = outbox.getJSONObject(outbox.size() - 1);
        assertEquals("13800000002", sms.getString("to"));
        assertTrue(sms.getString("content").endsWith("张伟说:明天开会"));
    }
}
