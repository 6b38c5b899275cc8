package com.solnedex.workbench.ui.littlec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.ContactDetailActivity;
import com.solnedex.workbench.ui.ContactDetailActivityTest;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.ChatTesting;
import com.solnedex.workbench.ui.littlec.CMContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import stubs.im.ImServer;

/**
 * The chat screen, opened as a contact's detail screen opens it, sends a typed text through the
 * IM SDK replacement; the other account receives it. A file that the other account sent
 * downloads when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private static final String A = "13800000001";
    private static final String B = "13800000002";
    private static final String C = "13800000003";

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

    private static String sentStatus(String to, String content) {
        Cursor c = TApplication.getInstance().getContentResolver().query(CMContract.Message.CONTENT_URI,
                new String[]{"_status"}, "_address = ? AND _content = ? AND _send_recv = 0", new String[]{to, content}, null);
        try {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** The chat with B (李娜, 市场部), opened from her detail screen on the firm contacts tab. */
    private static MessageActivity chatWithB() throws Exception {
        ContactDetailActivity contact = ContactDetailActivityTest.linaOnTheFirmContacts();
        contact.findViewById(R.id.btn_person_detail_msg).performClick();
        Intent intent = shadowOf(contact).getNextStartedActivity();
        assertEquals(B, intent.getStringExtra("address"));
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    /** The chat with B after sending text. */
    private static MessageActivity chatAfterSending(String text) throws Exception {
        MessageActivity activity = chatWithB();
        send(activity, text);
        return activity;
    }

    private static void send(MessageActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_sendmessage)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    /** The newest row once its text view of that id shows the text. */
    private static View newestRow(MessageActivity activity, int id, String text) throws InterruptedException {
        ListView list = activity.findViewById(R.id.list_message);
        View[] row = new View[1];
        await(() -> {
            ChatTesting.layOut(list);
            row[0] = list.getChildAt(list.getChildCount() - 1);
            TextView shown = row[0] == null ? null : (TextView) row[0].findViewById(id);
            return shown != null && text.equals(shown.getText().toString());
        });
        return row[0];
    }

    /** The newest row's text view once it shows text. */
    private static TextView newestRowText(MessageActivity activity, String text) throws InterruptedException {
        return newestRow(activity, R.id.tv_msg, text).findViewById(R.id.tv_msg);
    }

    /** The other account, B, sends A a file by that name holding these bytes. */
    private void fileFromB(String fileName, byte[] text) throws Exception {
        OutputStream out = other.getOutputStream();
        out.write(("{\"id\":3,\"op\":\"send\",\"data\":\"" + Base64.getEncoder().encodeToString(text)
                + "\",\"m\":{\"chatType\":0,\"to\":\"" + A + "\",\"contentType\":6,\"body\":{\"type\":\"FileMessageBody\","
                + "\"fileName\":\"" + fileName + "\",\"fileLength\":" + text.length + "}}}\n").getBytes("UTF-8"));
        out.flush();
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
        await(() -> "2".equals(sentStatus(B, "hello Ben")));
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

    @Test
    public void aOneToOneChatsDetailsShowNoGroupRows() throws Exception {
        MessageActivity chat = chatWithB();
        ((BaseToolbar) chat.findViewById(R.id.message_title)).getMenu().performIdentifierAction(R.id.show_single_detail, 0);
        GroupOrSingleDetailActivity details = Robolectric.buildActivity(GroupOrSingleDetailActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("聊天详情", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.groupname_layout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.nickname_layout).getVisibility());
    }

    @Test
    public void aClosedDetailsScreenIsLetGo() throws Exception {
        MessageActivity chat = chatWithB();
        BaseToolbar title = chat.findViewById(R.id.message_title);
        title.getMenu().performIdentifierAction(R.id.show_single_detail, 0);
        ActivityController<GroupOrSingleDetailActivity> details = Robolectric.buildActivity(GroupOrSingleDetailActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup();
        details.get().finish();
        WeakReference<GroupOrSingleDetailActivity> closed = new WeakReference<>(details.pause().stop().destroy().get());
        // opened once more, in place of the first
        title.getMenu().performIdentifierAction(R.id.show_single_detail, 0);
        details = Robolectric.buildActivity(GroupOrSingleDetailActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup();
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            System.gc();
            Thread.sleep(20);
        }
        // nothing that outlives the screen, such as the contact cache's listeners, holds the first one
        assertNull(closed.get());
    }

    @Test
    public void receivedFileDownloadsWhenTapped() throws Exception {
        byte[] text = "Q3 in figures".getBytes("UTF-8");
        fileFromB("季度总结 v2.txt", text);
        MessageActivity activity = chatWithB();
        newestRow(activity, R.id.tv_file_name_1, "季度总结 v2.txt").findViewById(R.id.layout_file).performClick();
        newestRow(activity, R.id.tv_file_status, "点击查看");
        Cursor c = activity.getContentResolver().query(CMContract.Message.CONTENT_URI, new String[]{"_content"},
                "_address = ? AND _send_recv = 1", new String[]{B}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Q3 in figures", new String(Files.readAllBytes(new File(c.getString(0)).toPath()), "UTF-8"));
        c.close();
    }

    @Test
    public void backWhileAFileDownloadsAsksFirstAndClosesOnlyOnConfirm() throws Exception {
        byte[] text = "Q4 in figures".getBytes("UTF-8");
        fileFromB("年度总结.txt", text);
        MessageActivity activity = chatWithB();
        newestRow(activity, R.id.tv_file_name_1, "年度总结.txt").findViewById(R.id.layout_file).performClick();
        // Back pressed while the download runs: the first closes the open button panel
        for (int i = 0; i < 2; i++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您有文件正在下载，退出将停止下载文件。", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        assertFalse(activity.isFinishing());
        confirm.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterAForwardToAnotherPersonTheNextTextGoesToTheChatsOwnPerson() throws Exception {
        MessageActivity activity = chatAfterSending("pass it on");
        newestRowText(activity, "pass it on").performLongClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 2, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        SelectFirmContactActivity picker = Robolectric.buildActivity(SelectFirmContactActivity.class, pick.intent).setup().get();
        ListView list = picker.findViewById(R.id.select_list);
        list.performItemClick(null, 0, 0);
        // 研发部: 王强 and 刘洋
        list.performItemClick(null, 2, 0);
        picker.findViewById(R.id.select_all_cb).performClick();
        picker.findViewById(R.id.select_ok_btn).performClick();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(() -> "2".equals(sentStatus(C, "pass it on")));

        send(activity, "only for Li Na");
        await(() -> "2".equals(sentStatus(B, "only for Li Na")));
        assertEquals(null, sentStatus(C, "only for Li Na"));
    }

    @Test
    public void tappingAnImageOpensTheViewerOnAllTheChatsImages() throws Exception {
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        OutputStream out = other.getOutputStream();
        for (String name : new String[]{"one.png", "two.png"}) {
            out.write(("{\"id\":3,\"op\":\"send\",\"data\":\"" + Base64.getEncoder().encodeToString(png)
                    + "\",\"m\":{\"chatType\":0,\"to\":\"" + A + "\",\"contentType\":1,\"body\":{\"type\":\"ImageMessageBody\","
                    + "\"fileName\":\"" + name + "\",\"fileLength\":" + png.length + ",\"width\":1,\"height\":1}}}\n").getBytes("UTF-8"));
        }
        out.flush();
        MessageActivity activity = chatWithB();
        ListView list = activity.findViewById(R.id.list_message);
        View[] images = new View[2];
        await(() -> {
            ChatTesting.layOut(list);
            int found = 0;
            for (int i = 0; i < list.getChildCount() && found < 2; i++) {
                View image = list.getChildAt(i).findViewById(R.id.iv_img);
                if (image != null) {
                    images[found++] = image;
                }
            }
            return found == 2;
        });
        images[1].performClick();
        Intent[] viewer = new Intent[1];
        await(() -> viewer[0] != null || (viewer[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // both images, at the tapped one
        assertEquals(2, viewer[0].getStringArrayListExtra("intent_urls").size());
        assertEquals(1, viewer[0].getIntExtra("intent_position", -1));
    }
}
