package com.solnedex.workbench.ui.xxbd.show.activity;

import static com.solnedex.workbench.ui.xxbd.DingTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbench.ui.xxbd.DingTesting;
import com.solnedex.workbench.ui.xxbd.show.fragment.MessageUnCofirmFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.w.WServer;

/** The sender opens who confirmed a message from its row, and reminds the others again by SMS. */
@RunWith(RobolectricTestRunner.class)
public class DingMessageConfirmActivityTest {

    @Test
    public void senderSeesUnconfirmedReceiversAndRemindsThemBySms() throws Exception {
        MyDBHelperTest.resetHelper();
        String text = "下午三点交方案 " + System.nanoTime();
        DingTesting.signIn("13800000003");
        DingTesting.send(text, "", "13800000001-张伟;13800000004-刘洋;");

        final DingMessageMainActivity main = DingTesting.launch(Robolectric.buildActivity(DingMessageMainActivity.class));
        final ListView list = (ListView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_content);
        await(() -> DingTesting.row(list, text) != null);
        TextView status = (TextView) DingTesting.row(list, text).findViewById(R.id.tv_status_confim);
        assertEquals("2人未确认", status.getText().toString());
        status.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DingMessageConfirmActivity.class.getName(), intent.getComponent().getClassName());

        final DingMessageConfirmActivity activity = DingTesting.launch(Robolectric.buildActivity(DingMessageConfirmActivity.class, intent));
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        await(() -> "未确认 (2)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("已确认 (0)", String.valueOf(tabs.getTabAt(1).getText()));
        // the unconfirmed list's first load ticks everyone
        await(() -> activity.messageUnCofirmFragment.getSelectedTels().size() == 2);

        View remind = activity.findViewById(R.id.tv_show_resend);
        assertEquals(View.VISIBLE, remind.getVisibility());
        remind.performClick();
        TextView submit = (TextView) activity.findViewById(R.id.btn_resend_submit);
        assertEquals("确定(2)", submit.getText().toString());
        submit.performClick();
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONArray outbox = WServer.shared().seed().getJSONArray("smsOutbox");
        int copies = 0;
        for (Object o : outbox) {
            JSONObject sms = (JSONObject) o;
            if ("13800000003".equals(sms.getString("from")) && sms.getString("content").startsWith("王强发来一条文字消息提醒")) copies++;
        }
        assertTrue("SMS copies: " + outbox, copies >= 2);
    }

    @Test
    public void theRemindToggleStaysUsableAfterAReminderAndAfterTheConfirmedTab() throws Exception {
        final DingMessageConfirmActivity activity = openConfirmScreen("明早九点开会 " + System.nanoTime()).get();
        View remind = activity.findViewById(R.id.tv_show_resend);
        View panel = activity.findViewById(R.id.layout_resend);
        remind.performClick();
        activity.findViewById(R.id.btn_resend_submit).performClick();
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, panel.getVisibility());
        // one tap opens the panel again
        remind.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // the sender unticks everyone, looks at the confirmed tab and comes back
        ListView list = (ListView) activity.messageUnCofirmFragment.getView().findViewById(R.id.lv_content);
        for (int i = 0; i < list.getCount(); i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.iv_resend).performClick();
        }
        assertEquals(0, activity.messageUnCofirmFragment.getSelectedTels().size());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, remind.getVisibility());
    }

    @Test
    public void closingTheScreenBeforeTheReminderIsAnsweredKeepsTheProgramRunning() throws Exception {
        ActivityController<DingMessageConfirmActivity> controller = openConfirmScreen("周一例会改到下午 " + System.nanoTime());
        DingMessageConfirmActivity activity = controller.get();
        activity.findViewById(R.id.tv_show_resend).performClick();
        activity.findViewById(R.id.btn_resend_submit).performClick();
        activity.findViewById(R.id.rl_cancel).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void turningTheScreenKeepsTheUnconfirmedReceivers() throws Exception {
        ActivityController<DingMessageConfirmActivity> controller = openConfirmScreen("周三交周报 " + System.nanoTime());
        // a rotation: the system recreates the screen and its two pages
        DingTesting.ticking(controller::recreate);
        ListView list = null;
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof MessageUnCofirmFragment) list = (ListView) page.getView().findViewById(R.id.lv_content);
        }
        final ListView unconfirmed = list;
        await(() -> unconfirmed.getCount() == 2);
    }

    @Test
    public void whenEveryoneHasConfirmedTheSenderComingBackSeesNobodyLeftToRemind() throws Exception {
        String text = "周四前报名培训 " + System.nanoTime();
        ActivityController<DingMessageConfirmActivity> controller = openConfirmScreen(text);
        final DingMessageConfirmActivity activity = controller.get();
        final ListView unconfirmed = (ListView) activity.messageUnCofirmFragment.getView().findViewById(R.id.lv_content);
        assertEquals(2, unconfirmed.getAdapter().getCount());

        // while the sender is away both receivers confirm it from their ding lists
        DingTesting.ticking(() -> controller.pause().stop());
        for (String receiver : new String[]{"13800000001", "13800000004"}) {
            // the login runs the main looper, where the ding lists left open may still animate
            DingTesting.ticking(() -> {
                DingTesting.signIn(receiver);
                return null;
            });
            final DingMessageMainActivity list = DingTesting.launch(Robolectric.buildActivity(DingMessageMainActivity.class));
            await(() -> DingMessageMainActivityTest.row(list, text) != null);
            DingMessageMainActivityTest.row(list, text).findViewById(R.id.tv_status_confim).performClick();
            await(() -> !"点击确认收到".equals(((TextView) DingMessageMainActivityTest.row(list, text).findViewById(R.id.tv_status_confim)).getText().toString()));
        }
        DingTesting.ticking(() -> {
            DingTesting.signIn("13800000003");
            return controller.start().resume();
        });
        await(() -> unconfirmed.getAdapter().getCount() == 0);
        assertEquals(0, activity.messageUnCofirmFragment.getSelectedTels().size());
    }

    /** The sender 王强 sends a message to two colleagues and opens, from its row, who confirmed it. */
    private static ActivityController<DingMessageConfirmActivity> openConfirmScreen(String text) throws Exception {
        MyDBHelperTest.resetHelper();
        DingTesting.signIn("13800000003");
        DingTesting.send(text, "", "13800000001-张伟;13800000004-刘洋;");
        DingMessageMainActivity main = DingTesting.launch(Robolectric.buildActivity(DingMessageMainActivity.class));
        final ListView list = (ListView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_content);
        await(() -> DingTesting.row(list, text) != null);
        DingTesting.row(list, text).findViewById(R.id.tv_status_confim).performClick();
        ActivityController<DingMessageConfirmActivity> controller = Robolectric.buildActivity(DingMessageConfirmActivity.class, shadowOf(main).getNextStartedActivity());
        final DingMessageConfirmActivity activity = DingTesting.launch(controller);
        await(() -> activity.messageUnCofirmFragment.getSelectedTels().size() == 2);
        return controller;
    }
}
