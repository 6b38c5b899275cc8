package com.solnedex.workbench.ui.littlec;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Sort keys of names: the first letter of each character's pinyin.
 */
public class NickNameSort {

    /** "张三" gives "zs"; characters without pinyin stay as they are. */
    public static String getPinYinHeadChar(String str) {
        StringBuilder convert = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char word = str.charAt(i);
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyin != null && pinyin.length > 0) {
                convert.append(pinyin[0].charAt(0));
            } else {
                convert.append(word);
            }
        }
        return convert.toString();
    }
}
