package com.solnedex.workbench.ui;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.ContactUtil;
import com.solnedex.workbench.contacts.ContactActivity;
import com.solnedex.workbench.contacts.ContactsMerge;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    /** The phone's contacts provider: two people, one of them with two numbers. */
    public static class PhoneBook extends ContentProvider {
        private final Object[][] phones;

        public PhoneBook() {
            this(new Object[][]{{1L, "王强", "13900000001"}, {1L, "王强", "0731-2001"}, {2L, "赵敏", "13900000002"}});
        }

        /** A provider of these rows (contact id, name, number), in this order. */
        protected PhoneBook(Object[][] phones) {
            this.phones = phones;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection == null ? new String[]{Phone._ID} : projection);
            for (Object[] phone : uri.equals(Phone.CONTENT_URI) ? phones : new Object[0][]) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(Phone.CONTACT_ID, phone[0]).add(Phone.DISPLAY_NAME, phone[1]).add(Phone.NUMBER, phone[2]);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void backupScreenCountsThePhonesContacts() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        NetTestSupport.login("13800000001", "123456");
        FirmContactsActivity contacts = Robolectric.buildActivity(FirmContactsActivity.class).setup().get();
        // the contacts page reads the phone book in the background
        await(() -> ContactUtil.CONTACTCOUNT == 2 ? true : null);
        contacts.toolBox(null);
        ToolBoxActivity toolBox = Robolectric.buildActivity(ToolBoxActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        toolBox.onBackup(null);
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, shadowOf(toolBox).getNextStartedActivity()).setup().get();

        assertEquals("手机: 2", ((TextView) backup.findViewById(R.id.t2)).getText().toString());
    }

    /** Two people with the same two numbers, one written with dashes; also as data rows. */
    public static class SharedNumbers extends PhoneBook {
        static final Object[][] PHONES = {{1L, "王强", "139-0000-0001"}, {1L, "王强", "13900000002"}, {2L, "赵敏", "13900000001"}, {2L, "赵敏", "13900000002"}};

        public SharedNumbers() {
            super(PHONES);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!uri.equals(Data.CONTENT_URI)) {
                return super.query(uri, projection, selection, args, order);
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA4, Data.DATA5, Data.DATA6});
            for (int i = 0; i < PHONES.length; i++) {
                Object[] phone = PHONES[i];
                if (i == 0 || !phone[0].equals(PHONES[i - 1][0])) {
                    cursor.addRow(new Object[]{phone[0], StructuredName.CONTENT_ITEM_TYPE, phone[1], null, phone[1], null, null, null});
                }
                cursor.addRow(new Object[]{phone[0], Phone.CONTENT_ITEM_TYPE, phone[2], Phone.TYPE_MOBILE, null, null, null, null});
            }
            return cursor;
        }
    }

    @Test
    public void tidyingShowsEachPersonOnceAndMergesASharedNumberOnce() throws Exception {
        Robolectric.setupContentProvider(SharedNumbers.class, ContactsContract.AUTHORITY);
        NetTestSupport.login("13800000001", "123456");
        FirmContactsActivity contacts = Robolectric.buildActivity(FirmContactsActivity.class).setup().get();
        await(() -> ContactUtil.CONTACTCOUNT == 2 ? true : null);
        contacts.toolBox(null);
        ToolBoxActivity toolBox = Robolectric.buildActivity(ToolBoxActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        toolBox.onMerger(null);
        ContactsMerge merge = Robolectric.buildActivity(ContactsMerge.class, shadowOf(toolBox).getNextStartedActivity()).setup().get();
        ViewGroup groups = merge.findViewById(R.id.relayout);
        await(() -> groups.getChildCount() > 0 ? true : null);

        assertEquals(1, groups.getChildCount());
        assertEquals(2, ((ViewGroup) groups.getChildAt(0).findViewById(R.id.contact)).getChildCount());
        groups.getChildAt(0).findViewById(R.id.merger).performClick();
        ContactActivity merged = Robolectric.buildActivity(ContactActivity.class, shadowOf(merge).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ViewGroup) merged.findViewById(R.id.phones)).getChildCount());
    }
}
