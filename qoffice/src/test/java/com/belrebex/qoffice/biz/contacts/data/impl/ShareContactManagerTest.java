package com.belrebex.qoffice.biz.contacts.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.qoffice.biz.contacts.data.DbShareContactManager;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareContactManagerTest {
    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    @Test
    public void syncStoresTheSharedOrgsMembersForTheSharedSearch() throws Exception {
        q = new ContactsTestServer();
        final DbShareContactManager storage = DatabaseManager.getInstance().getDbShareContactManager();
        ContactsTestServer.await(() -> storage.hasUpdateEnd() && storage.queryUser(200, 20) != null);
        assertEquals("合作伙伴", storage.getOrgById(200).name);
        assertEquals("陈静", storage.queryUser(200, 20).get(0).name);
        assertTrue(q.server.state().log.contains("needShareOrgDeptUsers 200 [20]"));

        List<ViewItem> found = new UserSearchManager().searchUserItems(null, Collections.singletonList(200L), true, "cj", 6);
        assertEquals(1, found.size());
        assertEquals(21, found.get(0).type);
        assertEquals(0, new UserSearchManager().searchUserItems(null, Collections.singletonList(200L), false, "cj", 6).size());
    }
}
