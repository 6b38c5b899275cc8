package com.belrebex.qoffice.biz.contacts.data.impl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrebex.qoffice.biz.contacts.data.IContactManager;
import com.belrebex.qoffice.biz.contacts.data.IFrequentContactsManager;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.friends.data.FriendsManager;
import com.belrebex.qoffice.biz.friends.data.impl.FriendsManagerImpl;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.common.HomeManager;
import com.belrebex.qoffice.common.OrgManager;
import com.belrebex.qoffice.common.PublicAccountManager;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.AppConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.q.QServer;

/** The contacts tests' set-up: Q's back end, user 1001 logged in, the contacts managers registered. */
public class ContactsTestServer {
    public final QServer server;
    public final ContactManager contacts = new ContactManager();
    final FrequentContactsManager frequent = new FrequentContactsManager();

    public ContactsTestServer() throws Exception {
        server = QServer.start();
        AppConfig.BASE_URL = server.url();
        LoginDataManager.getInstance().saveSession(RuntimeEnvironment.getApplication(), "1001", "token-1001", "张伟", "13800000001");
        ServiceLocator locator = ServiceLocator.getInstance();
        locator.register(IContactManager.class, contacts);
        locator.register(IFrequentContactsManager.class, frequent);
        // the managers of the other parts that a sync calls on
        locator.register(HomeManager.class, (orgId, force, callback) -> { });
        locator.register(PublicAccountManager.class, () -> { });
        locator.register(OrgManager.class, new OrgManager() {
            public List<OrganizationVo> getMyOrg() { return null; }
            public List<BranchVo> queryMyDepartments(long orgId, long parentId) { return null; }
            public void reload() { }
        });
        locator.register(FriendsManager.class, new FriendsManagerImpl());
    }

    /** Waits (running the main looper) until the condition holds, at most 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    public void stop() {
        server.stop();
    }
}
