package com.solnedex.workbench.ui.littlec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.ContactDetailActivity;
import com.solnedex.workbench.ui.ContactDetailActivityTest;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.ChatTesting;
import com.solnedex.workbench.ui.littlec.CMContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import stubs.im.ImServer;

/**
 * The chat screen, opened as a contact's detail screen opens it, sends a typed text through the
 * IM SDK replacement; the other account receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private static final String A = "13800000001";
    private static final String B = "13800000002";

    private ImServer server;
    private Socket other;

    @Before
    public void logIn() throws Exception {
        server = ChatTesting.login(A);
        other = new Socket("127.0.0.1", Integer.parseInt(server.address().split(":")[1]));
        other.setSoTimeout(10000);
        OutputStream out = other.getOutputStream();
        out.write(("{\"id\":1,\"op\":\"login\",\"user\":\"" + B + "\",\"password\":\"123456\"}\n"
                + "{\"id\":2,\"op\":\"online\"}\n").getBytes("UTF-8"));
        out.flush();
    }

    @After
    public void stop() throws Exception {
        other.close();
        ChatTesting.logout(server);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String sentStatus(String content) {
        Cursor c = TApplication.getInstance().getContentResolver().query(CMContract.Message.CONTENT_URI,
                new String[]{"_status"}, "_address = ? AND _content = ? AND _send_recv = 0", new String[]{B, content}, null);
        try {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** The chat with B (李娜, 市场部), opened from her detail screen on the firm contacts tab, after sending text. */
    private static MessageActivity chatAfterSending(String text) throws Exception {
        ContactDetailActivity contact = ContactDetailActivityTest.linaOnTheFirmContacts();
        contact.findViewById(R.id.btn_person_detail_msg).performClick();
        Intent intent = shadowOf(contact).getNextStartedActivity();
        assertEquals(B, intent.getStringExtra("address"));
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_sendmessage)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
        return activity;
    }

    /** The newest row's text view once it shows text. */
    private static TextView newestRowText(MessageActivity activity, String text) throws InterruptedException {
        ListView list = activity.findViewById(R.id.list_message);
        TextView[] shown = new TextView[1];
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View row = list.getChildAt(list.getChildCount() - 1);
            shown[0] = row == null ? null : (TextView) row.findViewById(R.id.tv_msg);
            return shown[0] != null && text.equals(shown[0].getText().toString());
        });
        return shown[0];
    }

    @Test
    public void sendsTypedTextToTheOtherAccount() throws Exception {
        MessageActivity activity = chatAfterSending("hello Ben");

        BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), "UTF-8"));
        String line;
        do {
            line = in.readLine();
            assertNotNull(line);
        } while (!line.contains("hello Ben"));
        assertTrue(line.contains("\"from\":\"" + A + "\"") || line.contains(A));
        await(() -> "2".equals(sentStatus("hello Ben")));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_sendmessage)).getText().toString());
        // the list shows the sent row
        newestRowText(activity, "hello Ben");
    }

    @Test
    public void copiesAMessageFromItsMenu() throws Exception {
        MessageActivity activity = chatAfterSending("copy me");
        newestRowText(activity, "copy me").performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ((ListView) menu.findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
