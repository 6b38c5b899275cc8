package com.belrebex.qoffice.biz.contacts.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.exception.AdminExistException;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.data.DbContactManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {
    private ContactsTestServer q;

    @Before
    public void setUp() throws Exception {
        q = new ContactsTestServer();
    }

    @After
    public void tearDown() {
        q.stop();
    }

    @Test
    public void theLoginsSyncStoresTheOrgAndAVersionChangeFetchesOnlyWhatChanged() throws Exception {
        final DbContactManager storage = DatabaseManager.getInstance().getOrgStorage();
        assertEquals("示例科技", storage.getOrgById(100).name);
        assertEquals(3, storage.queryDepartments(100).size());
        assertEquals(4, storage.queryUserCount(100, true));
        assertEquals("李娜", storage.queryUser(100, 10).get(0).name);
        assertTrue(q.server.state().log.contains("needOrgDepartments 100 null"));

        q.server.state().log.clear();
        q.server.state().renameDepartment(100, 11, "市场部");
        q.contacts.doSync(false);
        ContactsTestServer.await(storage::hasUpdateEnd);
        assertEquals(Collections.singletonList("needOrgDepartments 100 [11]"), q.server.state().log);
        assertEquals("市场部", storage.getDepartment(100, 11).name);
        assertEquals(2, storage.getDepartment(100, 11).version);
        assertEquals(Long.valueOf(4), ContactHelper.INSTANCE.getOrgVerMap().get(100L));
    }

    @Test
    public void recommendingAnAdminIsRefusedWhereTheOrgHasOne() throws Exception {
        assertTrue(q.contacts.recommendAdmin("1002", 100, "能干").blockingGet() instanceof AdminExistException);
        q.server.state().log.clear();
        assertNull(q.contacts.recommendAdmin("2001", 200, "熟悉业务").blockingGet());
        assertEquals(1, q.server.state().log.size());
        assertTrue(q.server.state().log.get(0).startsWith("orgadminapplycenter/recommond 200"));
    }

    @Test
    public void theUnactivatedAreFoundAndInvitedBySms() throws Exception {
        final AtomicReference<Object> answer = new AtomicReference<>();
        DataCallback<Object> callback = new DataCallback<Object>() {
            public void onDataReceived(Object data) { answer.set(data == null ? "sent" : data); }
            public void onException(int code, String message) { answer.set(code); }
        };
        q.contacts.getUnactivatedUser(DatabaseManager.getInstance().getOrgStorage().queryUsersByDepartId(100, Arrays.asList(0L, 10L, 11L, 12L)),
                (DataCallback) callback);
        ContactsTestServer.await(() -> answer.get() != null);
        List<UserVo> unactivated = (List<UserVo>) answer.get();
        assertEquals(1, unactivated.size());
        assertEquals("王强", unactivated.get(0).name);

        answer.set(null);
        q.server.state().log.clear();
        q.contacts.sendInstallSms(1001, "来用吧", "13800000003", (DataCallback) callback);
        ContactsTestServer.await(() -> answer.get() != null);
        assertEquals("sent", answer.get());
        assertEquals(Collections.singletonList("installSms [\"13800000003\"] 来用吧"), q.server.state().log);
    }
}
