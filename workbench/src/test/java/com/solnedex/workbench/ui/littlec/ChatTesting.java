package com.solnedex.workbench.ui.littlec;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.littlec.sdk.manager.CMIMHelper;
import com.mobile.voip.sdk.api.VoIpManager;
import com.mobile.voip.sdk.config.VoIpConfig;
import com.solnedex.workbench.ui.MainActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import stubs.im.ImServer;

/** Test helpers of the chat screens: a login through the login screen, and a second account that writes. */
public class ChatTesting {

    /**
     * Logs tel in to W's back end and then, through BackGroundService, to a fresh IM server; returns
     * once the account's groups are loaded and the main screen is opened.
     */
    public static ImServer login(String tel) throws Exception {
        ImServer server = ImServer.start();
        System.setProperty("littlec.server", server.address());
        VoIpConfig.setAdapterHost("127.0.0.1:9");
        TApplication.getInstance().release();
        BackGroundService.isLoad = false;
        Intent login = NetTestSupport.login(tel, "123456");
        Robolectric.setupContentProvider(CMProvider.class, CMContract.AUTHORITY);
        Robolectric.buildService(BackGroundService.class, login).create().startCommand(0, 1);
        await(() -> shadowOf(TApplication.getInstance()).getBroadcastIntents().stream()
                .anyMatch(intent -> "load_contact_success".equals(intent.getAction())) ? true : null);
        // the login screen then opens the main screen
        Intent main = await(() -> shadowOf(TApplication.getInstance()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return server;
    }

    public static void logout(ImServer server) {
        CMIMHelper.getCmAccountManager().doLogOut();
        // the VoIP login's network monitor belongs to this test's application
        VoIpManager.getInstance().destroy();
        BackGroundService.isLoad = false;
        server.stop();
    }

    /** from (password 123456) sends the texts to the account to; returns once the server took them. */
    public static void send(ImServer server, String from, String to, String... texts) throws Exception {
        send(server, from, 0, to, texts);
    }

    /** from (password 123456) sends the texts to the group; returns once the server took them. */
    public static void sendToGroup(ImServer server, String from, String groupId, String... texts) throws Exception {
        send(server, from, 1, groupId, texts);
    }

    private static void send(ImServer server, String from, int chatType, String to, String... texts) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(server.address().split(":")[1]))) {
            socket.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            OutputStream out = socket.getOutputStream();
            StringBuilder requests = new StringBuilder("{\"id\":1,\"op\":\"login\",\"user\":\"" + from + "\",\"password\":\"123456\"}\n");
            for (String text : texts) {
                requests.append("{\"id\":2,\"op\":\"send\",\"m\":{\"chatType\":").append(chatType).append(",\"to\":\"").append(to)
                        .append("\",\"contentType\":0,\"body\":{\"type\":\"TextMessageBody\",\"content\":\"").append(text).append("\"}}}\n");
            }
            out.write(requests.toString().getBytes("UTF-8"));
            out.flush();
            for (int taken = 0; taken < texts.length; ) {
                if (in.readLine().contains("\"re\":2")) {
                    taken++;
                }
            }
        }
    }

    /** Lays a list out on a tall screen so that its rows exist. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
    }
}
