package com.solnedex.workbench.ability;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.littlec.NickNameSort;
import com.solnedex.workbenck.data.common.pojo.Contact;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The personal address book: the contacts of the phone's contacts provider.
 */
public class ContactUtil {

    /** The phone's contacts: counted when the whole book is read, raised by each restored entry. */
    public static int CONTACTCOUNT = 0;

    /**
     * The phone's contacts with their numbers (selection on the phone rows, e.g. "contact_id=5";
     * null for all, which also counts them), one Contact each.
     */
    public static ArrayList<Contact> getIndividualContactList(Context context, String selection) {
        ArrayList<Contact> contacts = query(context, selection, null);
        if (selection == null) {
            CONTACTCOUNT = contacts.size();
        }
        return contacts;
    }

    /**
     * The phone's contacts whose name or number contains the text.
     */
    public static ArrayList<Contact> getSearchContactList(Context context, String text) {
        String like = "%" + text + "%";
        return query(context, Phone.DISPLAY_NAME + " like ? or " + Phone.NUMBER + " like ?",
                new String[]{like, like});
    }

    /**
     * The phone's contact with this number, or null.
     */
    public static Contact isExits(Context context, String number) {
        ArrayList<Contact> list = query(context, Phone.NUMBER + "=?", new String[]{number});
        return list.isEmpty() ? null : list.get(0);
    }

    private static ArrayList<Contact> query(Context context, String selection, String[] args) {
        Map<Long, Contact> contacts = new LinkedHashMap<Long, Contact>();
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, selection, args,
                Phone.DISPLAY_NAME);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String number = cursor.getString(2);
                    Contact contact = contacts.get(id);
                    if (contact == null) {
                        contact = new Contact();
                        contact.ID = id;
                        contact.XM = cursor.getString(1);
                        contact.CHM = number;
                        contact.type = BusinessManager.TYPE_INDIVIDE;
                        contact.PHONE_LIST = new ArrayList<String>();
                        contacts.put(id, contact);
                    }
                    contact.PHONE_LIST.add(number);
                }
            } finally {
                cursor.close();
            }
        }
        ArrayList<Contact> list = new ArrayList<Contact>(contacts.values());
        // in the order of the names' first pinyin letters, by which LocalContactAdapter heads its groups
        Collections.sort(list, new Comparator<Contact>() {
            @Override
            public int compare(Contact c1, Contact c2) {
                return NickNameSort.getPinYinHeadChar(c1.XM).toUpperCase().compareTo(NickNameSort.getPinYinHeadChar(c2.XM).toUpperCase());
            }
        });
        return list;
    }

    /**
     * The photo of the phone's contact, or null.
     */
    public static Bitmap getContactPhoto(Context context, String contactId) {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a contact of a backup (its basic object) to the phone.
     */
    public static boolean insertContact(Context context, JSONObject basic) {
        try {
            return IndividualContactUtil.insertContact2Dbnew(context, basic) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the contact and the duplicates merged into it by the merged contact.
     */
    public static boolean updataContact(Context context, JSONObject contact, long id, List<String> mergedIds) {
        if (!insertContact(context, contact)) {
            return false;
        }
        deleteRawContact(context, String.valueOf(id));
        if (mergedIds != null) {
            for (String mergedId : mergedIds) {
                deleteRawContact(context, mergedId);
            }
        }
        return true;
    }

    private static void deleteRawContact(Context context, String id) {
        context.getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID + "=?", new String[]{id});
    }

    /**
     * Removes the contacts that were deleted on the phone but are still kept by the provider, so
     * that merging sees only live ones.
     */
    public static void deleteIndividualContact(Context context) {
        Uri uri = RawContacts.CONTENT_URI.buildUpon()
                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
        context.getContentResolver().delete(uri, RawContacts.DELETED + "=1", null);
    }
}
