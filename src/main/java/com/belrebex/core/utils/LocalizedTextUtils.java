package com.belrebex.core.utils;

import android.content.Context;
import android.text.SpannableString;

/**
 * Text with smiley codes ("[name]") for display. This build has no smiley images, so the codes
 * stay as they are written.
 */
public class LocalizedTextUtils {

    public static CharSequence parseSmileText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
