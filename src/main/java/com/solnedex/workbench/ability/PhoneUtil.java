/*
 * Places phone calls for a Contact or a raw number by building tel: intents, and wraps telephony
 * lookups: the line-1 number, IMSI, IMEI, a persisted random UUID, and hidden ITelephony calls
 * reached by reflection to end a call or test idleness. Three callPhone overloads prefer the
 * contact's DHM over CHM, but only when the cached user also has a DHM and shares the contact's
 * JTID. Several call paths store the dialed contact in the static contact field so other code can
 * read it later. The overloads taking isShowFloat store it only when that flag is true. When
 * DeviceUtils.isCMDC() is true, several paths open the dialer instead of calling directly.
 */
package com.solnedex.workbench.ability;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 手机版本电话操作工具类
 */
public class PhoneUtil {
    /**
     * Last contact handed to a call path. It is overwritten on each call that stores it, and
     * callPhone(Context, String) replaces it with the lookup result.
     */
    public static Contact contact;
    public static boolean isShowLayer = false;

    /**
     * Returns the device's line-1 number, or "" when TelephonyManager reports none, so callers get
     * an empty string rather than null.
     */
    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        String tel = tm.getLine1Number();
        if (tel == null) {
            tel = "";
        }
        return tel;
    }

    /**
     * 用户拨打号码
     *
     * @param context
     * @param contact
     * @param isShowFloat 是否显示电话状态浮层
     * @throws Exception
     */
    public static void callPhone(Context context, Contact contact, boolean isShowFloat)
            throws Exception {
        String phoneNumber;
        if (contact == null) {
            throw new Exception("contact is null Exception!");
        } else if (contact.DHM != null && !"".equals(contact.DHM.trim()) && CacheData.user.DHM != null && !CacheData.user.DHM.equals("") && contact.JTID == CacheData.user.JTID) {
            phoneNumber = contact.DHM;
            // Each branch tags which number was chosen via PicHeadUtil, using a distinct event
            // key.
            PicHeadUtil.setUmengClick(context, "firm_personalInformation_shortNum");
        } else if (contact.CHM != null && !"".equals(contact.CHM.trim())) {
            phoneNumber = contact.CHM;
            PicHeadUtil.setUmengClick(context, "firm_personalInformation_longNum");
        } else {
            throw new Exception("PhoneNumber is null Exception!");
        }

        // The contact is remembered only when the caller wants the call-state layer.
        if (isShowFloat == true) {
            PhoneUtil.contact = contact;
        }

        TelephonyManager mTelephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = mTelephonyManager.getSimState();
        String hintMessage = "";
        // Maps the SIM state to a hint string; states not listed keep the empty hint.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                hintMessage = "没有sim卡，无法拨打电话";
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                hintMessage = "Locked: requries a network PIN to unlock";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                hintMessage = "Locked: requires the user's SIM PIN to unlock";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                hintMessage = "Locked: requires the user's SIM PUK to unlock ";
                break;
            case TelephonyManager.SIM_STATE_READY:
                hintMessage = "Ready";
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                hintMessage = "Unknown";
                break;
        }
        // Only SIM_STATE_ABSENT stops the call and shows the hint. Every other state, including
        // the locked ones, goes on to start the intent.
        if (simState == TelephonyManager.SIM_STATE_ABSENT) {
            FToastUtils.showMsg(hintMessage);
        } else {
            if (DeviceUtils.isCMDC()) {
                // ACTION_DIAL only opens the dialer with the number filled in, so the user must
                // press call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                context.startActivity(callIntent);
            } else {
                // ACTION_CALL places the call at once and needs the CALL_PHONE permission.
                // FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + phoneNumber));
                callIntent.putExtra("sb", "sb");
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(callIntent);
            }
        }
    }

    /**
     * 拨打电话，终端方式
     */
    public static void callPhone(Context context, Contact contact, boolean isShowFloat, String IpCode)
            throws Exception {
        // Unlike the three-argument overload, CHM must be non-empty even when DHM would be dialed,
        // and it is checked without trim. This variant also skips the SIM check and the click
        // tagging.
        if (contact == null) {
            throw new Exception("contact is null Exception!");
        } else if (contact.CHM == null || "".equals(contact.CHM)) {
            throw new Exception("PhoneNumber is null Exception!");
        }
        String phoneNumber = contact.CHM;
        // Starts from CHM and switches to DHM under the same JTID rule as the overload above.
        if (CacheData.user.DHM != null && !"".equals(CacheData.user.DHM) && contact.DHM != null
                && !"".equals(contact.DHM.trim()) && contact.JTID == CacheData.user.JTID) {
            phoneNumber = contact.DHM;
        }
        if (isShowFloat == true) {
            PhoneUtil.contact = contact;
        }

        if (DeviceUtils.isCMDC()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            context.startActivity(callIntent);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:" + phoneNumber));
            callIntent.putExtra("sb", "sb");
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
        }
    }

    // 验证手机号
    public static boolean validateLoginMobileNo(Context context, String mobileNo) {
        // Accepts only an exactly 11-character string of ASCII digits. For example, "1380000000"
        // (10 digits) or "" returns false, and mobileNo must not be null.
        boolean res = mobileNo.length() == 11;
        char[] chars = mobileNo.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (('0' != chars[i]) && ('1' != chars[i]) && ('2' != chars[i])
                    && ('3' != chars[i]) && ('4' != chars[i]) && ('5' != chars[i])
                    && ('6' != chars[i]) && ('7' != chars[i]) && ('8' != chars[i])
                    && ('9' != chars[i]) || mobileNo.length() != 11) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Picks DHM when b is true, otherwise CHM, with no empty check. It always uses ACTION_CALL
     * whatever isCMDC reports, and it always stores the contact. A null b fails when unboxed.
     */
    public static void callPhone(Context context, Contact contact, Boolean b) throws Exception {
        String phoneNumber = null;
        if (b) {
            phoneNumber = contact.DHM;
        } else {
            phoneNumber = contact.CHM;
        }
        PhoneUtil.contact = contact;
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:" + phoneNumber));
        callIntent.putExtra("sb", "sb");
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param contact
     * @throws Exception
     */
    public static void callPhone(Context context, Contact contact) throws Exception {
        // Dials CHM only, with no DHM preference. The empty check does not trim.
        if (contact.CHM == null || "".equals(contact.CHM)) {
            throw new Exception("PhoneNumber is null Exception!");
        }
        String phoneNumber = contact.CHM;
        PhoneUtil.contact = contact;
        if (DeviceUtils.isCMDC()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            context.startActivity(callIntent);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:" + phoneNumber));
            callIntent.putExtra("sb", "sb");
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
        }
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param num
     * @throws Exception
     */
    public static void callPhone(Context context, String num) throws Exception {
        // Replaces the shared contact with the one found for num before the DHM test reads it.
        contact = BusinessManager.getFirmContactByTel(num);
        if (CacheData.user.DHM != null && !"".equals(CacheData.user.DHM) && contact.DHM != null
                && !"".equals(contact.DHM.trim()) && contact.JTID == CacheData.user.JTID) {
            // When the JTID rule holds, the DHM looked up for num replaces num, but only if that
            // lookup returns a non-empty value.
            String str = BusinessManager.getFirmContactDHMByTel(num);
            if (str != null && !"".equals(str)) {
                num = str;
            }
        }
        // Checked after the lookup, so an empty num throws here rather than being dialed. This
        // path always uses ACTION_CALL.
        if (num == null || "".equals(num)) {
            throw new Exception("PhoneNumber is null Exception!");
        }
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
        callIntent.putExtra("sb", "sb");
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }

    /**
     * 拨打指定号码
     *
     * @param context
     * @param num
     * @throws Exception
     */
    public static void callmanager(final Context context, final String num) throws Exception {
        // Dials num as given, with no validation and no change to the stored contact.
        if (DeviceUtils.isCMDC()) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
            context.startActivity(callIntent);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:" + num));
            callIntent.putExtra("sb", "sb");
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
        }
    }

    /**
     * 获取SIM IMSI
     *
     * @return
     */
    public static String getImsi() {
        // Reads the subscriber ID through the application's shared TelephonyManager.
        return TApplication.getTelephonyManager().getSubscriberId();
    }

    /**
     * 获取设备 IMEI
     *
     * @return
     */
    public static String getImei() {
        // Reads the device ID through the same TelephonyManager.
        return TApplication.getTelephonyManager().getDeviceId();
    }

    public static CharSequence getDefaultPhoneInfo() {
        StringBuilder sb = new StringBuilder();
        // The result holds a single newline-prefixed build fingerprint line, returned as the
        // StringBuilder itself.
        sb.append("\n FINGERPRINT: " + Build.FINGERPRINT);

        return sb;
    }

    /**
     * 获取唯一的编码
     */
    public static String getImsiCode(Context context) {
        // Returns the app-generated UUID from getUUID, not a value read from the SIM.
        return getUUID(context);
    }

    // 获取本地保存的随机UUID，不存在时生成并保存
    private static String getUUID(Context context) {
        SharedPreferences setting = context.getSharedPreferences("myrandomUUID", Context.MODE_PRIVATE);
        // "-1" marks that no UUID has been stored yet.
        String myrandomUUID = setting.getString("myrandomUUID", "-1");
        if ("-1".equals(myrandomUUID)) {
            myrandomUUID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = setting.edit();
            editor.putString("myrandomUUID", myrandomUUID);
            // commit writes synchronously, so the UUID is saved before it is returned. Later calls
            // get the same value until the app's preferences are cleared.
            editor.commit();
        }
        return myrandomUUID;
    }

    public static void endCall() {
        try {
            // android.os.ServiceManager is not public API, so getService is reached by reflection.
            Method method = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
            // 获取远程TELEPHONY_SERVICE的IBinder对象的代理
            IBinder binder = (IBinder) method.invoke(null, new Object[]{Context.TELEPHONY_SERVICE});
            // 将IBinder对象的代理转换为ITelephony对象
            ITelephony iTelephony = ITelephony.Stub.asInterface(binder);
            // endCall is invoked reflectively on the ITelephony proxy. Any failure is printed and
            // swallowed, so callers get no sign that the call was not ended.
            ITelephony.class.getMethod("endCall").invoke(iTelephony);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    public static boolean phoneIsInUse() {
        boolean phoneInUse = false;
        try {
            Method method = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
            // Fetches the telephony binder the same way as endCall.
            IBinder binder = (IBinder) method.invoke(null, new Object[]{Context.TELEPHONY_SERVICE});

            ITelephony.Stub.asInterface(binder);
        } catch (Exception e) {
            // Failures are logged under tag "zx" and not rethrown.
            Log.i("zx", "phone.isIdle() failed", e);
        }
        return phoneInUse;
    }

    // 判断是否有电话在进行
    public static boolean isIdle() {
        // Defaults to true, so any failure below reports the phone as idle.
        boolean isIdle = true;
        try {
            Method method = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
            // 获取远程TELEPHONY_SERVICE的IBinder对象的代理
            IBinder binder = (IBinder) method.invoke(null, new Object[]{Context.TELEPHONY_SERVICE});
            // 将IBinder对象的代理转换为ITelephony对象
            ITelephony iTelephony = ITelephony.Stub.asInterface(binder);
            // The reflective result is cast and unboxed. A null return throws inside the try, and
            // the default true is kept.
            isIdle = (Boolean) ITelephony.class.getMethod("isIdle").invoke(iTelephony);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isIdle;
    }
}
