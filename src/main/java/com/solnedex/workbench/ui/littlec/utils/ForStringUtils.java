package com.solnedex.workbench.ui.littlec.utils;

/**
 * String helpers for shortening names.
 */
public class ForStringUtils {

    /** The number of characters in s that are not ASCII (Chinese characters and the like). */
    public static int getLength(String s) {
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 127) {
                count++;
            }
        }
        return count;
    }
}
