package com.solnedex.workbench.ui.xxbd.show.base;

/**
 * String checks: blank means null, empty or only whitespace.
 */
public class StringUtil {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
