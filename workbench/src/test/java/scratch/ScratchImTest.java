package scratch;

import static org.junit.Assert.*;

import com.littlec.sdk.entity.*;
import com.littlec.sdk.entity.messagebody.*;
import com.littlec.sdk.manager.*;
import com.littlec.sdk.utils.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import java.util.concurrent.*;

import stubs.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchImTest {
    @Test
    public void roundTrip() throws Exception {
        ImServer server = ImServer.start();
        System.setProperty("littlec.server", server.address());
        server.addAccount("a", "pw", "Alice");
        server.addAccount("b", "pw", "Bob");
        String gid = server.createGroup("b", "Team", "a");
        // b sends to a while a offline
        BlockingQueue<Object> got = new LinkedBlockingQueue<>();
        final CountDownLatch login = new CountDownLatch(1);
        CMIMHelper.getCmAccountManager().doLogin("a", "pw", new CMChatListener.OnCMListener() {
            public void onSuccess() { login.countDown(); }
            public void onFailed(String e) { got.add("fail " + e); login.countDown(); }
        });
        assertTrue(login.await(5, TimeUnit.SECONDS));
        System.out.println("login " + got);
        CMIMHelper.addListeners(null, (CMChatListener.CMMessageReceivedCallBack) java.lang.reflect.Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{CMChatListener.CMMessageReceivedCallBack.class},
            (p, m, args) -> { got.add(m.getName() + " " + Arrays.toString(args)); return null; }));
        System.out.println(got.poll(3, TimeUnit.SECONDS));
        final CountDownLatch gl = new CountDownLatch(1);
        CMIMHelper.getCmGroupManager().getGroupListFromServer(new CMChatListener.OnGroupListener() {
            public void onSuccess(List<CMGroup> g) { got.add("groups " + g.size() + " " + g.get(0).getGroupName() + " " + g.get(0).getMembersString(",")); gl.countDown(); }
            public void onFailed(String f) { got.add(f); gl.countDown(); }
        });
        gl.await(5, TimeUnit.SECONDS);
        System.out.println(got.poll(3, TimeUnit.SECONDS));
        File f = File.createTempFile("pic", ".png");
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[]{1,2,3}); }
        CMMessage msg = new CMMessage(1, gid, new ImageMessageBody(f));
        CMIMHelper.getCmMessageManager().sendMessage(msg, new CMChatListener.CMCallBack() {
            public void onSuccess(CMMessage m) { got.add("sent " + m.getGuid() + " " + ((FileMessageBody) m.getMessageBody()).getOriginalUri()); }
            public void onError(CMMessage m, String e) { got.add("err " + e); }
            public void onProgress(CMMessage m, int p) { got.add("progress " + p); }
        });
        for (int i = 0; i < 3; i++) System.out.println(got.poll(3, TimeUnit.SECONDS));
        CMIMHelper.getCmGroupManager().changeGroupName(gid, "Team2");
        CMIMHelper.getHistoryMessageManager().getGroupChatMessages(new MessageHistory(gid, 0, 10), new HistoryMessageManager.HistoryMessageCallback() {
            public void Success(List<CMMessage> l) { got.add("history " + l.size() + " first ct " + l.get(0).getContentType()); }
            public void Error(int a, int b) { got.add("herr"); }
            public void RequestedAll() { got.add("all"); }
        });
        System.out.println(got.poll(3, TimeUnit.SECONDS));
        try { CMIMHelper.getCmGroupManager().kickMemberFromGroup(gid, "b"); } catch (Exception e) { System.out.println("kick refused: " + e); }
        server.sendSystem("a", "DUAN_MA_TONG_PUSH", "t", "{}");
        System.out.println(got.poll(3, TimeUnit.SECONDS));
        // conflict
        java.net.Socket s = new java.net.Socket("127.0.0.1", Integer.parseInt(server.address().split(":")[1]));
        s.getOutputStream().write("{\"id\":1,\"op\":\"login\",\"user\":\"a\",\"password\":\"pw\"}\n".getBytes());
        final CountDownLatch cl = new CountDownLatch(1);
        CMIMHelper.getCmAccountManager().addConnectionListener(new CMChatListener.OnConnectionListener() {
            public void onReConnected() {} public void onDisConnected() { System.out.println("disc"); }
            public void onAccountConflict() { cl.countDown(); } public void onAccountDestroyed() {}
        });
        assertTrue(cl.await(5, TimeUnit.SECONDS));
        System.out.println("conflict ok");
        server.stop();
    }
}
