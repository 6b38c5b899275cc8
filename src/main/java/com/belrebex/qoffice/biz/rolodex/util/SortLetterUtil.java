package com.belrebex.qoffice.biz.rolodex.util;

import android.text.TextUtils;

import java.util.Locale;

/** The letter a name is listed under: the first letter of its pinyin, or "#". */
public class SortLetterUtil {

    public static String getSortLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        String pinyin = CharacterParser.getInstance().getSelling(name.substring(0, 1));
        String letter = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
