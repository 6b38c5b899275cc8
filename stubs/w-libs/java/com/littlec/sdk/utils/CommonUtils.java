// Replacement of the IM SDK's small helpers (com.littlec.sdk, not served).
package com.littlec.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

public class CommonUtils {

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
