package com.belrebex.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Small dialogs and hand-offs of the screens.
 */
public class DialogUtils {

    /** Hands the number to the phone's dialer; the call itself stays the user's choice there. */
    public static void callPhone(Activity activity, String phone, boolean flag1, boolean flag2) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
