package com.garlarel.common.util;

public class StringUtil {

    /**
     * True when any of the strings is null or empty.
     */
    public static boolean isEmpty(String... strs) {
        // With no arguments this returns false. A string of spaces does not count as empty.
        for (String s : strs) {
            if (s == null || s.length() == 0) return true;
        }
        return false;
    }
}
