/*
 * Reads and writes the device address book through the Android contacts provider, converting
 * between its Data rows and JSON objects. The two insert methods each create one empty raw
 * contact, take its id from the returned URI, and then add one Data row per name, phone, email,
 * event, note, nickname, organization or postal item, each tagged with that id and a MIME type.
 * The readers query the Data table, sorted by raw contact id when they read all contacts, and fold
 * consecutive rows with the same id into one JSON object, adding phone, email, date and address
 * arrays as rows of each kind appear. The phone-number lookups try the number as given and with a
 * leading 86 or +86 removed. The static URI fields keep the last row inserted of each kind, and
 * the shared GMT yyyy-MM-dd format converts between stored event days and the second-based
 * timestamps in the JSON.
 */
package com.solnedex.workbench.ability;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbenck.data.common.pojo.BackupDataEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.SmsDataBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state: every method is static, takes a Context only for its
 * ContentResolver (and, in two readers, its preferences), and shares the static fields below with
 * every other caller.
 */
public class IndividualContactUtil {
    /**
     * Each field holds the URI the provider returned for the most recent Data row of that kind,
     * written by either insert method; each new insert overwrites it, across calls and contacts,
     * and nothing in this class reads these fields back.
     */
    static Uri structuredNameUri, phoneUri, emailUri, eventUri, imUri, noteUri, nicknameUri, organizationUri, websiteUri, structuredPostalUri;
    /**
     * Set only by insertContact2Dbnew, which also returns it; insertContact2Db declares a local
     * variable with the same name, so that method leaves this field unchanged.
     */
    private static long rawContactId;
    /**
     * Shared day formatter for events: rows in the provider hold yyyy-MM-dd text, while the JSON
     * on the insertContact2Dbnew side and in the readers holds seconds since the epoch, and both
     * directions go through this one pattern.
     */
    static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    static {
        // GMT makes the conversion independent of the device's time zone: 631152000 seconds times
        // 1000 formats as 1990-01-01, and parsing 1990-01-01 gives 631152000000 milliseconds,
        // which the readers divide back to 631152000.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     *新添加的联系人
     * */
    public static void restoreContactInLocal(Context context, JSONArray jsonArray) {
        // Each array element becomes a separate raw contact; the try sits inside the loop, so a
        // JSONException from one element is printed and reported and the remaining elements are
        // still inserted.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // optJSONObject yields null for an element that is not a JSON object, and that
                // null is passed on as the contact data; only JSONException is caught around this
                // call.
                IndividualContactUtil.insertContact2Db(context, jsonArray.optJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
                UMengUtlis.reportError(context, e);
            }
        }
    }


    /**
     * Looks up the first phone Data row whose NUMBER equals the number as given or with its
     * leading 86 or +86 removed, and fills an SmsDataBean with that row's display name, contact id
     * and photo id, plus the photo bytes when the photo id is positive. Returns null when nothing
     * matches or the query itself fails; any exception is printed and reported rather than thrown.
     */
    public static SmsDataBean getContactNameByTel(Context mContext, String phoneNum) {
        // Starts as null so the finally block can tell whether a cursor was ever obtained and
        // needs closing.
        Cursor cursor = null;
        // Stays null unless a row matches; callers receive null for an unknown number and must
        // check for it.
        SmsDataBean info = null;
        // The second form of the number for the OR query; it starts as a copy of the input and
        // loses its prefix below, so for an input without the prefix both bound arguments are
        // equal.
        String phoneNum2 = phoneNum;
        if(phoneNum.startsWith("+86")){
            Log.d("111","11111");
        }
        // The pattern is anchored at the start, so only a leading prefix is removed: +86123456789
        // becomes 123456789, 86123 becomes 123, and 0123 stays as it is. Any number that merely
        // begins with the digits 86 is shortened in the same way.
        Pattern pattern = Pattern.compile("^((\\+86)|(86))");
        Matcher m = pattern.matcher(phoneNum2);
        // strip a leading +86 or 86
        phoneNum2 = m.replaceFirst("");
        try {
            // Both the original and the stripped number are bound as selection arguments joined by
            // OR, so a contact stored with the prefix and one stored without it both match; a null
            // projection returns every column of the phone view.
            cursor = mContext.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.NUMBER + "=? or " + ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                    new String[]{phoneNum, phoneNum2}, null);
            // ContentResolver.query may return null, for example when the provider cannot be
            // reached; in that case info stays null and nothing is closed.
            if (cursor != null) {
                // Only the first matching row is read even when several contacts share the number;
                // the count check below guards the reads, so moveToFirst's own result is not
                // needed.
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    // The bean is created only after a match is confirmed, so a non-null result
                    // always carries at least the row's name and contact id fields.
                    info = new SmsDataBean();
                    info.smsContactDisplayName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    info.smsContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.CONTACT_ID));
                    // Name, contact id and photo id are read by column name from the phone cursor;
                    // the photo id is the raw string, which may be null for a contact without a
                    // photo.
                    info.smsContactPhotoId = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_ID));//对应Contacts表的photo_id
                    // The photo is fetched only when the photo id string is non-null, non-empty
                    // and parses to a positive integer; a non-numeric id makes parseInt throw, and
                    // the catch below reports it while info keeps the name and ids already set but
                    // gets no image.
                    if (info.smsContactPhotoId != null && !info.smsContactPhotoId.equals("") && Integer.parseInt(info.smsContactPhotoId) > 0) {
                        // ContactUtil.getContactPhoto receives the contact id, not the photo id,
                        // and the bitmap it returns is turned into bytes by Contact.Bitmap2Bytes
                        // before being stored on the bean.
                        info.image = Contact.Bitmap2Bytes(ContactUtil.getContactPhoto(mContext,info.smsContactId));//联系人头像
                    }
                }
            }
        } catch (Exception e) {
            // A failure at any step is printed and reported; the method still returns whatever
            // info holds at that point, which may be null or a partly filled bean.
            e.printStackTrace();
            UMengUtlis.reportError(mContext, e);
        } finally {
            // The cursor is closed on every path, including after a reported exception, so
            // repeated lookups do not leak provider cursors.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null means either no matching row or a query failure; the two cases are not
        // distinguished to the caller.
        return info;
    }
