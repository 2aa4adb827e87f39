/*
 * A null-safe blank test: null, empty, or only characters removed by String.trim count as blank.
 */
package com.minovex.almig.notes.toast;

public class StringUtils {

    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() == 0);
    }
}
