package com.belrebex.component.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.belrebex.component.AppContextHolder;

/**
 * Copying text, and phone numbers shown with their middle digits hidden.
 */
public class ClipboardUtils {

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copy(String text) {
        copyText(text);
    }

    /** "13812345678" gives "138****5678"; numbers shorter than 7 digits are shown as they are. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        int start = (phone.length() - 4) / 2;
        StringBuilder masked = new StringBuilder(phone.substring(0, start));
        for (int i = 0; i < 4; i++) {
            masked.append('*');
        }
        return masked.append(phone.substring(start + 4)).toString();
    }

    public static String getDisplayPhone(String phone) {
        return maskPhone(phone);
    }
}
