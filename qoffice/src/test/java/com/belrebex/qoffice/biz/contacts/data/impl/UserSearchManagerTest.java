package com.belrebex.qoffice.biz.contacts.data.impl;

import static org.junit.Assert.assertEquals;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserSearchManagerTest {
    private ContactsTestServer q;

    @After
    public void tearDown() {
        q.stop();
    }

    private static List<String> names(List<ViewItem> items) {
        List<String> names = new ArrayList<>();
        for (ViewItem item : items) {
            names.add(item.userVo.name);
        }
        return names;
    }

    @Test
    public void findsTheSyncedMembersByNamePinyinInitialsAndNumbers() throws Exception {
        q = new ContactsTestServer();
        UserSearchManager search = new UserSearchManager();
        List<Long> orgs = Collections.singletonList(100L);
        assertEquals(Arrays.asList("李娜"), names(search.searchUserItems(null, orgs, false, "李", 6)));
        assertEquals(Arrays.asList("王强"), names(search.searchUserItems(null, orgs, false, "wq", 6)));
        assertEquals(Arrays.asList("赵敏"), names(search.searchUserItems(null, orgs, false, "zhaom", 6)));
        assertEquals(Arrays.asList("赵敏"), names(search.searchUserItems(null, orgs, false, "13800000004", 6)));
        assertEquals(Arrays.asList("张伟"), names(search.searchUserItems(null, orgs, false, "60001", 6)));
        assertEquals(4, search.searchUserItems(null, orgs, false, "1380000000", 6).size());
        assertEquals(2, search.searchUserItems(null, orgs, false, "1380000000", 2).size());
        assertEquals(0, search.searchUserItems(null, orgs, false, "xyz", 6).size());
        assertEquals(0, search.searchUserItems(200L, orgs, false, "李", 6).size());
    }

    @Test
    public void findsTheSyncedDepartmentsByNameAndPinyin() throws Exception {
        q = new ContactsTestServer();
        ContactsTestServer.await(() -> DatabaseManager.getInstance().getOrgStorage().hasUpdateEnd()
                && DatabaseManager.getInstance().getOrgStorage().queryDepartments(100) != null);
        DepartmentSearchManager search = new DepartmentSearchManager();
        List<Long> orgs = Collections.singletonList(100L);
        List<ViewItem> found = search.searchDeptItems(orgs, "研发", 6);
        assertEquals(1, found.size());
        assertEquals("示例科技", found.get(0).branchVo.orgName);
        assertEquals("设计组", search.searchDeptItems(orgs, "sjz", 6).get(0).branchVo.name);
        assertEquals("销售部", search.searchDeptItems(orgs, "xiaoshou", 6).get(0).branchVo.name);
        assertEquals(0, search.searchDeptItems(orgs, "xyz", 6).size());
    }
}
