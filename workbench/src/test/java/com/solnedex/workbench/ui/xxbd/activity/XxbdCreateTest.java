package com.solnedex.workbench.ui.xxbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.xxbd.DingTesting;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbench.ui.xxbd.show.activity.DingMessageMainActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** 必达 create screen: a text to the picked receivers is sent at once and reaches a receiver's list. */
@RunWith(RobolectricTestRunner.class)
public class XxbdCreateTest {

    @Before
    public void setUp() throws Exception {
        MyDBHelperTest.resetHelper();
        DingTesting.signIn("13800000001");
    }

    @Test
    public void sendsATextToThePickedReceivers() throws Exception {
        XxbdCreate_ activity = Robolectric.setupActivity(XxbdCreate_.class);
        pickTheMarketingDepartment(activity);
        assertEquals("1人", ((TextView) activity.findViewById(R.id.receiverCountTv)).getText().toString());

        // the text page hands its text over when its field loses the focus
        EditText text = activity.findViewById(R.id.ding_text_content);
        text.requestFocus();
        text.setText("明早九点开会");
        text.clearFocus();
        activity.findViewById(R.id.i_xxbd_create).performClick();
        DingTesting.await(activity::isFinishing);
        assertEquals("提醒成功", ShadowToast.getTextOfLatestToast());

        DingTesting.signIn("13800000002");
        final List<String> answers = new ArrayList<>();
        NetRequest.getBdMessageList("1", "13800000002", "0", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                answers.add("error " + e);
            }

            @Override
            public void onResponse(String response) {
                answers.add(response);
            }
        });
        DingTesting.await(() -> !answers.isEmpty());
        assertTrue(answers.get(0), answers.get(0).contains("明早九点开会"));
    }

    @Test
    public void sendsTheTypedTextWhileItsFieldKeepsTheFocus() throws Exception {
        XxbdCreate_ activity = Robolectric.setupActivity(XxbdCreate_.class);
        pickTheMarketingDepartment(activity);

        // the send button takes no focus, so the field keeps it while the user taps send
        EditText text = activity.findViewById(R.id.ding_text_content);
        text.requestFocus();
        text.setText("下午三点交报告");
        activity.findViewById(R.id.i_xxbd_create).performClick();
        DingTesting.await(activity::isFinishing);
        assertEquals("提醒成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsATextWithQuotesAndABackslashAsTyped() throws Exception {
        XxbdCreate_ activity = Robolectric.setupActivity(XxbdCreate_.class);
        pickTheMarketingDepartment(activity);
        final String typed = "把\"三季度\"报表放到 D:\\共享 " + System.nanoTime();
        EditText text = activity.findViewById(R.id.ding_text_content);
        text.requestFocus();
        text.setText(typed);
        activity.findViewById(R.id.i_xxbd_create).performClick();
        DingTesting.await(activity::isFinishing);
        assertEquals("提醒成功", ShadowToast.getTextOfLatestToast());

        // 李娜 opens her ding list and reads the text as it was typed
        DingTesting.signIn("13800000002");
        DingMessageMainActivity main = DingTesting.launch(Robolectric.buildActivity(DingMessageMainActivity.class));
        final ListView list = (ListView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_content);
        DingTesting.await(() -> DingTesting.row(list, typed) != null);
    }

    /** Picks the receivers: in the picker, the firm's department, then 市场部, then everybody there (李娜). */
    private static void pickTheMarketingDepartment(XxbdCreate_ activity) {
        activity.findViewById(R.id.receiverCount).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectFirmContactActivity.class.getName(), picker.getComponent().getClassName());
        SelectFirmContactActivity chooser = Robolectric.buildActivity(SelectFirmContactActivity.class, picker).setup().get();
        ListView list = chooser.findViewById(R.id.select_list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        chooser.findViewById(R.id.select_all_cb).performClick();
        chooser.findViewById(R.id.select_ok_btn).performClick();
        shadowOf(activity).receiveResult(picker, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }
}