//这个方法和上面的一样写的,只是要的数据不一样
    public static Contact getContactByTel(Context mContext, String phoneNum) {
        // Null until the query returns, so the finally block only closes a cursor that exists.
        Cursor cursor = null;
        Contact info = null;
        String phoneNum2 = phoneNum;
        // Same prefix rule as above: a number +86123 or 86123 is also searched as 123, so both
        // stored spellings match.
        Pattern pattern = Pattern.compile("^((\\+86)|(86))");
        Matcher m = pattern.matcher(phoneNum2);
        phoneNum2 = m.replaceFirst("");
        try {
            // Both forms of the number are bound as OR arguments against Phone.NUMBER; a null
            // projection returns all columns.
            cursor = mContext.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.NUMBER + "=? or " + ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                    new String[]{phoneNum, phoneNum2}, null);
            if (cursor != null) {
                // Positions on the first row; when several contacts share the number only the
                // first one returned by the provider is used.
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    // A Contact is built only after a match is confirmed; no photo is read here.
                    info = new Contact();
                    info.XM = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    // The contact id is read as a long here, while getContactNameByTel reads the
                    // same column as a string.
                    info.ID =  cursor.getLong(cursor.getColumnIndex(ContactsContract.PhoneLookup.CONTACT_ID));

                }
            }
        } catch (Exception e) {
            // Errors are printed and reported, and info is returned as it stands, possibly null.
            e.printStackTrace();
            UMengUtlis.reportError(mContext, e);
        } finally {
            // Closed in finally so the cursor is released whether or not a row was found or an
            // exception occurred.
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }


    /**
     * Returns the integer stored under the key length, or 0 when the key is missing or its value
     * cannot be turned into an int; org.json's getInt also accepts a numeric string such as "12".
     */
    public static int getContantLength(Context mContext,JSONObject jsonObject) {
        int length = 0;
        try {
            // On a JSONException length keeps its initial 0, so callers cannot tell a stored 0
            // from a missing value.
            length = jsonObject.getInt("length");
        } catch (JSONException e1) {
            e1.printStackTrace();
            UMengUtlis.reportError(mContext, e1);
        }
        return length;
    }

    /**
     * Inserts the contact objects stored under keys contact0, contact1 and so on through
     * insertContact2Db. The loop bound is the total key count of jsonObject, so every key is
     * expected to be of the form contactN: with keys contact0 and contact1 both are inserted,
     * while with one extra key the third pass asks for contact2, getJSONObject throws, and the
     * catch outside the loop ends the run with the first two contacts kept.
     */
    public static void setContactInfo(Context mContext,JSONObject jsonObject) {
        try {
            for (int i = 0; i < jsonObject.length(); i++) {
                // Keys are built by appending the loop index, so contact0 is read first and the
                // indices must run without gaps; a missing index throws and stops the loop.
                JSONObject contactJsonObject = jsonObject.getJSONObject("contact" + i);
                IndividualContactUtil.insertContact2Db(mContext, contactJsonObject);
            }
        } catch (JSONException e) {
            // The catch is outside the loop, so the first failure ends the remaining inserts;
            // contacts already written are not rolled back.
            e.printStackTrace();
            UMengUtlis.reportError(mContext, e);
        }
    }




    // 插入手机通讯录
    public static void insertContact2Db(Context context, JSONObject data) throws JSONException {
        ContentValues values = new ContentValues();
        // 首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
        Uri rawContactUri = context.getContentResolver().insert(
                RawContacts.CONTENT_URI, values);
        // The new raw contact id is the last path segment of the returned URI; it is kept in a
        // local variable that shadows the static field, which this method never sets.
        long rawContactId = ContentUris.parseId(rawContactUri);
        values.clear();

        // Each Data row written here carries the raw contact id and a MIME type; the provider uses
        // the MIME type to interpret the generic data columns set afterwards, such as TYPE and
        // NUMBER.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                StructuredName.CONTENT_ITEM_TYPE);
        // 姓名
        if (!data.optString("prefix").equals("")) {
            // Only non-empty name parts are written, so the name row holds exactly the parts the
            // JSON supplied.
            values.put(StructuredName.PREFIX, data.optString("prefix"));// 前缀
        }

        if (!data.optString("firstName").equals("")) {
            // The key firstName is stored as FAMILY_NAME, and lastname (with a lower-case n) below
            // as GIVEN_NAME; the readers map FAMILY_NAME back to firstName and GIVEN_NAME to
            // lastName, so changing either side means changing the other.
            values.put(StructuredName.FAMILY_NAME, data.optString("firstName"));
        }

        if (!data.optString("middleName").equals("")) {
            values.put(StructuredName.MIDDLE_NAME, data.optString("middleName"));// 中间名
        }

        if (!data.optString("lastname").equals("") && data.optString("lastname") != null) {
            values.put(StructuredName.GIVEN_NAME, data.optString("lastname"));
        }

        if (!data.optString("suffix").equals("") && data.optString("suffix") != null) {
            values.put(StructuredName.SUFFIX, data.optString("suffix"));// 后缀
        }

        if (!data.optString("phoneticFirstName").equals("")) {
            // Phonetic names follow the same pairing: phoneticFirstName goes to
            // PHONETIC_FAMILY_NAME and phoneticLastName to PHONETIC_GIVEN_NAME; none of the
            // readers in this class read the phonetic columns back.
            values.put(StructuredName.PHONETIC_FAMILY_NAME, data.optString("phoneticFirstName"));
        }

        if (!data.optString("phoneticMiddleName").equals("") && data.optString("phoneticMiddleName") != null) {
            values.put(StructuredName.PHONETIC_MIDDLE_NAME, data.optString("phoneticMiddleName"));
        }

        if (!data.optString("phoneticLastName").equals("") && data.optString("phoneticLastName") != null) {
            values.put(StructuredName.PHONETIC_GIVEN_NAME, data.optString("phoneticLastName"));
        }

        // The name row is inserted unconditionally, so a JSON object without any name key still
        // produces a row holding only the raw contact id and MIME type.
        structuredNameUri = context.getContentResolver().insert(
                ContactsContract.Data.CONTENT_URI, values);


        /* 向ContactsContract.Data.CONTENT_URI 插入号码 */
        values.clear();// 首先清空values 准备第二次存放
        // RAW_CONTACT_ID and MIMETYPE stay in values across all the phone blocks below; each
        // present key overwrites NUMBER and TYPE and then inserts its own row, so a contact with
        // mobile and homeNum gets two separate phone rows.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);

        // 第一种号码 手机
        if (!data.optString("mobile").equals("") && data.optString("mobile") != null) {
            // TYPE and NUMBER are set in different orders in different blocks; the order does not
            // matter because both are in place before each insert call.
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            values.put(Phone.NUMBER, data.optString("mobile"));
            // phoneUri ends up holding only the URI of the last phone row inserted for the last
            // contact.
            phoneUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //第2种号码，住宅电话
        if (!data.optString("homeNum").equals("")) {
            values.put(Phone.NUMBER, data.optString("homeNum"));
            values.put(Phone.TYPE, Phone.TYPE_HOME);
            phoneUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);

        }

        // 第3种号码 工作电话
        if (!data.optString("jobNum").equals("") && data.optString("jobNum") != null) {
            values.put(Phone.NUMBER, data.optString("jobNum"));
            values.put(Phone.TYPE, Phone.TYPE_WORK);
            phoneUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //第4种号码，工作传真
        if (!data.optString("workFax").equals("") && data.optString("workFax") != null) {
            values.put(Phone.NUMBER, data.optString("workFax"));
            values.put(Phone.TYPE, Phone.TYPE_FAX_WORK);
            phoneUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //第5种号码，住宅传真
        if (!data.optString("homeFax").equals("") && data.optString("homeFax") != null) {
            values.put(Phone.NUMBER, data.optString("homeFax"));
            values.put(Phone.TYPE, Phone.TYPE_FAX_HOME);
            phoneUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }


        //第6种号码寻呼机
        if (!data.optString("pager").equals("") && data.optString("pager") != null) {
            values.put(Phone.NUMBER, data.optString("pager"));
            values.put(Phone.TYPE, Phone.TYPE_PAGER);
            phoneUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //第7种号码          快速拨号
        if (!data.optString("quickNum").equals("") && data.optString("quickNum") != null) {
            values.put(Phone.NUMBER, data.optString("quickNum"));
            // The key quickNum is stored with TYPE_CALLBACK.
            values.put(Phone.TYPE, Phone.TYPE_CALLBACK);
            phoneUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //第8种号码              工作电话
        if (!data.optString("jobTel").equals("") && data.optString("jobTel") != null) {
            values.put(Phone.NUMBER, data.optString("jobTel"));
            // jobTel maps to TYPE_COMPANY_MAIN while jobNum above maps to TYPE_WORK, so the two
            // keys produce phone rows of different types.
            values.put(Phone.TYPE, Phone.TYPE_COMPANY_MAIN);
            phoneUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //第9种号码              车载电话
        if (!data.optString("carNum").equals("") && data.optString("carNum") != null) {
            values.put(Phone.NUMBER, data.optString("carNum"));
            values.put(Phone.TYPE, Phone.TYPE_CAR);
            phoneUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }

        //第10种号码         ISDN
        if (!data.optString("isdn").equals("") && data.optString("isdn") != null) {
            // The phone types used from here on (ISDN, main, radio, telex, TTY/TDD, work mobile,
            // work pager, assistant, MMS) each take exactly one JSON key.
            values.put(Phone.NUMBER, data.optString("isdn"));
            values.put(Phone.TYPE, Phone.TYPE_ISDN);
            phoneUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //第11种号码main
        if (!data.optString("tel").equals("") && data.optString("tel") != null) {
            values.put(Phone.NUMBER, data.optString("tel"));
            values.put(Phone.TYPE, Phone.TYPE_MAIN);
            phoneUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //第12种号码    无线设备
        if (!data.optString("wirelessDev").equals("") && data.optString("wirelessDev") != null) {
            values.put(Phone.NUMBER, data.optString("wirelessDev"));
            values.put(Phone.TYPE, Phone.TYPE_RADIO);
            phoneUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }

        //第13种号码     电报
        if (!data.optString("telegram").equals("") && data.optString("telegram") != null) {
            values.put(Phone.NUMBER, data.optString("telegram"));
            values.put(Phone.TYPE, Phone.TYPE_TELEX);
            phoneUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //第14种号码    TTY TTD（用于聋哑人的机器）
        if (!data.optString("tty_tdd").equals("") && data.optString("tty_tdd") != null) {
            values.put(Phone.NUMBER, data.optString("tty_tdd"));
            values.put(Phone.TYPE, Phone.TYPE_TTY_TDD);
            phoneUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //第15种号码        工作手机
        if (!data.optString("jobMobile").equals("") && data.optString("jobMobile") != null) {
            values.put(Phone.NUMBER, data.optString("jobMobile"));
            values.put(Phone.TYPE, Phone.TYPE_WORK_MOBILE);
            phoneUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }

        //第16种号码   工作寻呼机
        if (!data.optString("jobPager").equals("") && data.optString("jobPager") != null) {
            values.put(Phone.NUMBER, data.optString("jobPager"));
            values.put(Phone.TYPE, Phone.TYPE_WORK_PAGER);
            phoneUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }

        //第17种号码     助理
        if (!data.optString("assistantNum").equals("") && data.optString("assistantNum") != null) {
            values.put(Phone.NUMBER, data.optString("assistantNum"));
            values.put(Phone.TYPE, Phone.TYPE_ASSISTANT);
            phoneUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }

        //18      MMS
        if (!data.optString("mms").equals("") && data.optString("mms") != null) {
            values.put(Phone.NUMBER, data.optString("mms"));
            values.put(Phone.TYPE, Phone.TYPE_MMS);
            phoneUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }


        //如何向ContactsContract.Data.CONTENT_URI 插入Email

        values.clear();// 首先清空values 准备第三次存放
        // The email group follows the phone pattern: after clearing, DATA and TYPE are overwritten
        // for each present key and each key inserts its own email row.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                Email.CONTENT_ITEM_TYPE);


        //住宅

        if (!data.optString("homeEmail").equals("") && data.optString("homeEmail") != null) {
            // homeEmail, jobEmail and mobileEmail map to TYPE_HOME, TYPE_WORK and TYPE_MOBILE; the
            // readers emit TYPE_MOBILE emails under an iCloud or icloud key.
            values.put(Email.DATA, data.optString("homeEmail"));
            values.put(Email.TYPE, Email.TYPE_HOME);
            emailUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //工作


        if (!data.optString("jobEmail").equals("") && data.optString("jobEmail") != null) {
            values.put(Email.DATA, data.optString("jobEmail"));
            values.put(Email.TYPE, Email.TYPE_WORK);
            emailUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }


        //移动  电子邮件地址

        if (!data.optString("mobileEmail").equals("") && data.optString("mobileEmail") != null) {
            values.put(Email.DATA, data.optString("mobileEmail"));
            values.put(Email.TYPE, Email.TYPE_MOBILE);
            emailUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }


        //****************向ContactsContract.Data.CONTENT_URI 插入   生日******  *******
        values.clear();// 首先清空values第四次存放
        // Event dates are stored exactly as the JSON gives them, with no conversion; the readers
        // parse DATA as yyyy-MM-dd (getContact also tries a second pattern) and drop an event
        // whose text fails to parse, so a birthday given as 1990-01-01 comes back as 631152000
        // seconds.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                Event.CONTENT_ITEM_TYPE);
        if (!data.optString("birthday").equals("") && data.optString("birthday") != null) {
            values.put(Event.DATA, data.optString("birthday"));
            values.put(Event.TYPE, Event.TYPE_BIRTHDAY);
            eventUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //纪念日
        if (!data.optString("anniversary").equals("") && data.optString("anniversary") != null) {
            // The anniversary row reuses values from the birthday block, replacing DATA and TYPE
            // before its own insert.
            values.put(Event.DATA, data.optString("anniversary"));
            values.put(Event.TYPE, Event.TYPE_ANNIVERSARY);
            eventUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }


        //********************开始即时消息***************
        values.clear();// 首先清空values 准备第5次存放
        // Instant-message rows set DATA and PROTOCOL for each present key; values keeps the raw
        // contact id and MIME type between these inserts, so consecutive rows differ only in those
        // two columns.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                Im.CONTENT_ITEM_TYPE);


        if (!data.optString("workMsg").equals("") && data.optString("workMsg") != null) {
            values.put(Im.DATA, data.optString("workMsg"));
            values.put(Im.PROTOCOL, Im.PROTOCOL_AIM);
            imUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        if (!data.optString("workMsg").equals("") && data.optString("workMsg") != null) {
            values.put(Im.DATA, data.optString("workMsg"));
            values.put(Im.PROTOCOL, Im.PROTOCOL_MSN);
            imUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        // The key instantsMsg is stored with PROTOCOL_QQ.
        if (!data.optString("instantsMsg").equals("") && data.optString("instantsMsg") != null) {
            values.put(Im.DATA, data.optString("instantsMsg"));
            values.put(Im.PROTOCOL, Im.PROTOCOL_QQ);
            imUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }


        ///*******************备注以及备注****************
        values.clear();// 首先清空values 准备第6次存放
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                Note.CONTENT_ITEM_TYPE);

        // The remark key becomes a single Note row; with no remark no note row is written.
        if (!data.optString("remark").equals("") && data.optString("remark") != null) {
            values.put(Note.NOTE, data.optString("remark"));
            noteUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //***********向ContactsContract.Data.CONTENT_URI 中插入nickname******
        values.clear();// 首先清空values 准备第7次存放
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                Nickname.CONTENT_ITEM_TYPE);

        // The nickName key becomes a single Nickname row, which the readers return under a
        // nickname key.
        if (!data.optString("nickName").equals("") && data.optString("nickName") != null) {
            values.put(Nickname.NAME, data.optString("nickName"));
            nicknameUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }


        //************向ContactsContract.Data.CONTENT_URI中插入公司组织名和***********
        values.clear();// 首先清空values 准备第8次存放
        // Organization rows are written with TYPE_CUSTOM, which is the only organization type the
        // readers in this class read back.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                Organization.CONTENT_ITEM_TYPE);

        //公司
        if (!data.optString("company").equals("") && data.optString("company") != null) {
            values.put(Organization.COMPANY, data.optString("company"));
            values.put(Organization.TYPE, Organization.TYPE_CUSTOM);
            organizationUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //职位
        if (!data.optString("jobTitle").equals("") && data.optString("jobTitle") != null) {
            values.put(Organization.TITLE, data.optString("jobTitle"));
            values.put(Organization.TYPE, Organization.TYPE_CUSTOM);
            organizationUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //部门
        if (!data.optString("department").equals("") && data.optString("department") != null) {
            values.put(Organization.DEPARTMENT, data.optString("department"));
            values.put(Organization.TYPE, Organization.TYPE_CUSTOM);
            organizationUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }


        //************向ContactsContract.Data.CONTENT_URI中插入个人网站******
        values.clear();
        // Website rows: each block below writes a URL and a TYPE and inserts its own row when its
        // key is present; none of the readers in this class read website rows back.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                Website.CONTENT_ITEM_TYPE);

        //custom
        if (!data.optString("home").equals("") && data.optString("home") != null) {
            values.put(Website.URL, data.optString("home"));
            values.put(Website.TYPE, Website.TYPE_CUSTOM);
            websiteUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }


        //home
        if (!data.optString("home").equals("") && data.optString("home") != null) {
            values.put(Website.URL, data.optString("home"));
            values.put(Website.TYPE, Website.TYPE_HOME);
            websiteUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //homepage
        if (!data.optString("homePage").equals("") && data.optString("homePage") != null) {
            values.put(Website.URL, data.optString("homePage"));
            values.put(Website.TYPE, Website.TYPE_HOMEPAGE);
            websiteUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //work
        if (!data.optString("workPage").equals("") && data.optString("workPage") != null) {
            values.put(Website.URL, data.optString("workPage"));
            values.put(Website.TYPE, Website.TYPE_WORK);
            websiteUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);

        }

        //**********向ContactsContract.Data.CONTENT_URI中插入地址********
        values.clear();
        // Work address: unlike phones, all present work fields are collected into one postal row.
        // TYPE is set by whichever field is present, so the containsKey check below is the test
        // for whether any work field exists.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                StructuredPostal.CONTENT_ITEM_TYPE);

        //工作地址
        if (!data.optString("street").equals("") && data.optString("street") != null) {
            values.put(StructuredPostal.STREET, data.optString("street"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
        }

        // Keys are read exactly as spelled in this block: street, ciry, box, area, state, zip and
        // country.
        if (!data.optString("ciry").equals("") && data.optString("ciry") != null) {
            values.put(StructuredPostal.CITY, data.optString("ciry"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
        }

        if (!data.optString("box").equals("") && data.optString("box") != null) {
            values.put(StructuredPostal.POBOX, data.optString("box"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
        }

        if (!data.optString("area").equals("") && data.optString("area") != null) {
            // area fills NEIGHBORHOOD and box fills POBOX; the readers return street, city,
            // region, postcode and country but do not read these two columns.
            values.put(StructuredPostal.NEIGHBORHOOD, data.optString("area"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
        }

        if (!data.optString("state").equals("") && data.optString("state") != null) {
            values.put(StructuredPostal.REGION, data.optString("state"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
        }

        if (!data.optString("zip").equals("") && data.optString("zip") != null) {
            values.put(StructuredPostal.POSTCODE, data.optString("zip"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
        }

        if (!data.optString("country").equals("") && data.optString("country") != null) {
            values.put(StructuredPostal.COUNTRY, data.optString("country"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
        }

        // The work row is inserted only when some field set TYPE; with no work fields no empty
        // address row is created.
        if (values.containsKey(StructuredPostal.TYPE)) {
            structuredPostalUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }
        // Cleared and re-tagged so the home fields start a fresh row instead of merging into the
        // work address just inserted.
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                StructuredPostal.CONTENT_ITEM_TYPE);

        //住宅地址
        if (!data.optString("homeStreet").equals("") && data.optString("homeStreet") != null) {
            // Home fields use the same one-row scheme with TYPE_HOME, read from keys prefixed with
            // home.
            values.put(StructuredPostal.STREET, data.optString("homeStreet"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME);
        }

        if (!data.optString("homeCity").equals("") && data.optString("homeCity") != null) {
            values.put(StructuredPostal.CITY, data.optString("homeCity"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME);
        }

        if (!data.optString("homeBox").equals("") && data.optString("homeBox") != null) {
            values.put(StructuredPostal.POBOX, data.optString("homeBox"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME);
        }

        if (!data.optString("homeArea").equals("") && data.optString("homeArea") != null) {
            values.put(StructuredPostal.NEIGHBORHOOD, data.optString("homeArea"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME);
        }

        if (!data.optString("homeState").equals("") && data.optString("homeState") != null) {
            values.put(StructuredPostal.REGION, data.optString("homeState"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME);
        }

        if (!data.optString("homeZip").equals("") && data.optString("homeZip") != null) {
            values.put(StructuredPostal.POSTCODE, data.optString("homeZip"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME);
        }

        if (!data.optString("homeCountry").equals("") && data.optString("homeCountry") != null) {
            values.put(StructuredPostal.COUNTRY, data.optString("homeCountry"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME);
        }

        // As with the work address, the home row is skipped entirely when no home field is
        // present.
        if (values.containsKey(StructuredPostal.TYPE)) {
            structuredPostalUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }
        // A third fresh row for the other address, built from keys prefixed with other.
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                StructuredPostal.CONTENT_ITEM_TYPE);

        //其他地址
        if (!data.optString("otherStreet").equals("") && data.optString("otherStreet") != null) {
            values.put(StructuredPostal.STREET, data.optString("otherStreet"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_OTHER);
        }

        if (!data.optString("otherCity").equals("") && data.optString("otherCity") != null) {
            values.put(StructuredPostal.CITY, data.optString("otherCity"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_OTHER);
        }

        if (!data.optString("otherBox").equals("") && data.optString("otherBox") != null) {
            values.put(StructuredPostal.POBOX, data.optString("otherBox"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_OTHER);
        }

        if (!data.optString("otherArea").equals("") && data.optString("otherArea") != null) {
            values.put(StructuredPostal.NEIGHBORHOOD, data.optString("otherArea"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_OTHER);
        }

        if (!data.optString("otherState").equals("") && data.optString("otherState") != null) {
            values.put(StructuredPostal.REGION, data.optString("otherState"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_OTHER);
        }

        if (!data.optString("otherZip").equals("") && data.optString("otherZip") != null) {
            values.put(StructuredPostal.POSTCODE, data.optString("otherZip"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_OTHER);
        }

        if (!data.optString("otherCountry").equals("") && data.optString("otherCountry") != null) {
            values.put(StructuredPostal.COUNTRY, data.optString("otherCountry"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_OTHER);
        }

        // Inserted only when at least one other field set TYPE; otherwise the method ends without
        // a third address row.
        if (values.containsKey(StructuredPostal.TYPE)) {
            structuredPostalUri = context.getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }


    }


    /**
     * Inserts one contact from the nested layout used by getContact2backup's basic objects:
     * phones, emails and dates are arrays of single-key objects, birthDate and date values are
     * epoch seconds, and addresses are objects keyed by kind. Returns the new raw contact id,
     * which is also stored in the static field. The phone, email, date and address groups each
     * have their own try, so a malformed group is reported and the later groups are still written;
     * the remaining steps are not wrapped and their exceptions reach the caller.
     */
    public static long insertContact2Dbnew(Context context, JSONObject data) throws Exception {
        ContentValues values = new ContentValues();
        // lastName is written to GIVEN_NAME and firstName to FAMILY_NAME, mirroring how the
        // readers emit these columns, so a backed-up contact keeps its name parts in place on
        // restore.
        String LastName = data.optString("lastName");//姓氏
        // optString does not return null, so of these two checks only the empty-string test
        // decides whether the name part is written.
        if (LastName != null) {
            if (!LastName.equals("")) {
                values.put(StructuredName.GIVEN_NAME, LastName);
            }
        }
        String MiddleName = data.optString("middleName");//中间名
        if (MiddleName != null) {
            if (!MiddleName.equals("")) {
                values.put(StructuredName.MIDDLE_NAME, MiddleName);// 中间名
            }
        }
        String FirstName = data.optString("firstName");//名字
        if (FirstName != null) {
            if (!FirstName.equals("")) {
                values.put(StructuredName.FAMILY_NAME, FirstName);
            }
        }

        // A separate empty ContentValues is used for the raw contact so that the name columns
        // already collected in values are not sent to RawContacts.
        ContentValues values1 = new ContentValues();
        // 首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
        Uri rawContactUri = context.getContentResolver().insert(
                RawContacts.CONTENT_URI, values1);
        // The id is stored in the static field, used for every Data row below, and returned at the
        // end of the method.
        rawContactId = ContentUris.parseId(rawContactUri);

        // RAW_CONTACT_ID and MIMETYPE are added to the values that already hold the name parts,
        // turning them into the name row.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                StructuredName.CONTENT_ITEM_TYPE);
        // 姓名
        String Prefix = data.optString("prefix");//前缀
        // Prefix and suffix are added after the raw contact exists, into the same name row as the
        // parts collected above.
        if (!Prefix.equals("")) {
            values.put(StructuredName.PREFIX, Prefix);// 前缀
        }
        String Suffix = data.optString("suffix");
        if (!Suffix.equals("")) {
            values.put(StructuredName.SUFFIX, Suffix);// 后缀
        }



        // Inserted unconditionally, so even a contact with no name fields gets a name row carrying
        // only the raw contact id and MIME type.
        structuredNameUri = context.getContentResolver().insert(
                ContactsContract.Data.CONTENT_URI, values);


        /* 向ContactsContract.Data.CONTENT_URI 插入号码 */
        values.clear();// 首先清空values 准备第二次存放
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);

        try{
            // optJSONArray returns null when phones is missing or is not an array, and the null
            // check then skips the whole phone group.
            JSONArray phones = data.optJSONArray("phones");
            if (phones != null && !phones.equals("")) {
                int size = phones.length();
                for (int i = 0; i < size; i++) {

                    JSONObject jo = phones.optJSONObject(i);
                    // Each element is expected to hold a single key: the object is serialized, its
                    // outer braces dropped, every quote removed and the text split on colons. For
                    // {"mobile":"123-456 789"} the text becomes mobile:123-456 789, arr is
                    // [mobile, 123-456 789] and sj is 123456789. A value containing a colon is cut
                    // at that colon, and an element without one makes arr[1] throw, which ends the
                    // whole phone group.
                    String sub = jo.toString();
                    sub = sub.substring(1, sub.length() - 1).replace("\"", "");
                    String[] arr = sub.split(":");
                    // Dashes and spaces are removed only from phone numbers; the email and date
                    // values below keep their text as split.
                    String sj = arr[1].replace("-", "").replace(" ", "");//手机号
                    // Known keys map to fixed phone types; any other key falls through to
                    // TYPE_CUSTOM with the key itself as LABEL, which the readers turn back into
                    // the JSON key when backing up.
                    if (arr[0].equals("mobile")) {//手机
                        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                        values.put(Phone.NUMBER, sj);
                    } else if (arr[0].equals("home")) {//住宅
                        values.put(Phone.NUMBER, sj);
                        values.put(Phone.TYPE, Phone.TYPE_HOME);
                    }else if (arr[0].equals("work")) {//工作
                        values.put(Phone.NUMBER, sj);
                        values.put(Phone.TYPE, Phone.TYPE_WORK);
                    } else if (arr[0].equals("workFax")) {//工作传真
                        values.put(Phone.NUMBER, sj);
                        values.put(Phone.TYPE, Phone.TYPE_FAX_WORK);
                    } else if (arr[0].equals("homeFax")) {//住宅传真
                        values.put(Phone.NUMBER, sj);
                        values.put(Phone.TYPE, Phone.TYPE_FAX_HOME);
                    } else if (arr[0].equals("pager")) {//寻呼机
                        values.put(Phone.NUMBER, sj);
                        values.put(Phone.TYPE, Phone.TYPE_PAGER);
                    } else if (arr[0].equals("main")) {//主要
                        values.put(Phone.NUMBER, sj);
                        values.put(Phone.TYPE, Phone.TYPE_MAIN);
                    }else if (arr[0].equals("other")) {//其他
                        values.put(Phone.NUMBER, sj);
                        values.put(Phone.TYPE, Phone.TYPE_OTHER);
                    } else if (arr[0].equals("otherFax")) {//其他传真
                        values.put(Phone.NUMBER, sj);
                        values.put(Phone.TYPE, Phone.TYPE_OTHER_FAX);
                    } else {
                        values.put(Phone.NUMBER, sj);
                        values.put(Phone.LABEL, arr[0]);
                        values.put(Phone.TYPE, Phone.TYPE_CUSTOM);
                    }
                    // One insert per array element; NUMBER and TYPE are set anew for each element
                    // before this call, and phoneUri keeps only the last row's URI.
                    phoneUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        }catch (Exception e){
            // A phone-group failure is printed and reported, the rows inserted before it stay, and
            // the method continues with emails.
            e.printStackTrace();
            UMengUtlis.reportError(context, e);
        }


        //如何向ContactsContract.Data.CONTENT_URI 插入Email

        values.clear();// 首先清空values 准备第三次存放
        // The email group starts from a cleared values map so no phone columns are carried into
        // the email rows.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                Email.CONTENT_ITEM_TYPE);

        try{
            // Same single-key parsing as the phones, but no characters are removed from the
            // address, and any text after a second colon is dropped by the split.
            JSONArray emails = data.optJSONArray("emails");
            if (emails != null && emails != null) {
                int size = emails.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jo = emails.optJSONObject(i);
                    String sub = jo.toString();
                    sub = sub.substring(1, sub.length() - 1).replace("\"", "");
                    String[] arr = sub.split(":");
                    if (arr[0].equals("home")) {//住宅
                        values.put(Email.DATA, arr[1]);
                        values.put(Email.TYPE, Email.TYPE_HOME);
                    } else if (arr[0].equals("work")) {//工作
                        values.put(Email.DATA, arr[1]);
                        values.put(Email.TYPE, Email.TYPE_WORK);
                    } else if (arr[0].equals("other")) {//其他
                        values.put(Email.DATA, arr[1]);
                        values.put(Email.TYPE, Email.TYPE_OTHER);
                    } else if (arr[0].equals("icloud")) {//icloud
                        values.put(Email.DATA, arr[1]);
                        values.put(Email.TYPE, Email.TYPE_MOBILE);
                    }  else {
                        values.put(Email.DATA, arr[1]);
                        values.put(Email.LABEL, arr[0]);
                        values.put(Email.TYPE, Email.TYPE_CUSTOM);
                    }
                    // One email row per element; a failure in the loop ends the remaining emails
                    // but not the method.
                    emailUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            UMengUtlis.reportError(context, e);
        }

        //****************向ContactsContract.Data.CONTENT_URI 插入   生日******  *******
        values.clear();// 首先清空values第四次存放
        // The event group starts from a cleared map; birthDate and every element of dates become
        // Event rows of this raw contact.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                Event.CONTENT_ITEM_TYPE);
        String birthDate = data.optString("birthDate");
        if (birthDate != null) {
            if (!birthDate.equals("")) {
                // birthDate holds epoch seconds as text; multiplying by 1000 gives the
                // milliseconds Date expects and the GMT format gives the day, so 631152000 becomes
                // 1990-01-01. A non-numeric value makes parseLong throw out of this method after
                // the name, phone and email rows are already inserted.
                String sj = format.format(new Date(Long.parseLong(birthDate) * 1000));
                values.put(Event.DATA, sj);
                values.put(Event.TYPE, Event.TYPE_BIRTHDAY);
                eventUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }

        try{
            // Each dates element is a single key mapped to epoch seconds and is parsed like the
            // phones; elements whose split does not give exactly two parts, whose value is empty,
            // or whose value is not a number are skipped with continue, so one bad date does not
            // stop the rest.
            JSONArray dates = data.optJSONArray("dates");
            if (dates != null && !dates.equals("")) {
                int size = dates.length();
                for (int i = 0; i < size; i++) {
                    JSONObject dateo = dates.optJSONObject(i);
                    String sub = dateo.toString();
                    sub = sub.substring(1, sub.length() - 1).replace("\"", "");
                    String[] arr = sub.split(":");
                    if (arr == null || arr.length != 2) {
                        continue;
                    }
                    if (arr[1] == null || arr[1].equals("")) {
                        continue;
                    }
                    String sj = "";
                    try {
                        // Same seconds-to-day conversion as birthDate, but here a bad number only
                        // skips this element instead of ending the method.
                        sj = format.format(new Date(Long.parseLong(arr[1]) * 1000));
                    } catch (Exception e) {
                        continue;
                    }
                    // anniversary and other map to fixed event types; any other key becomes
                    // TYPE_CUSTOM with the key as LABEL, matching how the readers emit custom
                    // events under their label.
                    if (arr[0].equals("anniversary")) {//周年
                        values.put(Event.DATA, sj);
                        values.put(Event.TYPE, Event.TYPE_ANNIVERSARY);
                    } else if (arr[0].equals("other")) {//其他
                        values.put(Event.DATA, sj);
                        values.put(Event.TYPE, Event.TYPE_OTHER);
                    } else {
                        values.put(Event.DATA, sj);
                        values.put(Event.LABEL, arr[0]);
                        values.put(Event.TYPE, Event.TYPE_CUSTOM);
                    }
                    // One event row per surviving element; eventUri keeps the URI of the last one.
                    eventUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            UMengUtlis.reportError(context, e);
        }


        ///*******************备注以及备注****************
        values.clear();// 首先清空values 准备第6次存放
        // The note group starts from a cleared map; the note key becomes at most one Note row.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                Note.CONTENT_ITEM_TYPE);

        String note = data.optString("note");//备注
        if (note!=null){
            if (!note.equals("")) {
                values.put(Note.NOTE, note);
                noteUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }

        //***********向ContactsContract.Data.CONTENT_URI 中插入nickname******
        values.clear();// 首先清空values 准备第7次存放
        // At most one Nickname row, written only when nickName is a non-empty string.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                Nickname.CONTENT_ITEM_TYPE);

        String nickName = data.optString("nickName");//昵称
        if (nickName != null){
            if (!nickName.equals("")){
                values.put(Nickname.NAME, nickName);
                nicknameUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }


        //************向ContactsContract.Data.CONTENT_URI中插入公司组织名和***********
        values.clear();// 首先清空values 准备第8次存放
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                Organization.CONTENT_ITEM_TYPE);

        //公司
        String company = data.optString("organ");
        if (company != null){
            if (!company.equals("")){
                values.put(Organization.COMPANY, company);
                values.put(Organization.TYPE, Organization.TYPE_CUSTOM);
            }
        }




        //职位
        String jobTitle = data.optString("job");
        // optString never returns null, so the empty-string test alone decides whether the job
        // title is written.
        if (!jobTitle.equals("")){
            values.put(Organization.TITLE, jobTitle);
            values.put(Organization.TYPE, Organization.TYPE_CUSTOM);
        }


        //部门
        String department = data.optString("depart");
        if (!department.equals("")){
            values.put(Organization.DEPARTMENT, department);
            values.put(Organization.TYPE, Organization.TYPE_CUSTOM);
        }
        // No organization row is written when none of the three fields is present.
        if (values.containsKey(Organization.TYPE)) {
            organizationUri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }


        //**********向ContactsContract.Data.CONTENT_URI中插入地址********
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                StructuredPostal.CONTENT_ITEM_TYPE);

        try{
            // Each addresses element is an object keyed by the address kind, whose inner object
            // holds city and street.
            JSONArray addresses = data.optJSONArray("addresses");
            if (addresses != null && !addresses.equals("")) {
                int size = addresses.length();

                for (int i = 0; i < size; i++) {
                    JSONObject jo = addresses.optJSONObject(i);
                    // values is cleared and re-tagged at the start of every element, so each
                    // address becomes its own postal row with nothing left over from the previous
                    // element.
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE,
                            StructuredPostal.CONTENT_ITEM_TYPE);

                    // home
                    JSONObject home = jo.optJSONObject("home");
                    if(home != null && !home.equals("") ){
                        String city = home.optString("city");
                        if(!city.equals(""))
                            values.put(StructuredPostal.CITY, city);
                        // Street is written even when empty, because optString returns "" for a
                        // missing key, while city is written only when it is non-empty.
                        values.put(StructuredPostal.STREET, home.optString("street"));
                        values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME);
                    }else{
                        JSONObject JSWork = jo.optJSONObject("work");
                        if(JSWork != null){
                            String city = JSWork.optString("city");
                            if(!city.equals(""))
                                values.put(StructuredPostal.CITY, city);
                            String street = JSWork.optString("street");
                            if(!street.equals("")) values.put(StructuredPostal.STREET, street);
                            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
                        }else{
                            JSONObject JSOther = jo
                                    .optJSONObject("other");
                            if(JSOther != null){
                                // In the other branch city is written unconditionally and street
                                // only when non-empty.
                                values.put(StructuredPostal.CITY, JSOther.optString("city"));
                                String street = JSOther.optString("street");
                                if(!street.equals(""))
                                    values.put(StructuredPostal.STREET, street);
                                values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_OTHER);
                            }else {
                                // 获取屬性名
                                String obName = jo.toString();
                                // For any kind other than home, work or other, the text before the
                                // first colon of the serialized element, with quotes removed, is
                                // used both to look up the inner object and as the custom LABEL.
                                obName = obName.substring(0, obName.indexOf(":")).replace("\"", "");

                                JSONObject JSOth = jo.optJSONObject(obName);
                                if (JSOth != null && !JSOth.equals("")) {
                                    String city = JSOth.optString("city");
                                    if(!city.equals(""))
                                        values.put(StructuredPostal.CITY, city);

                                    values.put(StructuredPostal.LABEL, obName);


                                    String str = JSOth.optString("street");
                                    if (str != null && !str.equals("")) {
                                        values.put(StructuredPostal.STREET, str);
                                    }
                                    // TYPE_CUSTOM with a LABEL lets the readers emit this address
                                    // under its label as the key.
                                    values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_CUSTOM);

                                }
                            }

                        }
                    }

                    // The insert runs for every element, whichever branch matched; when none
                    // matched, the row holds only the raw contact id and MIME type.
                    structuredPostalUri = context.getContentResolver().insert(
                            ContactsContract.Data.CONTENT_URI, values);

                }

            }
        }catch (Exception e){
            // An address failure ends the remaining addresses; the rows already written for this
            // contact remain and the id is still returned.
            e.printStackTrace();
            UMengUtlis.reportError(context, e);
        }






        // Returns the static field that this call has just set.
        return  rawContactId;
    }


    /**
     * Backs up every contact into a JSONObject holding dataArray (one object per raw contact with
     * capitalized keys such as FirstName, Phones and Addresses), dataCount and generateDate, and
     * returns it in a BackupDataEntity together with the count. There is no per-row catch, so a
     * JSONException from any row ends the scan and is thrown to the caller; the cursor is closed
     * in finally either way.
     */
    public static BackupDataEntity getContactInfo(Context context) throws JSONException {
        BackupDataEntity backupDataEntity = new BackupDataEntity();
        JSONObject contactData = new JSONObject();
        JSONArray dataArray = new JSONArray();
        // The array is attached before it is filled; the JSONObject keeps a reference to it, so
        // contacts appended later appear in contactData.
        contactData.put("dataArray",dataArray);

        JSONObject contact = null;
        // -1 differs from any row id the scan meets, so the first row opens a new contact object.
        int oldrid = -1;
        // Sorting by RAW_CONTACT_ID makes all rows of one raw contact consecutive, which the
        // grouping below relies on: rows with ids 5, 5 and 7 give two contact objects, while an
        // unsorted order would split one contact into several objects.
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, null, null, null, ContactsContract.Data.RAW_CONTACT_ID);
        int numm = 0;
        JSONArray phones = null;
        JSONArray emails = null;
        JSONArray dates = null;
        JSONArray addresses = null;
        // These flags make the per-contact arrays lazy: an array is created and attached only when
        // the first row of its kind appears for the current contact, so a contact without emails
        // has no Emails key at all.
        boolean isNewPhone = true, isNewEmail = true, isNewAdd = true, isNewDate = true;

        try {
        while (cursor.moveToNext()) {
            int contactId = cursor.getInt(cursor
                    .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
            // A change of id appends a new contact object and resets the four flags; numm
            // therefore counts the distinct raw contacts seen.
            if (oldrid != contactId) {
                // 连续2次取得的联系人ID不同，就放入新联系人
                contact = new JSONObject();
                // The object is appended to dataArray before any field is set; the following rows
                // fill it through the reference held in contact.
                dataArray.put(contact);
                numm++;
                oldrid = contactId;
                isNewPhone = true;
                isNewEmail = true;
                isNewAdd = true;
                isNewDate = true;
            }
            String mimetype = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Data.MIMETYPE));
            // Each Data row has one MIME type and only the columns meaningful for that type are
            // read; rows of other MIME types, such as IM or website rows, add nothing to the
            // contact.
            if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {

                String prefix = cursor.getString(cursor
                        .getColumnIndex(StructuredName.PREFIX));
                // org.json removes the key when put receives a null value, so a name part the
                // provider stores as null is simply absent from the output.
                contact.put("Prefix",prefix);// 前缀
                String firstName = cursor
                        .getString(cursor
                                .getColumnIndex(StructuredName.FAMILY_NAME));
                // FAMILY_NAME is emitted as FirstName and GIVEN_NAME as LastName, the inverse of
                // the mapping the insert methods use.
                contact.put("FirstName",firstName);// 名
                String middleName = cursor
                        .getString(cursor
                                .getColumnIndex(StructuredName.MIDDLE_NAME));
                contact.put("MiddleName",middleName);

                String lastname = cursor
                        .getString(cursor
                                .getColumnIndex(StructuredName.GIVEN_NAME));
                contact.put("LastName",lastname);
                String suffix = cursor
                        .getString(cursor
                                .getColumnIndex(StructuredName.SUFFIX));
                contact.put("Suffix",suffix);// 后缀
            } else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) { // 电话
                if (isNewPhone) {
                    isNewPhone = false;
                    phones = new JSONArray();
                    // Attached once per contact; later phone rows of the same contact are appended
                    // to this array through the phones variable.
                    contact.put("Phones",phones);
                }

                int phoneType = cursor.getInt(cursor
                        .getColumnIndex(Phone.TYPE));

                String mobile = cursor.getString(cursor
                        .getColumnIndex(Phone.NUMBER));

                // The phone object is appended before its type is checked, so a phone type without
                // a case below, for example TYPE_CAR, leaves an empty object in the array.
                JSONObject phone = new JSONObject();
                phones.put(phone);

                switch (phoneType) {
                    case Phone.TYPE_CUSTOM:
                        String crumb = cursor.getString(cursor
                                .getColumnIndex(Phone.LABEL));
                        // A custom phone uses its LABEL as the key; put rejects a null name with a
                        // JSONException, which in this method ends the whole scan.
                        phone.put(crumb,mobile);
                        break;
                    case Phone.TYPE_HOME:
                        phone.put("Home",mobile);
                        break;
                    case Phone.TYPE_WORK:
                        phone.put("Work",mobile); // 工作
                        break;

                    case Phone.TYPE_MOBILE:
                        phone.put("Mobile",mobile);
                        break;

                    case Phone.TYPE_FAX_WORK:
                        phone.put("WorkFax",mobile);
                        break;
                    case Phone.TYPE_FAX_HOME:
                        phone.put("HomeFax",mobile);
                        break;
                    case Phone.TYPE_PAGER:
                        phone.put("Pager",mobile);
                        break;
                    case Phone.TYPE_OTHER:
                        phone.put("Other",mobile);
                        break;
                    case Phone.TYPE_MAIN:
                        phone.put("Main",mobile);
                        break;
                    case Phone.TYPE_OTHER_FAX:
                        phone.put("OtherFax",mobile);
                        break;
                }
            } else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {

                // Email rows are grouped the same way as phones, with the array created on the
                // first email row of each contact.
                if (isNewEmail) {
                    isNewEmail = false;
                    emails = new JSONArray();
                    contact.put("Emails",emails);
                }

                JSONObject emailjson = new JSONObject();
                emails.put(emailjson);

                int emailType = cursor.getInt(cursor
                        .getColumnIndex(Email.TYPE));
                String email = cursor.getString(cursor
                        .getColumnIndex(Email.DATA));
                switch (emailType) {
                    case Email.TYPE_CUSTOM:
                        String crumb2 = cursor.getString(cursor
                                .getColumnIndex(Email.LABEL));
                        // A custom email whose label is null is not written, leaving an empty
                        // object in Emails rather than raising an exception.
                        if (crumb2 != null) emailjson.put(crumb2,email);
                        break;
                    case Email.TYPE_HOME:
                        emailjson.put("Home",email);
                        break;
                    case Email.TYPE_WORK:
                        emailjson.put("Work",email);
                        break;
                    case Email.TYPE_OTHER:
                        emailjson.put("Other",email);
                        break;
                    case Email.TYPE_MOBILE:
                        // TYPE_MOBILE emails come out under iCloud here; insertContact2Dbnew maps
                        // the lower-case icloud to TYPE_MOBILE.
                        emailjson.put("iCloud",email);
                        break;
                }
            } else if (Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
                // The Dates array is created on the first event row of the contact, even when that
                // row is a birthday that is stored outside the array.
                if (isNewDate) {
                    isNewDate = false;
                    dates = new JSONArray();
                    contact.put("Dates",dates);
                }

                // The date object is added to Dates only for other, custom and anniversary events;
                // a birthday goes to BirthDate on the contact itself, and events of any other type
                // are dropped.
                JSONObject date = new JSONObject();

                int eventType = cursor.getInt(cursor
                        .getColumnIndex(Event.TYPE));
                String sj = cursor
                        .getString(cursor.getColumnIndex(Event.DATA));

                // The event text is parsed as a GMT day and divided down to seconds, so 1990-01-01
                // gives 631152000; text that does not match yyyy-MM-dd throws ParseException,
                // which is reported here so that only this event is lost.
                try {
                    //yyyy-mm-dd 转为秒
                    long time = format.parse(sj).getTime() / 1000;
                    if (eventType == Event.TYPE_BIRTHDAY) {
                        contact.put("BirthDate",time);
                    } else if (eventType == Event.TYPE_OTHER) {
                        date.put("Other",time);
                        dates.put(date);
                    } else if (eventType == Event.TYPE_CUSTOM) {
                        String crumb2 = cursor.getString(cursor
                                .getColumnIndex(Event.LABEL));
                        date.put(crumb2,time);
                        dates.put(date);
                    } else if (eventType == Event.TYPE_ANNIVERSARY) {
                        date.put("Anniversary",time);
                        dates.put(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    UMengUtlis.reportError(context, e);
                }
            } else if (Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
                String remark = cursor.getString(cursor
                        .getColumnIndex(Note.NOTE));

                // Note, nickname and organization values are put directly on the contact, so a
                // later row of the same kind replaces an earlier one under the same key.
                contact.put("Note",remark);

            } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) { // 昵称
                String nickName = cursor.getString(cursor
                        .getColumnIndex(Nickname.NAME));
                contact.put("NickName",nickName);

            } else if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) { // 组织
                // 公司 ， 职位 ， 部门
                int orgType = cursor.getInt(cursor
                        .getColumnIndex(Organization.TYPE));
                // Only TYPE_CUSTOM organization rows are read, the type both insert methods write;
                // for these, a null column removes the matching key from the contact.
                if (orgType == Organization.TYPE_CUSTOM) {
                    String company = cursor.getString(cursor
                            .getColumnIndex(Organization.COMPANY));
                    contact.put("Organ",company);

                    String jobTitle = cursor.getString(cursor
                            .getColumnIndex(Organization.TITLE));
                    contact.put("Job",jobTitle);
                    String department = cursor.getString(cursor
                            .getColumnIndex(Organization.DEPARTMENT));

                    contact.put("Depart",department);

                }
            } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) { // 地址
                // Address rows are grouped like phones, with the array created on the first postal
                // row of each contact.
                if (isNewAdd) {
                    isNewAdd = false;
                    addresses = new JSONArray();
                    contact.put("Addresses",addresses);
                }

                JSONObject address = new JSONObject();
                addresses.put(address);

                int postalType = cursor.getInt(cursor
                        .getColumnIndex(StructuredPostal.TYPE));

                // addData is attached under the type key before its fields are filled; a postal
                // type with no case below leaves an empty object in Addresses.
                JSONObject addData = new JSONObject();
                switch (postalType) {
                    case StructuredPostal.TYPE_HOME:
                        address.put("Home",addData);
                        break;
                    case StructuredPostal.TYPE_WORK:
                        address.put("Work",addData);
                        break;
                    case StructuredPostal.TYPE_OTHER:
                        address.put("Other",addData);
                        break;
                    case StructuredPostal.TYPE_CUSTOM:
                        String crumb = cursor.getString(cursor
                                .getColumnIndex(StructuredPostal.LABEL));
                        // A custom address uses its LABEL as the key, matching
                        // insertContact2Dbnew's use of the key as LABEL on restore.
                        address.put(crumb,addData);
                        break;
                }
                String homeStreet = cursor.getString(cursor
                        .getColumnIndex(StructuredPostal.STREET));
                if (homeStreet != null) {
                    addData.put("Street",homeStreet);
                }

                String homeCity = cursor.getString(cursor
                        .getColumnIndex(StructuredPostal.CITY));
                if (homeStreet != null) {
                    addData.put("City", homeCity);
                }

                String homeState = cursor.getString(cursor
                        .getColumnIndex(StructuredPostal.REGION));

                if (homeStreet != null) {
                    addData.put("State", homeState);
                }


                String homeZip = cursor.getString(cursor
                        .getColumnIndex(StructuredPostal.POSTCODE));
                if(homeStreet != null) {
                    addData.put("Zip",homeZip);
                }
                String homeCountry = cursor.getString(cursor.getColumnIndex(StructuredPostal.COUNTRY));
                if(homeStreet != null) {
                    addData.put("Country",homeCountry);
                }

            }
        }
        } finally {
            // Runs on normal completion and when a JSONException escapes the loop, so the cursor
            // is released before the exception reaches the caller.
            cursor.close();
        }

        // dataCount is the number of distinct raw contact ids seen, the same value stored in
        // length; generateDate is the current time in milliseconds, unlike the second-based event
        // times.
        contactData.put("dataCount",numm);
        contactData.put("generateDate",new Date().getTime());
        backupDataEntity.jsonObject = contactData;
        backupDataEntity.length = numm;
        return backupDataEntity;

    }

    //////////////////**************新备份通讯录***************///////////////////
    public static JSONArray getContact2backup(Context context) {

        // Builds the backup array: one wrapper per raw contact holding localID (the raw contact
        // id), uniqueID when the contacts preferences store one under that id, and basic, the
        // contact object in the lower-case layout that insertContact2Dbnew reads. Unlike
        // getContactInfo, each row has its own catch, so the method does not throw.
        JSONArray dataArray = new JSONArray();
        JSONObject contact = null;
        JSONObject cc = null;
        int oldrid = -1;
        Cursor cursor = null;
        // Sorted by raw contact id so that each contact's rows are consecutive, as the grouping
        // below requires.
        cursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, null, null, null, ContactsContract.Data.RAW_CONTACT_ID);
        int numm = 0;
        JSONArray phones = null;
        JSONArray emails = null;
        JSONArray dates = null;
        JSONArray addresses = null;
        boolean isNewPhone = true, isNewEmail = true, isNewAdd = true, isNewDate = true;

        // The contacts preferences file maps a raw contact id, written as a decimal string key, to
        // a uniqueID string; ids with no entry get no uniqueID key.
        SharedPreferences contacts = context.getSharedPreferences("contacts",
                Context.MODE_PRIVATE);

        // A null cursor gives an empty array rather than an exception.
        if (cursor != null) {

            while (cursor.moveToNext()) {

                // The try covers one row, so a failure such as a null custom label loses only that
                // row's item and the scan continues with the next row.
                try {
                    // 　　获取每一个联系人的信息
                    //　1．获取该联系人的所有信息
                    int contactId = cursor.getInt(cursor
                            .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                    // 　2．遍历所有信息，查找每一个属性
                    if (oldrid != contactId) {
                        // 连续2次取得的联系人ID不同，就放入新联系人
                        contact = new JSONObject();
                        // The wrapper is appended to dataArray at once; basic holds a reference to
                        // contact, which the following rows fill.
                        cc = new JSONObject();
                        dataArray.put(cc);
                        cc.put("localID",contactId);
                        // contactId + "" forms the decimal key, so raw id 42 is looked up under
                        // "42"; a null result means no uniqueID is written.
                        String string = contacts.getString(contactId + "", null);
                        if (string != null)
                            cc.put("uniqueID",string);
                        cc.put("basic",contact);
                        numm++;
                        oldrid = contactId;
                        isNewPhone = true;
                        isNewEmail = true;
                        isNewAdd = true;
                        isNewDate = true;
                    }

                    String mimetype = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Data.MIMETYPE));
                    if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {

                        String prefix = cursor.getString(cursor
                                .getColumnIndex(StructuredName.PREFIX));
                        contact.put("prefix",prefix);// 前缀
                        String firstName = cursor
                                .getString(cursor
                                        .getColumnIndex(StructuredName.FAMILY_NAME));
                        contact.put("firstName",firstName);// 名
                        String middleName = cursor
                                .getString(cursor
                                        .getColumnIndex(StructuredName.MIDDLE_NAME));
                        contact.put("middleName",middleName);

                        String lastname = cursor
                                .getString(cursor
                                        .getColumnIndex(StructuredName.GIVEN_NAME));
                        // lastName holds GIVEN_NAME and firstName holds FAMILY_NAME, the same
                        // pairing insertContact2Dbnew uses when writing them back.
                        contact.put("lastName",lastname);
                        String suffix = cursor
                                .getString(cursor
                                        .getColumnIndex(StructuredName.SUFFIX));
                        contact.put("suffix",suffix);// 后缀
                    } else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) { // 电话
                        if (isNewPhone) {
                            isNewPhone = false;
                            phones = new JSONArray();
                            contact.put("phones",phones);
                        }

                        int phoneType = cursor.getInt(cursor
                                .getColumnIndex(Phone.TYPE));

                        String mobile = cursor.getString(cursor
                                .getColumnIndex(Phone.NUMBER));

                        JSONObject phone = new JSONObject();
                        // Appended before its type is checked, so unlisted phone types leave empty
                        // objects in phones.
                        phones.put(phone);

                        switch (phoneType) {
                            case Phone.TYPE_CUSTOM:
                                String crumb = cursor.getString(cursor
                                        .getColumnIndex(Phone.LABEL));
                                // A null LABEL makes put throw; the row catch reports it, and the
                                // empty phone object already appended stays in phones.
                                phone.put(crumb,mobile);
                                break;
                            case Phone.TYPE_HOME:
                                phone.put("home",mobile);
                                break;
                            case Phone.TYPE_WORK:
                                phone.put("work",mobile); // 工作
                                break;

                            case Phone.TYPE_MOBILE:
                                phone.put("mobile",mobile);
                                break;

                            case Phone.TYPE_FAX_WORK:
                                phone.put("workFax",mobile);
                                break;
                            case Phone.TYPE_FAX_HOME:
                                phone.put("homeFax",mobile);
                                break;
                            case Phone.TYPE_PAGER:
                                phone.put("pager",mobile);
                                break;
                            case Phone.TYPE_OTHER:
                                phone.put("other",mobile);
                                break;
                            case Phone.TYPE_MAIN:
                                phone.put("main",mobile);
                                break;
                            case Phone.TYPE_OTHER_FAX:
                                phone.put("otherFax",mobile);
                                break;
                        }
                    } else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {

                        if (isNewEmail) {
                            isNewEmail = false;
                            emails = new JSONArray();
                            contact.put("emails",emails);
                        }

                        JSONObject emailjson = new JSONObject();
                        emails.put(emailjson);

                        int emailType = cursor.getInt(cursor
                                .getColumnIndex(Email.TYPE));
                        String email = cursor.getString(cursor
                                .getColumnIndex(Email.DATA));
                        switch (emailType) {
                            case Email.TYPE_CUSTOM:
                                String crumb2 = cursor.getString(cursor
                                        .getColumnIndex(Email.LABEL));
                                emailjson.put(crumb2,email);
                                break;
                            case Email.TYPE_HOME:
                                emailjson.put("home",email);
                                break;
                            case Email.TYPE_WORK:
                                emailjson.put("work",email);
                                break;
                            case Email.TYPE_OTHER:
                                emailjson.put("other",email);
                                break;
                            case Email.TYPE_MOBILE:
                                // icloud matches the lower-case key that insertContact2Dbnew maps
                                // to TYPE_MOBILE on restore.
                                emailjson.put("icloud",email);
                                break;
                        }
                    } else if (Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
                        if (isNewDate) {
                            isNewDate = false;
                            dates = new JSONArray();
                            contact.put("dates",dates);
                        }

                        JSONObject date = new JSONObject();

                        int eventType = cursor.getInt(cursor
                                .getColumnIndex(Event.TYPE));
                        String sj = cursor
                                .getString(cursor.getColumnIndex(Event.DATA));

                        // Parsed as a GMT day into epoch seconds, the unit that
                        // insertContact2Dbnew multiplies back by 1000; birthdays go to birthDate
                        // on the contact and the other listed types into dates.
                        try {
                            //yyyy-mm-dd 转为秒
                            long time = format.parse(sj).getTime() / 1000;
                            if (eventType == Event.TYPE_BIRTHDAY) {
                                contact.put("birthDate",time);
                            } else if (eventType == Event.TYPE_OTHER) {
                                date.put("other",time);
                                dates.put(date);
                            } else if (eventType == Event.TYPE_CUSTOM) {
                                String crumb2 = cursor.getString(cursor
                                        .getColumnIndex(Event.LABEL));
                                date.put(crumb2,time);
                                dates.put(date);
                            } else if (eventType == Event.TYPE_ANNIVERSARY) {
                                date.put("anniversary",time);
                                dates.put(date);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            UMengUtlis.reportError(context, e);
                        }
                    } else if (Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
                        String remark = cursor.getString(cursor
                                .getColumnIndex(Note.NOTE));

                        contact.put("note",remark);

                    } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) { // 昵称
                        String nickName = cursor.getString(cursor
                                .getColumnIndex(Nickname.NAME));
                        contact.put("nickName",nickName);

                    } else if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) { // 组织
                        // 公司 ， 职位 ， 部门
                        int orgType = cursor.getInt(cursor
                                .getColumnIndex(Organization.TYPE));
                        // TYPE_CUSTOM organization rows fill organ, job and depart, the keys
                        // insertContact2Dbnew reads back into one organization row.
                        if (orgType == Organization.TYPE_CUSTOM) {
                            String company = cursor.getString(cursor
                                    .getColumnIndex(Organization.COMPANY));
                            contact.put("organ",company);

                            String jobTitle = cursor.getString(cursor
                                    .getColumnIndex(Organization.TITLE));
                            contact.put("job",jobTitle);
                            String department = cursor.getString(cursor
                                    .getColumnIndex(Organization.DEPARTMENT));

                            contact.put("depart",department);

                        }
                    } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) { // 地址
                        if (isNewAdd) {
                            isNewAdd = false;
                            addresses = new JSONArray();
                            contact.put("addresses",addresses);
                        }

                        JSONObject address = new JSONObject();
                        addresses.put(address);

                        int postalType = cursor.getInt(cursor
                                .getColumnIndex(StructuredPostal.TYPE));

                        JSONObject addData = new JSONObject();
                        switch (postalType) {
                            case StructuredPostal.TYPE_HOME:
                                address.put("home",addData);
                                break;
                            case StructuredPostal.TYPE_WORK:
                                address.put("work",addData);
                                break;
                            case StructuredPostal.TYPE_OTHER:
                                address.put("other",addData);
                                break;
                            case StructuredPostal.TYPE_CUSTOM:
                                String crumb = cursor.getString(cursor
                                        .getColumnIndex(StructuredPostal.LABEL));
                                // Custom addresses are keyed by their LABEL, and
                                // insertContact2Dbnew uses that key as the LABEL again on restore.
                                address.put(crumb,addData);
                                break;
                        }
                        String homeStreet = cursor.getString(cursor
                                .getColumnIndex(StructuredPostal.STREET));
                        if (homeStreet != null) {
                            addData.put("street",homeStreet);
                        }

                        String homeCity = cursor.getString(cursor
                                .getColumnIndex(StructuredPostal.CITY));
                        if (homeStreet != null) {
                            addData.put("city",homeCity);
                        }

                        String homeState = cursor.getString(cursor
                                .getColumnIndex(StructuredPostal.REGION));

                        if (homeStreet != null) {
                            addData.put("state",homeState);
                        }

                        String homeZip = cursor.getString(cursor
                                .getColumnIndex(StructuredPostal.POSTCODE));
                        if (homeStreet != null) {
                            addData.put("zip",homeZip);
                        }

                        String homeCountry = cursor.getString(cursor
                                .getColumnIndex(StructuredPostal.COUNTRY));
                        if (homeStreet != null) {
                            addData.put("country",homeCountry);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UMengUtlis.reportError(context, e);
                }

            }
            // Closed after the loop; the per-row catch keeps row exceptions from skipping this
            // call.
            cursor.close();
        }

        return dataArray;
    }


    // 根据id查询联系人信息
    public static JSONObject getContactById(Context context,long id) {

        // Reads one raw contact by id into a wrapper with localID and basic, the same shape as
        // getContact2backup's entries but without uniqueID. Returns the wrapper built on the first
        // row, or null when no Data row has that id.
        JSONObject contact = null;
        JSONObject cc = null;
        int oldrid = -1;
        Cursor cursor = null;
        // The id is a long concatenated into the selection, so the clause contains only digits and
        // an optional minus sign; no ordering is requested because all rows share this one raw
        // contact id.
        cursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, null,
                "  raw_contact_id=" + id, null, null);
        // Logs the number of Data rows found for this id.
        Log.i("cursor>size", cursor.getCount()+"");
        int numm = 0;
        JSONArray phones = null;
        JSONArray emails = null;
        JSONArray dates = null;
        JSONArray addresses = null;
        boolean isNewPhone = true, isNewEmail = true, isNewAdd = true, isNewDate = true;

        context.getSharedPreferences("contacts", Context.MODE_PRIVATE);

        while (cursor.moveToNext()) {
             try {
                 // All rows share the requested id, so the new-contact branch runs once, on the
                 // first row, and every later row adds to the same contact.
                 int contactId = cursor.getInt(cursor
                         .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                 // 　2．遍历所有信息，查找每一个属性
                 if (oldrid != contactId) {
                     // 连续2次取得的联系人ID不同，就放入新联系人
                     contact = new JSONObject();
                     cc = new JSONObject();
                     // The wrapper is not collected anywhere but the local cc, which is what the
                     // method returns.
                     cc.put("localID", contactId);
                     cc.put("basic", contact);
                     numm++;
                     oldrid = contactId;
                     isNewPhone = true;
                     isNewEmail = true;
                     isNewAdd = true;
                     isNewDate = true;
                 }

                 String mimetype = cursor.getString(cursor
                         .getColumnIndex(ContactsContract.Data.MIMETYPE));
                 if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {

                     String prefix = cursor.getString(cursor
                             .getColumnIndex(StructuredName.PREFIX));
                     contact.put("prefix", prefix);// 前缀
                     String firstName = cursor
                             .getString(cursor
                                     .getColumnIndex(StructuredName.FAMILY_NAME));
                     contact.put("firstName", firstName);// 名
                     String middleName = cursor
                             .getString(cursor
                                     .getColumnIndex(StructuredName.MIDDLE_NAME));
                     contact.put("middleName", middleName);

                     String lastname = cursor
                             .getString(cursor
                                     .getColumnIndex(StructuredName.GIVEN_NAME));
                     contact.put("lastName", lastname);
                     String suffix = cursor
                             .getString(cursor
                                     .getColumnIndex(StructuredName.SUFFIX));
                     contact.put("suffix", suffix);// 后缀
                 } else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) { // 电话
                     if (isNewPhone) {
                         isNewPhone = false;
                         phones = new JSONArray();
                         // The phones array is created once for the single contact and filled by
                         // the following phone rows.
                         contact.put("phones", phones);
                     }

                     int phoneType = cursor.getInt(cursor
                             .getColumnIndex(Phone.TYPE));

                     String mobile = cursor.getString(cursor
                             .getColumnIndex(Phone.NUMBER));

                     JSONObject phone = new JSONObject();
                     phones.put(phone);

                     switch (phoneType) {
                         case Phone.TYPE_CUSTOM:
                             String crumb = cursor.getString(cursor
                                     .getColumnIndex(Phone.LABEL));
                             // A null custom label throws from put; the row catch reports it and
                             // the scan moves on to the next row.
                             phone.put(crumb, mobile);
                             break;
                         case Phone.TYPE_HOME:
                             phone.put("home", mobile);
                             break;
                         case Phone.TYPE_WORK:
                             phone.put("work", mobile); // 工作
                             break;

                         case Phone.TYPE_MOBILE:
                             phone.put("mobile", mobile);
                             break;

                         case Phone.TYPE_FAX_WORK:
                             phone.put("workFax", mobile);
                             break;
                         case Phone.TYPE_FAX_HOME:
                             phone.put("homeFax", mobile);
                             break;
                         case Phone.TYPE_PAGER:
                             phone.put("pager", mobile);
                             break;
                         case Phone.TYPE_OTHER:
                             phone.put("other", mobile);
                             break;
                         case Phone.TYPE_MAIN:
                             phone.put("main", mobile);
                             break;
                         case Phone.TYPE_OTHER_FAX:
                             phone.put("otherFax", mobile);
                             break;
                     }
                 } else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {

                     if (isNewEmail) {
                         isNewEmail = false;
                         emails = new JSONArray();
                         contact.put("emails", emails);
                     }

                     JSONObject emailjson = new JSONObject();
                     emails.put(emailjson);

                     int emailType = cursor.getInt(cursor
                             .getColumnIndex(Email.TYPE));
                     String email = cursor.getString(cursor
                             .getColumnIndex(Email.DATA));
                     switch (emailType) {
                         case Email.TYPE_CUSTOM:
                             String crumb2 = cursor.getString(cursor
                                     .getColumnIndex(Email.LABEL));
                             emailjson.put(crumb2, email);
                             break;
                         case Email.TYPE_HOME:
                             emailjson.put("home", email);
                             break;
                         case Email.TYPE_WORK:
                             emailjson.put("work", email);
                             break;
                         case Email.TYPE_OTHER:
                             emailjson.put("other", email);
                             break;
                         case Email.TYPE_MOBILE:
                             emailjson.put("icloud", email);
                             break;
                     }
                 } else if (Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
                     if (isNewDate) {
                         isNewDate = false;
                         dates = new JSONArray();
                         contact.put("dates", dates);
                     }

                     JSONObject date = new JSONObject();

                     int eventType = cursor.getInt(cursor
                             .getColumnIndex(Event.TYPE));
                     String sj = cursor
                             .getString(cursor.getColumnIndex(Event.DATA));

                     try {
                         //yyyy-mm-dd 转为秒
                         long time = format.parse(sj).getTime() / 1000;
                         if (eventType == Event.TYPE_BIRTHDAY) {
                             contact.put("birthDate", time);
                         } else if (eventType == Event.TYPE_OTHER) {
                             date.put("other", time);
                             dates.put(date);
                         } else if (eventType == Event.TYPE_CUSTOM) {
                             String crumb2 = cursor.getString(cursor
                                     .getColumnIndex(Event.LABEL));
                             date.put(crumb2, time);
                             dates.put(date);
                         } else if (eventType == Event.TYPE_ANNIVERSARY) {
                             date.put("anniversary", time);
                             dates.put(date);
                         }
                     } catch (ParseException e) {
                         e.printStackTrace();
                         UMengUtlis.reportError(context, e);
                     }
                 } else if (Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
                     String remark = cursor.getString(cursor
                             .getColumnIndex(Note.NOTE));

                     contact.put("note", remark);

                 } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) { // 昵称
                     String nickName = cursor.getString(cursor
                             .getColumnIndex(Nickname.NAME));
                     contact.put("nickName", nickName);

                 } else if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) { // 组织
                     // 公司 ， 职位 ， 部门
                     int orgType = cursor.getInt(cursor
                             .getColumnIndex(Organization.TYPE));
                     // Only TYPE_CUSTOM organization rows contribute organ, job and depart,
                     // matching what the insert methods write.
                     if (orgType == Organization.TYPE_CUSTOM) {
                         String company = cursor.getString(cursor
                                 .getColumnIndex(Organization.COMPANY));
                         contact.put("organ", company);

                         String jobTitle = cursor.getString(cursor
                                 .getColumnIndex(Organization.TITLE));
                         contact.put("job", jobTitle);
                         String department = cursor.getString(cursor
                                 .getColumnIndex(Organization.DEPARTMENT));

                         contact.put("depart", department);

                     }
                 } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) { // 地址
                     if (isNewAdd) {
                         isNewAdd = false;
                         addresses = new JSONArray();
                         contact.put("addresses", addresses);
                     }

                     JSONObject address = new JSONObject();
                     addresses.put(address);

                     int postalType = cursor.getInt(cursor
                             .getColumnIndex(StructuredPostal.TYPE));

                     JSONObject addData = new JSONObject();
                     switch (postalType) {
                         case StructuredPostal.TYPE_HOME:
                             address.put("home", addData);
                             break;
                         case StructuredPostal.TYPE_WORK:
                             address.put("work", addData);
                             break;
                         case StructuredPostal.TYPE_OTHER:
                             address.put("other", addData);
                             break;
                         case StructuredPostal.TYPE_CUSTOM:
                             String crumb = cursor.getString(cursor
                                     .getColumnIndex(StructuredPostal.LABEL));
                             // Custom addresses are keyed by their LABEL, as in getContact2backup.
                             address.put(crumb, addData);
                             break;
                     }
                     String homeStreet = cursor.getString(cursor
                             .getColumnIndex(StructuredPostal.STREET));
                     if (homeStreet != null) {
                         addData.put("street", homeStreet);
                     }

                     String homeCity = cursor.getString(cursor
                             .getColumnIndex(StructuredPostal.CITY));
                     if (homeStreet != null) {
                         addData.put("city", homeCity);
                     }

                     String homeState = cursor.getString(cursor
                             .getColumnIndex(StructuredPostal.REGION));

                     if (homeStreet != null) {
                         addData.put("state", homeState);
                     }

                     String homeZip = cursor.getString(cursor
                             .getColumnIndex(StructuredPostal.POSTCODE));
                     if (homeStreet != null) {
                         addData.put("zip", homeZip);
                     }

                     String homeCountry = cursor.getString(cursor
                             .getColumnIndex(StructuredPostal.COUNTRY));
                     if (homeStreet != null) {
                         addData.put("country", homeCountry);
                     }
                 }
             } catch (Exception e) {
                 e.printStackTrace();
                 UMengUtlis.reportError(context, e);
             }
        }
        cursor.close();
        // cc is null when the cursor had no rows for the id.
        return cc;
    }


    /**
     *通过id查询联系人信息
     */
    public static JSONObject getContactById2(Context context,long id){
        // Reads one raw contact by id and returns the contact object itself with raw_id added,
        // instead of a wrapper; returns null when the id matches no rows. The field keys are those
        // of getContactById except the birthday key, which is BirthDate here.
        JSONObject contact = null;
        int oldrid = -1;
        Cursor cursor = null;
        // Same numeric selection on raw_contact_id as getContactById; all returned rows belong to
        // the one raw contact.
        cursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, null, "  raw_contact_id=" + id, null, null);
        Log.i("cursor>size",cursor.getCount()+"");
        int numm = 0;
        JSONArray phones = null;
        JSONArray emails = null;
        JSONArray dates = null;
        JSONArray addresses = null;
        boolean isNewPhone = true, isNewEmail = true, isNewAdd = true, isNewDate = true;

        context.getSharedPreferences("contacts", Context.MODE_PRIVATE);
        while (cursor.moveToNext()) {
            try {
                int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                // Runs only on the first row, since every row carries the same id.
                if (oldrid != contactId) {

                    contact = new JSONObject();
                    // raw_id is put first, so it is present even when none of the rows has a
                    // recognized MIME type.
                    contact.put("raw_id",contactId);
                    numm++;
                    oldrid = contactId;
                    isNewPhone = true;
                    isNewEmail = true;
                    isNewAdd = true;
                    isNewDate = true;
                }
                String mimetype = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {

                    String prefix = cursor.getString(cursor.getColumnIndex(StructuredName.PREFIX));
                    contact.put("prefix",prefix);// 前缀
                    String firstName = cursor.getString(cursor.getColumnIndex(StructuredName.FAMILY_NAME));
                    contact.put("firstName",firstName);// 名
                    String middleName = cursor.getString(cursor.getColumnIndex(StructuredName.MIDDLE_NAME));
                    contact.put("middleName",middleName);

                    String lastname = cursor.getString(cursor.getColumnIndex(StructuredName.GIVEN_NAME));
                    contact.put("lastName",lastname);
                    String suffix = cursor.getString(cursor.getColumnIndex(StructuredName.SUFFIX));
                    contact.put("suffix",suffix);// 后缀
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) { // 电话
                    if (isNewPhone) {
                        isNewPhone = false;
                        phones = new JSONArray();
                        contact.put("phones",phones);
                    }

                    int phoneType = cursor.getInt(cursor.getColumnIndex(Phone.TYPE));

                    String mobile = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));

                    JSONObject phone = new JSONObject();
                    phones.put(phone);

                    // Phone types map to the same lower-case keys as in getContact2backup;
                    // unlisted types leave an empty object in phones.
                    switch (phoneType) {
                        case Phone.TYPE_CUSTOM:
                            String crumb = cursor.getString(cursor.getColumnIndex(Phone.LABEL));
                            phone.put(crumb,mobile);
                            break;
                        case Phone.TYPE_HOME:
                            phone.put("home",mobile);
                            break;
                        case Phone.TYPE_WORK:
                            phone.put("work",mobile); // 工作
                            break;
                        case Phone.TYPE_MOBILE:
                            phone.put("mobile",mobile);
                            break;
                        case Phone.TYPE_FAX_WORK:
                            phone.put("workFax",mobile);
                            break;
                        case Phone.TYPE_FAX_HOME:
                            phone.put("homeFax",mobile);
                            break;
                        case Phone.TYPE_PAGER:
                            phone.put("pager",mobile);
                            break;
                        case Phone.TYPE_OTHER:
                            phone.put("other",mobile);
                            break;
                        case Phone.TYPE_MAIN:
                            phone.put("main",mobile);
                            break;
                        case Phone.TYPE_OTHER_FAX:
                            phone.put("otherFax",mobile);
                            break;
                    }
                } else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {

                    if (isNewEmail) {
                        isNewEmail = false;
                        emails = new JSONArray();
                        contact.put("emails",emails);
                    }

                    JSONObject emailjson = new JSONObject();
                    emails.put(emailjson);

                    int emailType = cursor.getInt(cursor.getColumnIndex(Email.TYPE));
                    String email = cursor.getString(cursor.getColumnIndex(Email.DATA));
                    switch (emailType) {
                        case Email.TYPE_CUSTOM:
                            String crumb2 = cursor.getString(cursor.getColumnIndex(Email.LABEL));
                            emailjson.put(crumb2,email);
                            break;
                        case Email.TYPE_HOME:
                            emailjson.put("home",email);
                            break;
                        case Email.TYPE_WORK:
                            emailjson.put("work",email);
                            break;
                        case Email.TYPE_OTHER:
                            emailjson.put("other",email);
                            break;
                        case Email.TYPE_MOBILE:
                            emailjson.put("icloud",email);
                            break;
                    }
                } else if (Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    if (isNewDate) {
                        isNewDate = false;
                        dates = new JSONArray();
                        contact.put("dates",dates);
                    }

                    JSONObject date = new JSONObject();

                    int eventType = cursor.getInt(cursor.getColumnIndex(Event.TYPE));
                    String sj = cursor.getString(cursor.getColumnIndex(Event.DATA));
                    try {
                        //yyyy-mm-dd 转为秒
                        long time = format.parse(sj).getTime() / 1000;
                        if (eventType == Event.TYPE_BIRTHDAY) {
                            contact.put("BirthDate",time);
                        } else if (eventType == Event.TYPE_OTHER) {
                            date.put("other",time);
                            dates.put(date);
                        } else if (eventType == Event.TYPE_CUSTOM) {
                            String crumb2 = cursor.getString(cursor.getColumnIndex(Event.LABEL));
                            date.put(crumb2,time);
                            dates.put(date);
                        } else if (eventType == Event.TYPE_ANNIVERSARY) {
                            date.put("anniversary",time);
                            dates.put(date);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        UMengUtlis.reportError(context, e);
                    }
                } else if (Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    String remark = cursor.getString(cursor.getColumnIndex(Note.NOTE));

                    contact.put("note",remark);

                } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) { // 昵称
                    String nickName = cursor.getString(cursor.getColumnIndex(Nickname.NAME));
                    contact.put("nickName",nickName);

                } else if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) { // 组织
                    // 公司 ， 职位 ， 部门
                    int orgType = cursor.getInt(cursor.getColumnIndex(Organization.TYPE));
                    // Organization fields are read only from TYPE_CUSTOM rows, as in the other
                    // readers.
                    if (orgType == Organization.TYPE_CUSTOM) {
                        String company = cursor.getString(cursor.getColumnIndex(Organization.COMPANY));
                        contact.put("organ",company);

                        String jobTitle = cursor.getString(cursor.getColumnIndex(Organization.TITLE));
                        contact.put("job",jobTitle);
                        String department = cursor.getString(cursor.getColumnIndex(Organization.DEPARTMENT));

                        contact.put("depart",department);

                    }
                } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) { // 地址
                    if (isNewAdd) {
                        isNewAdd = false;
                        addresses = new JSONArray();
                        contact.put("addresses",addresses);
                    }

                    JSONObject address = new JSONObject();
                    addresses.put(address);

                    int postalType = cursor.getInt(cursor.getColumnIndex(StructuredPostal.TYPE));

                    JSONObject addData = new JSONObject();
                    switch (postalType) {
                        case StructuredPostal.TYPE_HOME:
                            address.put("home",addData);
                            break;
                        case StructuredPostal.TYPE_WORK:
                            address.put("work",addData);
                            break;
                        case StructuredPostal.TYPE_OTHER:
                            address.put("other",addData);
                            break;
                        case StructuredPostal.TYPE_CUSTOM:
                            String crumb = cursor.getString(cursor.getColumnIndex(StructuredPostal.LABEL));
                            address.put(crumb,addData);
                            break;
                    }
                    String homeStreet = cursor.getString(cursor.getColumnIndex(StructuredPostal.STREET));
                    if (homeStreet != null) {
                        addData.put("street",homeStreet);
                    }

                    String homeCity = cursor.getString(cursor.getColumnIndex(StructuredPostal.CITY));
                    if (homeStreet != null) {
                        addData.put("city",homeCity);
                    }

                    String homeState = cursor.getString(cursor.getColumnIndex(StructuredPostal.REGION));

                    if (homeStreet != null) {
                        addData.put("state",homeState);
                    }

                    String homeZip = cursor.getString(cursor.getColumnIndex(StructuredPostal.POSTCODE));
                    if (homeStreet != null) {
                        addData.put("zip",homeZip);
                    }

                    String homeCountry = cursor.getString(cursor.getColumnIndex(StructuredPostal.COUNTRY));
                    if (homeStreet != null) {
                        addData.put("country",homeCountry);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                UMengUtlis.reportError(context, e);
            }

        }
        cursor.close();
        // Null when the cursor had no rows for this id.
        return contact;
    }




    /**
     * Reads every contact into a flat array of objects, each holding raw_id and the lower-case
     * fields of getContact2backup's basic objects. It differs from that method in having no
     * wrapper or uniqueID, in writing TYPE_MOBILE emails as iCloud, and in accepting a second date
     * pattern.
     */
    public static JSONArray getContact(Context context) {

        JSONArray dataArray = new JSONArray();
        JSONObject contact = null;
        int oldrid = -1;
        Cursor cursor = null;
        // Sorted by raw contact id so that consecutive rows can be grouped into one object per
        // contact.
        cursor = context.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, null, null, null, ContactsContract.Data.RAW_CONTACT_ID);
        // A null cursor gives an empty array.
        if (cursor != null) {
            int numm = 0;
            JSONArray phones = null;
            JSONArray emails = null;
            JSONArray dates = null;
            JSONArray addresses = null;
            boolean isNewPhone = true, isNewEmail = true, isNewAdd = true, isNewDate = true;

            // 获取每一个属性
            while (cursor.moveToNext()) {
                // The per-row try keeps a failing row from stopping the scan; the failure is
                // printed and reported.
                try {
                    int contactId = cursor.getInt(cursor
                            .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                    // 　2．遍历所有信息，查找每一个属性
                    if (oldrid != contactId) {
                        // 连续2次取得的联系人ID不同，就放入新联系人
                        contact = new JSONObject();
                        // Appended to the result before it is filled; later rows with the same id
                        // add fields through the contact reference.
                        dataArray.put(contact);
                        // raw_id carries the provider's raw contact id, the same kind of value
                        // insertContact2Dbnew returns for a new contact.
                        contact.put("raw_id",contactId);
                        numm++;
                        oldrid = contactId;
                        isNewPhone = true;
                        isNewEmail = true;
                        isNewAdd = true;
                        isNewDate = true;
                    }

                    String mimetype = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Data.MIMETYPE));
                    if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {

                        String prefix = cursor.getString(cursor
                                .getColumnIndex(StructuredName.PREFIX));
                        contact.put("prefix",prefix);// 前缀
                        String firstName = cursor
                                .getString(cursor
                                        .getColumnIndex(StructuredName.FAMILY_NAME));
                        contact.put("firstName",firstName);// 名
                        String middleName = cursor
                                .getString(cursor
                                        .getColumnIndex(StructuredName.MIDDLE_NAME));
                        contact.put("middleName",middleName);

                        String lastname = cursor
                                .getString(cursor
                                        .getColumnIndex(StructuredName.GIVEN_NAME));
                        contact.put("lastName",lastname);
                        String suffix = cursor
                                .getString(cursor
                                        .getColumnIndex(StructuredName.SUFFIX));
                        contact.put("suffix",suffix);// 后缀
                    } else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) { // 电话
                        if (isNewPhone) {
                            isNewPhone = false;
                            phones = new JSONArray();
                            contact.put("phones",phones);
                        }

                        int phoneType = cursor.getInt(cursor
                                .getColumnIndex(Phone.TYPE));

                        String mobile = cursor.getString(cursor
                                .getColumnIndex(Phone.NUMBER));

                        JSONObject phone = new JSONObject();
                        phones.put(phone);

                        switch (phoneType) {
                            case Phone.TYPE_CUSTOM:
                                String crumb = cursor.getString(cursor
                                        .getColumnIndex(Phone.LABEL));
                                // A null custom label throws from put; the row catch reports it
                                // and the empty phone object remains in phones.
                                phone.put(crumb,mobile);
                                break;
                            case Phone.TYPE_HOME:
                                phone.put("home",mobile);
                                break;
                            case Phone.TYPE_WORK:
                                phone.put("work",mobile); // 工作
                                break;
                            case Phone.TYPE_MOBILE:
                                phone.put("mobile",mobile);
                                break;

                            case Phone.TYPE_FAX_WORK:
                                phone.put("workFax",mobile);
                                break;
                            case Phone.TYPE_FAX_HOME:
                                phone.put("homeFax",mobile);
                                break;
                            case Phone.TYPE_PAGER:
                                phone.put("pager",mobile);
                                break;
                            case Phone.TYPE_OTHER:
                                phone.put("other",mobile);
                                break;
                            case Phone.TYPE_MAIN:
                                phone.put("main",mobile);
                                break;
                            case Phone.TYPE_OTHER_FAX:
                                phone.put("otherFax",mobile);
                                break;
                        }
                    } else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {

                        if (isNewEmail) {
                            isNewEmail = false;
                            emails = new JSONArray();
                            contact.put("emails",emails);
                        }

                        JSONObject emailjson = new JSONObject();
                        emails.put(emailjson);

                        int emailType = cursor.getInt(cursor
                                .getColumnIndex(Email.TYPE));
                        String email = cursor.getString(cursor
                                .getColumnIndex(Email.DATA));
                        switch (emailType) {
                            case Email.TYPE_CUSTOM:
                                String crumb2 = cursor.getString(cursor
                                        .getColumnIndex(Email.LABEL));
                                emailjson.put(crumb2,email);
                                break;
                            case Email.TYPE_HOME:
                                emailjson.put("home",email);
                                break;
                            case Email.TYPE_WORK:
                                emailjson.put("work",email);
                                break;
                            case Email.TYPE_OTHER:
                                emailjson.put("other",email);
                                break;
                            case Email.TYPE_MOBILE:
                                // iCloud is capitalized here, while getContact2backup writes
                                // icloud for the same type.
                                emailjson.put("iCloud",email);
                                break;
                        }
                    } else if (Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
                        if (isNewDate) {
                            isNewDate = false;
                            dates = new JSONArray();
                            contact.put("dates",dates);
                        }

                        JSONObject date = new JSONObject();

                        int eventType = cursor.getInt(cursor
                                .getColumnIndex(Event.TYPE));
                        String sj = cursor
                                .getString(cursor.getColumnIndex(Event.DATA));

                        try {
                            //yyyy-mm-dd 转为秒，失败时按中文日期格式再解析一次
                            long time = 0;
                            try{
                                time = format.parse(sj).getTime() / 1000;
                            }catch (ParseException e){
                                // The fallback formatter is created for each event and uses the
                                // device's default time zone, not the shared GMT one, so the same
                                // day can give a different second count; text such as 1990年1月1日
                                // parses here, and if both patterns fail the ParseException
                                // reaches the catch below and only this event is dropped.
                                time = new SimpleDateFormat("yyyy年MM月d日").parse(sj).getTime() / 1000;
                            }
                            if (eventType == Event.TYPE_BIRTHDAY) {
                                // Birthdays go to birthDate on the contact itself, while other,
                                // custom and anniversary events are appended to dates.
                                contact.put("birthDate",time);
                            } else if (eventType == Event.TYPE_OTHER) {
                                date.put("other",time);
                                dates.put(date);
                            } else if (eventType == Event.TYPE_CUSTOM) {
                                String crumb2 = cursor.getString(cursor
                                        .getColumnIndex(Event.LABEL));
                                date.put(crumb2,time);
                                dates.put(date);
                            } else if (eventType == Event.TYPE_ANNIVERSARY) {
                                date.put("anniversary",time);
                                dates.put(date);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            UMengUtlis.reportError(context, e);
                        }
                    } else if (Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
                        String remark = cursor.getString(cursor
                                .getColumnIndex(Note.NOTE));

                        contact.put("note",remark);

                    } else if (Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) { // 昵称
                        String nickName = cursor.getString(cursor
                                .getColumnIndex(Nickname.NAME));
                        contact.put("nickName",nickName);

                    } else if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) { // 组织
                        // 公司 ， 职位 ， 部门
                        int orgType = cursor.getInt(cursor
                                .getColumnIndex(Organization.TYPE));
                        // Only TYPE_CUSTOM organization rows fill organ, job and depart; a later
                        // such row replaces the earlier values.
                        if (orgType == Organization.TYPE_CUSTOM) {
                            String company = cursor.getString(cursor
                                    .getColumnIndex(Organization.COMPANY));
                            contact.put("organ",company);

                            String jobTitle = cursor.getString(cursor
                                    .getColumnIndex(Organization.TITLE));
                            contact.put("job",jobTitle);
                            String department = cursor.getString(cursor
                                    .getColumnIndex(Organization.DEPARTMENT));

                            contact.put("depart",department);

                        }
                    } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) { // 地址
                        if (isNewAdd) {
                            isNewAdd = false;
                            addresses = new JSONArray();
                            contact.put("addresses",addresses);
                        }

                        JSONObject address = new JSONObject();
                        addresses.put(address);

                        int postalType = cursor.getInt(cursor
                                .getColumnIndex(StructuredPostal.TYPE));

                        JSONObject addData = new JSONObject();
                        switch (postalType) {
                            case StructuredPostal.TYPE_HOME:
                                address.put("home",addData);
                                break;
                            case StructuredPostal.TYPE_WORK:
                                address.put("work",addData);
                                break;
                            case StructuredPostal.TYPE_OTHER:
                                address.put("other",addData);
                                break;
                            case StructuredPostal.TYPE_CUSTOM:
                                String crumb = cursor.getString(cursor
                                        .getColumnIndex(StructuredPostal.LABEL));
                                // Custom addresses are keyed by their LABEL, which
                                // insertContact2Dbnew can read back as a custom address.
                                address.put(crumb,addData);
                                break;
                        }
                        String homeStreet = cursor.getString(cursor
                                .getColumnIndex(StructuredPostal.STREET));
                        if (homeStreet != null) {
                            addData.put("street",homeStreet);
                        }

                        String homeCity = cursor.getString(cursor
                                .getColumnIndex(StructuredPostal.CITY));
                        if (homeStreet != null) {
                            addData.put("city",homeCity);
                        }

                        String homeState = cursor.getString(cursor
                                .getColumnIndex(StructuredPostal.REGION));

                        if (homeStreet != null) {
                            addData.put("state",homeState);
                        }

                        String homeZip = cursor.getString(cursor
                                .getColumnIndex(StructuredPostal.POSTCODE));
                        if (homeStreet != null) {
                            addData.put("zip",homeZip);
                        }

                        String homeCountry = cursor.getString(cursor
                                .getColumnIndex(StructuredPostal.COUNTRY));
                        if (homeStreet != null) {
                            addData.put("country",homeCountry);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UMengUtlis.reportError(context, e);
                }
            }
            // Closed inside the null check once all rows are read; the per-row catch keeps row
            // errors from skipping this call.
            cursor.close();
        }
        // Empty when the cursor was null or had no rows.
        return dataArray;
    }

}
