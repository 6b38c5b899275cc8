package com.belrebex.component.utils.text;

import com.belrebex.component.utils.pinyin.PinyinUnit;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Pinyin of Chinese names (on pinyin4j), and matching a search key against a name by characters, full pinyin or initials. */
public class PinyinMatcher {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static List<PinyinUnit> toUnits(String text) {
        List<PinyinUnit> units = new ArrayList<>();
        if (text == null) {
            return units;
        }
        for (char c : text.toCharArray()) {
            String pinyin = null;
            try {
                String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                if (all != null && all.length > 0) {
                    pinyin = all[0];
                }
            } catch (Exception ignored) {
            }
            units.add(new PinyinUnit(c, pinyin == null ? String.valueOf(c).toLowerCase(Locale.ROOT) : pinyin));
        }
        return units;
    }

    /** The full pinyin of a text, lower case, without tones or spaces ("张伟" gives "zhangwei"). */
    public static String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (PinyinUnit unit : toUnits(text)) {
            sb.append(unit.pinyin);
        }
        return sb.toString();
    }

    /**
     * Whether the key matches the name: as a part of the name, of its full pinyin, or of its
     * initials. The matched characters of the name are appended to matched.
     */
    public static boolean match(List<PinyinUnit> units, String name, String key, StringBuffer matched) {
        if (name == null || key == null || key.isEmpty()) {
            return false;
        }
        String k = key.toLowerCase(Locale.ROOT);
        int at = name.toLowerCase(Locale.ROOT).indexOf(k);
        if (at >= 0) {
            matched.append(name, at, at + key.length());
            return true;
        }
        if (units == null) {
            units = toUnits(name);
        }
        StringBuilder initials = new StringBuilder();
        for (PinyinUnit unit : units) {
            initials.append(unit.pinyin.charAt(0));
        }
        at = initials.indexOf(k);
        if (at >= 0) {
            matched.append(name, at, Math.min(name.length(), at + k.length()));
            return true;
        }
        // full pinyin from the start of one character, possibly ending inside a later one
        for (int i = 0; i < units.size(); i++) {
            StringBuilder full = new StringBuilder();
            for (int j = i; j < units.size(); j++) {
                full.append(units.get(j).pinyin);
                if (full.length() >= k.length()) {
                    if (full.toString().startsWith(k)) {
                        matched.append(name, i, Math.min(name.length(), j + 1));
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }
}
