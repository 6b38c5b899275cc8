package com.belrebex.qoffice.biz.contacts.data.impl;

import static org.junit.Assert.assertEquals;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GroupManagerTest {
    private ContactsTestServer q;

    @Before
    public void setUp() throws Exception {
        q = new ContactsTestServer();
    }

    @After
    public void tearDown() {
        q.stop();
    }

    /** The group's base information, or the error code. */
    private static Object basicInfo(long groupId) throws Exception {
        final AtomicReference<Object> answer = new AtomicReference<>();
        new GroupManager().getBasicInfo(groupId, "1001", "token-1001", new DataCallback<GroupVo>() {
            public void onDataReceived(GroupVo data) { answer.set(data); }
            public void onException(int code, String message) { answer.set(code); }
        });
        ContactsTestServer.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void aGroupsBaseInfoComesFromTheServer() throws Exception {
        GroupVo group = (GroupVo) basicInfo(500);
        assertEquals(500, group.cid);
        assertEquals("项目群", group.name);
        assertEquals(3, group.memberCount);
        assertEquals(Arrays.asList("张伟", "李娜", "王强"), group.memberNames);
        assertEquals(100, group.orgId);
        assertEquals(404, basicInfo(999));
    }

    @Test
    public void theJoinedGroupsAreStoredAtTheLoginAndFoundByNameOrMember() throws Exception {
        ContactsTestServer.await(() -> DatabaseManager.getInstance().getGroupDao().getById(500) != null);
        assertEquals("项目群", DatabaseManager.getInstance().getGroupDao().getById(500).name);

        GroupSearchManager search = new GroupSearchManager();
        assertEquals(500, search.searchGroupItems("项目", 6).get(0).tribItemVO.cid);
        assertEquals(1, search.searchGroupItems("李娜", 6).size());
        assertEquals(1, search.searchGroupItems("xmq", 6).size());
        assertEquals(0, search.searchGroupItems("赵敏", 6).size());
    }
}
