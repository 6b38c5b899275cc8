package com.solnedex.workbench.business;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubs.w.WServer;

/** ServerAgent's RPC against W's replacement server: the firm's data pages fill the local tables. */
@RunWith(RobolectricTestRunner.class)
public class ServerAgentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private WServer server;

    @Before
    public void setUp() throws Exception {
        server = WServer.shared();
        MyDBHelperTest.resetHelper();
        NetTestSupport.login("13800000001", "123456");
    }

    /** The firm's version on the server (other tests' address book changes raise it). */
    private String version() {
        return server.seed().getJSONArray("firms").getJSONObject(0).getString("VER");
    }

    private ArrayList<Map<String, String>> range() {
        Map<String, String> range = new HashMap<>();
        range.put("jtid", "1");
        range.put("chm", "13800000001");
        range.put("minVer", "0");
        range.put("maxVer", version());
        ArrayList<Map<String, String>> list = new ArrayList<>();
        list.add(range);
        return list;
    }

    @Test
    public void queryDataPageStoresTheFirmsDepartmentsContactsAndVersion() throws Exception {
        SQLiteDatabase db = MyDBHelper.getWriteDatabase();
        Contact left = new Contact();
        left.ID = 999;
        left.JTID = 1;
        ServerAgent.insertContact(left, db);

        assertEquals(10, ServerAgent.queryDataPage(context, range(), 1, null));

        assertEquals("4", DatabaseUtils.stringForQuery(db, "select count(*) from CONTACT", null));
        assertEquals("4", DatabaseUtils.stringForQuery(db, "select count(*) from DEPARTMENT where JTID=1", null));
        assertEquals("王强", DatabaseUtils.stringForQuery(db, "select XM from CONTACT where CHM='13800000003'", null));
        assertEquals(version(), DatabaseUtils.stringForQuery(db, "select VER from FIRM where ID=1", null));
    }

    @Test
    public void queryDataPageFailsWithoutAValidToken() {
        // the server drops the user's tokens (a password change elsewhere)
        server.revokeTokens("13800000001");
        assertEquals(-1, ServerAgent.queryDataPage(context, range(), 1, null));
    }
}
