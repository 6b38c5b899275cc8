package com.solnedex.workbench.ui.xxbd.sqlite.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbench.ui.xxbd.sqlite.bean.CertainReachMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The tabs' queries and the replacement of a user's messages on each pull. */
@RunWith(RobolectricTestRunner.class)
public class DingMsgDaoTest {

    @Before
    public void setUp() throws Exception {
        MyDBHelperTest.resetHelper();
    }

    private static CertainReachMessage message(int id, int type, int confirmStatus, long createTime, int uuid) {
        CertainReachMessage m = new CertainReachMessage();
        m.setId(id);
        m.setType(type);
        m.setConfirmStatus(confirmStatus);
        m.setCreateTime(createTime);
        m.setUuid(uuid);
        m.setCcid(1);
        return m;
    }

    /** The message ids of the cursor, in its order; the cursor is closed. */
    private static String ids(Cursor cursor) {
        StringBuilder ids = new StringBuilder();
        while (cursor.moveToNext()) {
            ids.append(cursor.getInt(cursor.getColumnIndex("msgId"))).append(' ');
        }
        cursor.close();
        return ids.toString().trim();
    }

    @Test
    public void tabsSelectByTypeAndConfirmStatusNewestFirst() throws Exception {
        // 1 sent, 2 received and unconfirmed, 3 sent to myself too, 4 received and confirmed
        assertTrue(DingMsgDao.insertAllMsg(Arrays.asList(message(1, 1, 0, 100, 7), message(2, 2, 1, 400, 7),
                message(3, 0, 1, 300, 7), message(4, 2, 2, 200, 7)), "7", "1"));
        assertEquals("2 3 4 1", ids(DingMsgDao.queryAllMsg("7", "1")));
        assertEquals("3 1", ids(DingMsgDao.querySendMsg("7", "1")));
        assertEquals("2 3 4", ids(DingMsgDao.queryReceiveMsg("7", "1")));
        assertEquals("2 3", ids(DingMsgDao.queryUnconfirmMsg("7", "1")));
        assertEquals("2", ids(DingMsgDao.queryLatestMsg("7", "1")));
    }

    @Test
    public void aPullReplacesOnlyThatUsersMessages() throws Exception {
        DingMsgDao.insertAllMsg(Arrays.asList(message(1, 1, 0, 100, 7), message(2, 2, 1, 200, 7)), "7", "1");
        DingMsgDao.insertAllMsg(Collections.singletonList(message(5, 2, 1, 500, 8)), "8", "1");

        DingMsgDao.insertAllMsg(Collections.singletonList(message(3, 2, 1, 300, 7)), "7", "1");
        assertEquals("3", ids(DingMsgDao.queryAllMsg("7", "1")));
        assertEquals("5", ids(DingMsgDao.queryAllMsg("8", "1")));

        DingMsgDao.updateMsgConfirm("3", "7", "1", 4);
        Cursor cursor = DingMsgDao.queryMsg("7", "3", "1");
        cursor.moveToFirst();
        assertEquals(4, cursor.getInt(cursor.getColumnIndex("unConfirmCount")));
        cursor.close();
    }
}
