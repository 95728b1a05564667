package com.zennelor.utils;

/**
 * String checks.
 */
public class StringUtil {

    /**
     * True when str holds some text: not null and not blank.
     */
    public static boolean stringNotNull(String str) {
        return str != null && str.trim().length() > 0;
    }
}
