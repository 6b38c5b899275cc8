package com.solnedex.workbench.ui;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.appLogin;
import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.module.smsmms.ui.ComposeMessageActivityTest;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.Set;
import java.util.TreeSet;

import stubs.w.WServer;

/** The more tab's 邀请同事 and 小秘书. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void invitesTwoColleaguesBySmsAndTheServerKeepsTheInvitations() throws Exception {
        WServer server = NetTestSupport.server();
        for (String colleague : new String[]{"13800000003", "13800000004"}) {
            // colleagues not on W yet: this shared server also keeps other tests' logins
            server.user(colleague).remove("last_login_time");
        }
        JSONArray history = server.part("ding").getJSONArray("invitations");
        int before = history.size();
        appLogin("13800000001", "123456");
        new ComposeMessageActivityTest().phoneSendsSms();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.set_invite).performClick();
        SelectFirmContactActivity picker = Robolectric.buildActivity(SelectFirmContactActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        ListView list = picker.findViewById(R.id.select_list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 0); // 研发部: 王强, 刘洋
        picker.findViewById(R.id.select_all_cb).performClick();
        picker.findViewById(R.id.select_ok_btn).performClick();

        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // one SMS to each, in the order picked, to the short number within the firm (刘洋 604 last)
        ShadowSmsManager.TextSmsParams sent = await(() -> {
            ShadowSmsManager.TextSmsParams last = sms.getLastSentTextMessageParams();
            return last != null && "604".equals(last.getDestinationAddress()) ? last : null;
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invite_sms), sent.getText());
        sms.clearLastSentTextMessageParams(); // the phone's SMS service outlives this test
        // the radio reports the first SMS sent
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
        await(() -> history.size() >= before + 2 ? true : null);
        Set<String> invited = new TreeSet<>();
        for (Object o : history.subList(before, history.size())) {
            assertEquals("13800000001", ((JSONObject) o).getString("send"));
            invited.add(((JSONObject) o).getString("receive"));
        }
        assertEquals(Set.of("13800000003", "13800000004"), invited);
    }

    @Test
    public void aMessageToTheSecretaryIsSent() throws Exception {
        appLogin("13800000001", "123456");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.dmt_secretary).performClick();
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("请问怎么签到");
        chat.findViewById(R.id.btn_send).performClick();
        String status = await(() -> {
            try (Cursor c = chat.getContentResolver().query(CMContract.Message.CONTENT_URI, new String[]{"_status"},
                    "_address = ? AND _content = ? AND _send_recv = 0", new String[]{"18800010086", "请问怎么签到"}, null)) {
                // 2 sent, 3 failed
                return c != null && c.moveToFirst() && ("2".equals(c.getString(0)) || "3".equals(c.getString(0))) ? c.getString(0) : null;
            }
        });
        assertEquals("2", status);
    }
}
