package com.solnedex.workbench.ui.xxbd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.xxbd.DingTesting;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbenck.data.common.pojo.Contact;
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
        Config.saveStatus(2);
    }

    @Test
    public void sendsATextToThePickedReceivers() throws Exception {
        XxbdCreate_ activity = Robolectric.setupActivity(XxbdCreate_.class);
        activity.findViewById(R.id.receiverCount).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectFirmContactActivity.class.getName(), picker.getComponent().getClassName());
        Contact li = new Contact();
        li.CHM = "13800000002";
        li.XM = "李娜";
        ArrayList<Contact> picked = new ArrayList<>();
        picked.add(li);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select", picked));
        assertEquals("1人", ((TextView) activity.findViewById(R.id.receiverCountTv)).getText().toString());

        activity.setContent("明早九点开会");
        activity.findViewById(R.id.i_xxbd_create).performClick();
        DingTesting.await(activity::isFinishing);
        assertEquals("提醒成功", ShadowToast.getTextOfLatestToast());

        DingTesting.signIn("13800000002");
        final List<String> list = new ArrayList<>();
        NetRequest.getBdMessageList("1", "13800000002", "0", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                list.add("error " + e);
            }

            @Override
            public void onResponse(String response) {
                list.add(response);
            }
        });
        DingTesting.await(() -> !list.isEmpty());
        assertTrue(list.get(0), list.get(0).contains("明早九点开会"));
    }
}
