package com.minovex.almig.notes.toast;

import com.minovex.almig.notes.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(Date date) {
        return new SimpleDateFormat(AppConstants.DATE_PATTERN, Locale.getDefault()).format(date);
    }
}
