package com.solnedex.workbench.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.List;

/**
 * Dials a number on the chosen SIM card of a dual-SIM phone: slot 0 is card 1, slot 1 card 2.
 */
public class SimUtil {

    private static final String[] SLOT_EXTRAS = {"com.android.phone.extra.slot", "slot", "simSlot",
            "phone", "com.android.phone.DialingMode"};

    /** Dials the short number (DHM) within the caller's own firm, as PhoneUtil.callPhone does. */
    public static void call(Context context, Contact contact, int slot) {
        boolean shortNumber = contact.DHM != null && !"".equals(contact.DHM.trim()) && CacheData.user != null
                && !TextUtils.isEmpty(CacheData.user.DHM) && contact.JTID == CacheData.user.JTID;
        call(context, shortNumber ? contact.DHM : contact.CHM, slot);
    }

    public static void call(Context context, String number, int slot) {
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(context, "号码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String extra : SLOT_EXTRAS) {
            intent.putExtra(extra, slot);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                List<PhoneAccountHandle> accounts = telecomManager.getCallCapablePhoneAccounts();
                if (accounts != null && accounts.size() > slot) {
                    intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(slot));
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        context.startActivity(intent);
    }
}
