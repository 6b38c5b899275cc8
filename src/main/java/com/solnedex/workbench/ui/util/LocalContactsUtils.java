/*
 * Reads phone numbers from the device contacts provider and groups them into Contact objects by
 * display name. Rows without a valid mobile or landline number, and numbers already seen, are
 * skipped. The first number of a name becomes CHM. Later numbers are appended to PHONE_LIST and
 * the latest becomes DHM. ContactInfo is a separate serializable holder that the shown code does
 * not use.
 */
package com.solnedex.workbench.ui.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.melmemex.tt.tools.RegexTools;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class LocalContactsUtils {
    private static final String TAG = "ContactList";
    private static final String SORT_KEY = "sort_key";
    /**
     * These indices follow the order of the projection below: contact_id 0, display_name 1, number
     * 2, photo id 3.
     */
    private static final int phoneID_Contact = 3;
    private static final int name_Contact = 1;
    private static final int num_Contact = 2;
    private static final int contactID_Contact = 0;
    private static final String[] phoneContact = {
            "contact_id",       //联系人id
            "display_name",     //联系人姓名
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            //联系人头像id
            ContactsContract.CommonDataKinds.Photo.PHOTO_ID,
            "sort_key"
    };

    public static ArrayList<Contact> getContactsList(Context contasxt, String searchStr) {
        ContentResolver resolver = contasxt.getContentResolver();
        // searchStr is passed as the raw selection clause, so null selects all phone rows. Rows
        // come sorted by sort_key with locale-aware collation.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                phoneContact, searchStr, null, "sort_key COLLATE LOCALIZED ASC");
        HashMap<String, Contact> map = new HashMap<>();
        ArrayList<Contact> list = null;
        ArrayList<String> last_numbers = new ArrayList<>();
        if (phoneCursor != null) {
            list = new ArrayList<>();
            Contact mContactInfo;
            while (phoneCursor.moveToNext()) {
                //得到手机号码
                String phoneNumber_contact = phoneCursor.getString(num_Contact);
                //当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber_contact))
                    continue;
                // Numbers that match neither RegexTools pattern are dropped before any grouping.
                if (!RegexTools.isMobile(phoneNumber_contact) && !RegexTools.isPhone(phoneNumber_contact))
                    continue;
                //得到联系人名称
                String name_contact = phoneCursor.getString(name_Contact);
                //得到联系人ID
                int phoneId_contact = phoneCursor.getInt(contactID_Contact);
                //得到联系人头像id
                Long contactid_Contact = phoneCursor.getLong(phoneID_Contact);
                mContactInfo = new Contact();
                mContactInfo.ID = phoneCursor.getInt(phoneCursor.getColumnIndex("contact_id"));
                mContactInfo.QP = phoneCursor.getString(phoneCursor.getColumnIndex("sort_key"));
                // Phone.NUMBER is the "data1" column, so this reads the same value as
                // phoneNumber_contact.
                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                String name = phoneCursor.getString(phoneCursor.getColumnIndex("display_name"));

                mContactInfo.XM = name;
                // 去除和前一个重复的号码
                boolean nRet = last_numbers.contains(phoneNumber_contact);
                if (nRet == false) {
                    last_numbers.add(phoneNumber_contact);
                } else {
                    continue;
                }

                Contact contact;
                // Contacts are merged by display name, so two different people with the same name
                // end up in one Contact.
                if (!map.containsKey(name_contact)) {
                    contact = new Contact();
                    contact.XM = name_contact;
                    contact.CHM = phoneNumber;
                    contact.PHONE_LIST.add(phoneNumber_contact);
                    list.add(contact);
                    map.put(name_contact, contact);
                } else {
                    contact = map.get(name_contact);
                    contact.PHONE_LIST.add(phoneNumber_contact);
                    // DHM is overwritten for each extra number, so it ends as the last one added;
                    // a name with a single number never sets DHM.
                    contact.DHM = phoneNumber;
                }
            }
            phoneCursor.close();
        }


        // null when the provider returns no cursor; otherwise a list that may be empty.
        return list;
    }


    static public class ContactInfo implements Serializable {
        public ArrayList<String> mobilePhoneList; //手机号码列表
        public String header;
        public String name;//联系人姓名
        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public ContactInfo() {

            CheckNullPointer();
        }

        /**
         * Replaces a null list or name with empty defaults; the constructor calls it, and it can
         * be called again after a setter has stored null.
         */
        public void CheckNullPointer() {
            if (mobilePhoneList == null) {
                mobilePhoneList = new ArrayList<>();

            }
            if (name == null) {
                name = "";
            }
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<String> getPhoneNumList() {
            return mobilePhoneList;
        }

        public void setPhoneNumList(ArrayList<String> mobilePhone) {
            this.mobilePhoneList = mobilePhone;
        }

        @Override
        public String toString() {
            return "ContactInfo{" +
                    "name='" + name + '\'' +
                    ", mobilePhoneList=" + mobilePhoneList.toString() +

                    '}';
        }

    }
}
