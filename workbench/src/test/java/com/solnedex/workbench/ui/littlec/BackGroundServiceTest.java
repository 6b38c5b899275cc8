package com.solnedex.workbench.ui.littlec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.littlec.sdk.manager.CMIMHelper;
import com.mobile.voip.sdk.config.VoIpConfig;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.activity.ConversationActivity_;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.im.ImServer;

/**
 * BackGroundService started as the login screen starts it: logs the account in to the IM server,
 * loads its groups into the local group tables and tells the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BackGroundServiceTest {

    private static final String A = "13800000001";

    private ImServer server;

    @Before
    public void startServer() throws Exception {
        server = ImServer.start();
        System.setProperty("littlec.server", server.address());
        server.addAccount(A, "123456", "Ann");
        server.addAccount("13800000002", "123456", "Ben");
        // the VoIP login after the IM login goes to this machine
        VoIpConfig.setAdapterHost("127.0.0.1:9");
        Robolectric.setupContentProvider(CMProvider.class, CMContract.AUTHORITY);
        TApplication.getInstance().release();
        BackGroundService.isLoad = false;
    }

    @After
    public void stop() {
        CMIMHelper.getCmAccountManager().doLogOut();
        BackGroundService.isLoad = false;
        server.stop();
        System.clearProperty("env.IM_PWD");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(TApplication.getInstance()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void logsInAndLoadsGroups() throws Exception {
        String groupId = server.createGroup("13800000002", "Project", A);
        Intent intent = NetTestSupport.login(A, "123456");
        Robolectric.buildService(BackGroundService.class, intent).create().startCommand(0, 1);

        await(() -> broadcasts().contains("load_contact_success"));
        assertTrue(broadcasts().contains("login_success"));
        assertTrue(BackGroundService.isLoad);
        assertEquals(A, TApplication.getInstance().getCurrentUserName());
        List<Group> stored = HandleContactData.getInstance(TApplication.getInstance()).getGroupsFromLocalDb(Status.All);
        assertEquals(1, stored.size());
        assertEquals("Project", stored.get(0).getGroupName());
        assertEquals(2, stored.get(0).getMembers().size());
        Group loaded = TApplication.getInstance().getGroupMap().get(groupId);
        assertEquals("Project", loaded.getGroupName());
    }

    @Test
    public void wrongPasswordTellsTheFailure() throws Exception {
        // the IM server keeps another password for the account than the one that the login hands on
        server.addAccount(A, "changed", "Ann");
        Intent intent = NetTestSupport.login(A, "123456");
        Robolectric.buildService(BackGroundService.class, intent).create().startCommand(0, 1);

        await(() -> broadcasts().contains("login_fail"));
        assertTrue(!BackGroundService.isLoad);
    }

    @Test
    public void loginTakesTheImPasswordOfTheSettings() throws Exception {
        // a back end that gives the IM accounts another password than the built-in one
        System.setProperty("env.IM_PWD", "im-pass");
        server.addAccount(A, "im-pass", "Ann");
        Intent intent = NetTestSupport.login(A, "123456");
        Robolectric.buildService(BackGroundService.class, intent).create().startCommand(0, 1);

        await(() -> broadcasts().contains("login_success"));
    }

    @Test
    public void loginThatFoundNoServerIsDoneWhenTheConversationsSeeTheNetworkReturn() throws Exception {
        // no IM server can be reached at the login
        System.setProperty("littlec.server", "127.0.0.1:9");
        Intent intent = NetTestSupport.login(A, "123456");
        Robolectric.buildService(BackGroundService.class, intent).create().startCommand(0, 1);
        await(() -> broadcasts().contains("login_fail"));

        // the network is back while the conversations are open
        System.setProperty("littlec.server", server.address());
        Robolectric.buildActivity(ConversationActivity_.class).setup();
        TApplication.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        await(() -> broadcasts().contains("login_success"));
        assertTrue(BackGroundService.isLoad);
    }
}
