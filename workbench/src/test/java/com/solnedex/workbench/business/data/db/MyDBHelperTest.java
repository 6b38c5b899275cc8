package com.solnedex.workbench.business.data.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MyDBHelperTest {

    private SQLiteDatabase db;

    /** The helper is one per process; each test opens a fresh database. */
    public static void resetHelper() throws Exception {
        Field field = MyDBHelper.class.getDeclaredField("mysql");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        resetHelper();
        db = MyDBHelper.getWriteDatabase();
    }

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    private String value(String sql) {
        return DatabaseUtils.stringForQuery(db, sql, null);
    }

    @Test
    public void newDatabaseHasEveryTable() {
        Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name in "
                + "('USER','USER_FIRM','APP','GROUPS','CONTACT','CONTACT_DIALLOG','RECENT_CONTACT','DEPARTMENT','FIRM',"
                + "'myConfig','BAS_HYXX','BAS_HYXX_FZXX','BAS_HYXX_RYXX','BAS_HYXX_JB','BAS_HYYC','BAS_HYYC_FJ',"
                + "'BAS_HYYC_RYXX','BAS_HYXX_HYZN','BAS_HYXX_RYXX_XC','MY_HYXX_DATA_VERSION','BAS_MY_APP',"
                + "'PULLSMS_RECORD','LastPULLSMS_RECORD','ZWSMSCONTENT','ZWSMSSET')", null);
        assertEquals(25, cursor.getCount());
        cursor.close();
    }

    @Test
    public void insertReplacesTheRowWithTheSameKey() {
        MyDBHelper.updateData("insert", db, "FIRM", null, values("ID", 1, "JTMC", "old"));
        MyDBHelper.updateData("insert", db, "FIRM", null, values("ID", 1, "JTMC", "new"));
        assertEquals("1", value("select count(*) from FIRM"));
        assertEquals("new", value("select JTMC from FIRM"));

        MyDBHelper.updateData("insert", db, "myConfig", null, values("NAME", "status", "VALUE", "1"));
        MyDBHelper.updateData("insert", db, "myConfig", null, values("NAME", "status", "VALUE", "2"));
        assertEquals("2", value("select group_concat(VALUE) from myConfig where NAME='status'"));
    }

    @Test
    public void deleteAndUpdateNeedAnIdAndClearEmptiesTheTable() {
        MyDBHelper.updateData("insert", db, "FIRM", null, values("ID", 1, "JTMC", "a"));
        MyDBHelper.updateData("insert", db, "FIRM", null, values("ID", 2, "JTMC", "b"));

        assertEquals(0, MyDBHelper.updateData("delete", db, "FIRM", null, values("JTMC", "a")));
        assertEquals(1, MyDBHelper.updateData("update", db, "FIRM", null, values("ID", 2, "JTMC", "c")));
        assertEquals(1, MyDBHelper.updateData("delete", db, "FIRM", null, values("ID", 1)));
        assertEquals("c", value("select group_concat(JTMC) from FIRM"));

        assertEquals(1, MyDBHelper.updateData("clear", db, "FIRM", null, null));
        assertEquals("0", value("select count(*) from FIRM"));
    }
}
