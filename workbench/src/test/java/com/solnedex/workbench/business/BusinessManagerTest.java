package com.solnedex.workbench.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.w.WServer;

/** The firm address book's local queries: department tree, pinyin and T9 search, recent contacts. */
@RunWith(RobolectricTestRunner.class)
public class BusinessManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Contact contact(long id, String xm, String qp, String sp, String chm, String dhm, int bmid, String ycbz) {
        Contact contact = new Contact();
        contact.ID = id;
        contact.XM = xm;
        contact.QP = qp;
        contact.SP = sp;
        contact.CHM = chm;
        contact.DHM = dhm;
        contact.BMID = bmid;
        contact.YCBZ = ycbz;
        contact.JTID = 1;
        return contact;
    }

    /**
     * Logs in through the login screen, whose sync stores the firm's address book, after the
     * firm's administrator hid 王强 and moved 刘洋 to the firm's top department on the server.
     */
    @Before
    public void setUp() throws Exception {
        MyDBHelperTest.resetHelper();
        WServer.shared().user("13800000003").put("YCBZ", "1");
        WServer.shared().user("13800000004").put("BMID", 10);
        NetTestSupport.login("13800000001", "123456");
    }

    @After
    public void restoreTheServersDirectory() throws Exception {
        WServer.shared().user("13800000003").put("YCBZ", "0");
        WServer.shared().user("13800000004").put("BMID", 13);
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof Contact ? ((Contact) item).XM : ((BmmcEntity) item).BMMC);
        }
        return names;
    }

    @Test
    public void departmentTreeListsChildrenInOrderWithDirectMembersLast() throws Exception {
        assertEquals(List.of("综合部", "市场部", "研发部", "直属人员"), names(BusinessManager.getBmmcArrayListByParentId(10)));
        // a department without sub-departments gets no direct-members entry
        assertEquals(List.of(), names(BusinessManager.getBmmcArrayListByParentId(12)));

        ArrayList<BmmcEntity> path = new ArrayList<>();
        BusinessManager.getBmmcParentsArrayListByChildId(12, path);
        assertEquals(List.of("市场部", "示例科技有限公司"), names(path));
    }

    @Test
    public void pinyinSearchMatchesFullPinyinInitialsAndNumbersButNotHiddenContacts() {
        assertEquals(List.of("张伟"), names(BusinessManager.getSearchActivityContactList(context, "zhangw")));
        assertEquals(List.of("李娜"), names(BusinessManager.getSearchActivityContactList(context, "ln")));
        assertEquals(List.of("李娜"), names(BusinessManager.getSearchActivityContactList(context, "602")));
        assertEquals(List.of(), names(BusinessManager.getSearchActivityContactList(context, "wq")));
    }

    @Test
    public void t9SearchMatchesInitialsFullPinyinAndShortNumbers() throws Exception {
        assertTrue(names(BusinessManager.queryContactByKey(context, "99")).contains("张伟"));
        assertTrue(names(BusinessManager.queryContactByKey(context, "5462")).contains("李娜"));
        assertFalse(names(BusinessManager.queryContactByKey(context, "5462")).contains("张伟"));
        assertEquals(List.of("张伟"), names(BusinessManager.getFirmTelContacts("601", "1")));
    }

    @Test
    public void recentContactsKeepOneRowPerContactAndListCallLogEntriesLast() throws Exception {
        Contact fromLog = contact(0, "来电", "", "", "13900000000", "", 0, "0");
        fromLog.type = -1;
        Contact nameless = contact(7, "", "", "", "13900000001", "", 0, "0");
        assertTrue(BusinessManager.addRecentContacts(context, fromLog));
        assertTrue(BusinessManager.addRecentContacts(context, CacheData.user));
        assertFalse(BusinessManager.addRecentContacts(context, CacheData.user));
        assertTrue(BusinessManager.addRecentContacts(context, nameless));

        assertEquals(List.of("张伟", "来电"), names(BusinessManager.getRecentContacts(context, 0, 10)));
    }
}
