package com.belrebex.qoffice.biz.contacts.addressbook;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.belrebex.component.utils.text.PinyinMatcher;
import com.belrebex.qoffice.biz.contacts.model.Contacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Reads the phone's address book: the contacts with their numbers, or with their e-mail addresses. */
public class ContactsLoader {
    public enum LoaderType {
        PHONE, EMAIL
    }

    public static List<Contacts> buildAddressBooks(Context context, boolean withoutDuplicates) {
        return load(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.NUMBER,
                withoutDuplicates);
    }

    public static List<Contacts> buildEmailBooks(Context context, boolean withoutDuplicates) {
        return load(context, ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.ADDRESS,
                withoutDuplicates);
    }

    private static List<Contacts> load(Context context, android.net.Uri uri, String column, boolean withoutDuplicates) {
        List<Contacts> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME, column}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String value = cursor.getString(1);
                    if (value == null || (withoutDuplicates && seen.contains(value))) {
                        continue;
                    }
                    seen.add(value);
                    list.add(new Contacts(name == null ? value : name, value.replace(" ", "")));
                }
            } finally {
                cursor.close();
            }
        }
        Collections.sort(list, new Comparator<Contacts>() {
            @Override
            public int compare(Contacts a, Contacts b) {
                boolean aOther = "#".equals(a.getSectionIndex());
                boolean bOther = "#".equals(b.getSectionIndex());
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                int section = a.getSectionIndex().compareTo(b.getSectionIndex());
                return section != 0 ? section
                        : PinyinMatcher.toPinyin(a.getName()).compareToIgnoreCase(PinyinMatcher.toPinyin(b.getName()));
            }
        });
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsFirstItem(i == 0 || !list.get(i).getSectionIndex().equals(list.get(i - 1).getSectionIndex()));
        }
        return list;
    }
}
