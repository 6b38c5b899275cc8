package com.solnedex.workbench.ui.xxbd.show.activity;

import static com.solnedex.workbench.ui.xxbd.DingTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbench.ui.xxbd.DingTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ding list as a receiver opens it from the conversation list, and confirming from a row. */
@RunWith(RobolectricTestRunner.class)
public class DingMessageMainActivityTest {

    @Before
    public void setUp() throws Exception {
        MyDBHelperTest.resetHelper();
    }

    /** The row of the message with this text in the "all" tab's list, or null. */
    static View row(DingMessageMainActivity activity, String text) {
        return DingTesting.row((ListView) activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_content), text);
    }

    private static String status(View row) {
        return ((TextView) row.findViewById(R.id.tv_status_confim)).getText().toString();
    }

    @Test
    public void receiverSeesTheMessageAndConfirmsIt() throws Exception {
        String text = "周五前交报表 " + System.nanoTime();
        DingTesting.signIn("13800000002");
        DingTesting.send(text, "", "13800000001-张伟;13800000004-刘洋;");

        DingTesting.signIn("13800000001");
        final DingMessageMainActivity activity = DingTesting.launch(Robolectric.buildActivity(DingMessageMainActivity.class));
        await(() -> row(activity, text) != null);
        View row = row(activity, text);
        assertEquals(text, ((TextView) row.findViewById(R.id.tv_ding_textContent)).getText().toString());
        assertEquals("点击确认收到", status(row));

        row.findViewById(R.id.tv_status_confim).performClick();
        await(() -> row(activity, text) != null && status(row(activity, text)).equals("1人未确认"));

        // the server kept the confirmation: a fresh pull still shows it confirmed
        MyDBHelperTest.resetHelper();
        final DingMessageMainActivity again = DingTesting.launch(Robolectric.buildActivity(DingMessageMainActivity.class));
        await(() -> row(again, text) != null);
        assertEquals("1人未确认", status(row(again, text)));
    }

    @Test
    public void receiverDeletesTheMessageFromTheList() throws Exception {
        String text = "这条可以删除 " + System.nanoTime();
        String kept = "这条留着 " + System.nanoTime();
        DingTesting.signIn("13800000002");
        DingTesting.send(kept, "", "13800000004-刘洋;");
        DingTesting.send(text, "", "13800000004-刘洋;");

        DingTesting.signIn("13800000004");
        final DingMessageMainActivity activity = DingTesting.launch(Robolectric.buildActivity(DingMessageMainActivity.class));
        await(() -> row(activity, text) != null);
        row(activity, text).findViewById(R.id.rl_ding_bg).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.b_ding_delete_msg).performClick();
        await(() -> row(activity, text) == null);

        // gone on the server too: a fresh pull does not bring it back
        MyDBHelperTest.resetHelper();
        final DingMessageMainActivity again = DingTesting.launch(Robolectric.buildActivity(DingMessageMainActivity.class));
        await(() -> row(again, kept) != null);
        assertNull(row(again, text));
    }
}
