package com.minovex.almig;

import android.text.TextUtils;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * Display text for the "rTW" language: the server speaks Simplified Chinese, the reader sees
 * Traditional.
 */
public class AppUtils {
    /** Simplified to Traditional. */
    public static String encryptString(String text) {
        return TextUtils.isEmpty(text) ? text : ZhConverterUtil.toTraditional(text);
    }

    /** Traditional to Simplified. */
    public static String decryptString(String text) {
        return TextUtils.isEmpty(text) ? text : ZhConverterUtil.toSimple(text);
    }
}
