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
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.ContactUtil;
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
}
