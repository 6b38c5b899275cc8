package com.belrebex.qoffice.biz.rolodex.util;

import com.belrebex.component.utils.text.PinyinMatcher;

/** Turns Chinese text into its pinyin, for sorting by letter. */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** The full pinyin of the text, lower case ("张伟" gives "zhangwei"). */
    public String getSelling(String text) {
        return PinyinMatcher.toPinyin(text);
    }
}
