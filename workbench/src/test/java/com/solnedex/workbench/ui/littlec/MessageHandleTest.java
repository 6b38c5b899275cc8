package com.solnedex.workbench.ui.littlec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.littlec.sdk.entity.CMMember;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.ContactDetailActivity;
import com.solnedex.workbench.ui.ContactDetailActivityTest;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import stubs.im.ImServer;

/**
 * W's IM core (MessageHandle over CMProvider) with the IM SDK replacement and its server: the
 * logged-in account A hears what B, another account on the server, does.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageHandleTest {

    private static final String A = "13800000001";
    private static final String B = "13800000002";
    private static final String C = "13800000003";

    private ImServer server;
    private Socket other;
    private BufferedReader answers;

    @Before
    public void logInA() throws Exception {
        server = ChatTesting.login(A);
        other = new Socket("127.0.0.1", Integer.parseInt(server.address().split(":")[1]));
        answers = new BufferedReader(new InputStreamReader(other.getInputStream(), "UTF-8"));
        asB("{\"id\":1,\"op\":\"login\",\"user\":\"" + B + "\",\"password\":\"123456\"}");
    }

    @After
    public void stop() throws Exception {
        MessageHandle.getInstance().setCurrentRecipient(null);
        other.close();
        ChatTesting.logout(server);
    }

    /** B, logged in on a plain socket, sends one request of the SDK's protocol; returns the answer. */
    private String asB(String request) throws Exception {
        OutputStream out = other.getOutputStream();
        out.write((request + "\n").getBytes("UTF-8"));
        out.flush();
        return answers.readLine();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String query(android.net.Uri uri, String column, String selection, String... args) {
        Cursor c = TApplication.getInstance().getContentResolver().query(uri, new String[]{column}, selection, args, null);
        try {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private static String unreadOf(String address) {
        return query(CMContract.Conversation.CONTENT_URI, "_unread_count", "_recipient_address = ?", address);
    }

    @Test
    public void incomingMessageIsStoredAndCountedUnread() throws Exception {
        asB("{\"id\":2,\"op\":\"send\",\"m\":{\"chatType\":0,\"to\":\"" + A
                + "\",\"contentType\":0,\"body\":{\"type\":\"TextMessageBody\",\"content\":\"hello\"}}}");
        await(() -> "1".equals(unreadOf(B)));
        assertEquals("hello", query(CMContract.Message.CONTENT_URI, "_content", "_address = ? AND _send_recv = 1", B));
    }

    @Test
    public void incomingMessageOfTheOpenConversationIsReadAndAcknowledged() throws Exception {
        MessageHandle.getInstance().setCurrentRecipient(B);
        asB("{\"id\":2,\"op\":\"send\",\"m\":{\"chatType\":0,\"to\":\"" + A
                + "\",\"contentType\":0,\"body\":{\"type\":\"TextMessageBody\",\"content\":\"seen\"}}}");
        await(() -> "seen".equals(query(CMContract.Message.CONTENT_URI, "_content", "_address = ?", B)));
        assertEquals("0", unreadOf(B));
        StringBuilder acks = new StringBuilder();
        await(() -> {
            try {
                acks.append(asB("{\"id\":3,\"op\":\"acks\"}"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return acks.indexOf(A) >= 0;
        });
    }

    @Test
    public void receivedPictureIsDownloadedFromTheServer() throws Exception {
        byte[] picture = {1, 2, 3, 4};
        asB("{\"id\":2,\"op\":\"send\",\"data\":\"" + Base64.getEncoder().encodeToString(picture)
                + "\",\"m\":{\"chatType\":0,\"to\":\"" + A + "\",\"contentType\":1,"
                + "\"body\":{\"type\":\"ImageMessageBody\",\"fileName\":\"p.png\",\"width\":2,\"height\":2}}}");
        await(() -> {
            String path = query(CMContract.Message.CONTENT_URI, "_content", "_address = ?", B);
            return path != null && new File(path).length() == picture.length;
        });
        assertTrue(query(CMContract.Message.CONTENT_URI, "_original_url", "_address = ?", B).startsWith("http://127.0.0.1:"));
    }

    @Test
    public void tappedChatNotificationOpensTheChat() throws Exception {
        asB("{\"id\":2,\"op\":\"send\",\"m\":{\"chatType\":0,\"to\":\"" + A
                + "\",\"contentType\":0,\"body\":{\"type\":\"TextMessageBody\",\"content\":\"call me\"}}}");
        NotificationManager manager = TApplication.getInstance().getSystemService(NotificationManager.class);
        // the service's foreground notification stands under the same id until the chat's comes
        await(() -> shadowOf(manager).getNotification(0) != null && shadowOf(manager).getNotification(0).contentIntent != null);
        shadowOf(manager).getNotification(0).contentIntent.send();
        Intent chat = NetTestSupport.await(() -> shadowOf(TApplication.getInstance()).getNextStartedActivity());
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(B, chat.getStringExtra("address"));
        assertEquals(0, chat.getIntExtra("chat_type", -1));
    }

    /** A types text in the chat with B (李娜), opened from her detail screen on the firm contacts tab, and sends it. */
    private static void sendToB(String text) {
        ContactDetailActivity detail = ContactDetailActivityTest.linaOnTheFirmContacts();
        detail.findViewById(R.id.btn_person_detail_msg).performClick();
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void sentMessageIsStoredAndItsStatusFollowsTheServer() throws Exception {
        sendToB("see you");
        await(() -> query(CMContract.Message.CONTENT_URI, "_content", "_content = ? AND _send_recv = 0", "see you") != null);
        await(() -> "2".equals(query(CMContract.Message.CONTENT_URI, "_status", "_content = ?", "see you")));

        // B's account is gone from the IM server: what A sends to it fails
        server.removeAccount(B);
        sendToB("nobody");
        await(() -> "3".equals(query(CMContract.Message.CONTENT_URI, "_status", "_content = ?", "nobody")));
    }

    @Test
    public void groupMessageLandsInTheGroupConversation() throws Exception {
        String groupId = server.createGroup(B, "Team", A);
        await(() -> query(CMContract.Group.CONTENT_URI, "_members", "_group_id = ?", groupId) != null);
        asB("{\"id\":2,\"op\":\"send\",\"m\":{\"chatType\":1,\"to\":\"" + groupId
                + "\",\"contentType\":0,\"body\":{\"type\":\"TextMessageBody\",\"content\":\"hi all\"}}}");
        await(() -> query(CMContract.Message.CONTENT_URI, "_conversation_id", "_content = ?", "hi all") != null);
        assertEquals(query(CMContract.Conversation.CONTENT_URI, "_id", "_recipient_address = ?", groupId),
                query(CMContract.Message.CONTENT_URI, "_conversation_id", "_content = ?", "hi all"));
    }

    @Test
    public void groupEventsUpdateTheLocalGroupTables() throws Exception {
        String groupId = server.createGroup(B, "Team", A, C);
        await(() -> query(CMContract.Group.CONTENT_URI, "_members", "_group_id = ?", groupId) != null);

        asB("{\"id\":3,\"op\":\"rename\",\"groupId\":\"" + groupId + "\",\"name\":\"Crew\"}");
        await(() -> "Crew".equals(query(CMContract.Group.CONTENT_URI, "_group_name", "_group_id = ?", groupId)));

        asB("{\"id\":4,\"op\":\"kick\",\"groupId\":\"" + groupId + "\",\"member\":\"" + C + "\"}");
        await(() -> !TApplication.getInstance().getGroupMap().get(groupId).getMembers().contains(new CMMember(C)));
        await(() -> query(CMContract.Message.CONTENT_URI, "_content", "_content LIKE ?", "%移出了群聊") != null);

        asB("{\"id\":5,\"op\":\"kick\",\"groupId\":\"" + groupId + "\",\"member\":\"" + A + "\"}");
        await(() -> Group.GroupState.KICKED.name().equals(
                query(CMContract.Group.CONTENT_URI, "_groupstate", "_group_id = ?", groupId)));
    }

    @Test
    public void readReceiptsFetchedWhenTheNetworkReturnsMarkSentMessagesRead() throws Exception {
        sendToB("read it?");
        await(() -> "2".equals(query(CMContract.Message.CONTENT_URI, "_status", "_content = ?", "read it?")));
        asB("{\"id\":6,\"op\":\"ack\",\"to\":\"" + A + "\",\"guid\":"
                + query(CMContract.Message.CONTENT_URI, "_guid", "_content = ?", "read it?") + "}");

        PhoneUtils.registerVoipRelogin();
        NetStateReceiver receiver = TApplication.getInstance().getmNetStateReceiver();
        ConnectivityManager manager = (ConnectivityManager)
                TApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        receiver.onReceive(TApplication.getInstance(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        network.setActiveNetworkInfo(connected);
        receiver.onReceive(TApplication.getInstance(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> "11".equals(query(CMContract.Message.CONTENT_URI, "_status", "_content = ?", "read it?")));
    }

    @Test
    public void friendWhoDeletesThisAccountIsNoLongerAFriend() throws Exception {
        User friend = new User();
        friend.setUserName(B);
        TApplication.getInstance().getUserMap().put(B, friend);
        HandleContactData contacts = HandleContactData.getInstance(TApplication.getInstance());
        contacts.insertOrUpdateUserToLocaldb(friend);
        assertTrue(contacts.getUserByUserNameFromLocalDb(B).isWeatherOrNotUserFriend());

        asB("{\"id\":2,\"op\":\"deleteContact\",\"user\":\"" + A + "\"}");
        await(() -> !contacts.getUserByUserNameFromLocalDb(B).isWeatherOrNotUserFriend());
        assertFalse(TApplication.getInstance().getUserMap().containsKey(B));
    }
}
