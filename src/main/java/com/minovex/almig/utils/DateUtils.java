package com.minovex.almig.utils;

import com.runnovel.reader.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the app keeps them ("yyyy-MM-dd HH:mm:ss" strings, the server's form of a book's
 * update time) and the short texts the screens show for them.
 */
public class DateUtils {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** A note's time, in the notes' pattern. */
    public static String format(Date date) {
        return new SimpleDateFormat(com.minovex.almig.notes.AppConstants.DATE_PATTERN, Locale.getDefault()).format(date);
    }

    public static String formatNow(String pattern) {
        return format(pattern);
    }

    public static String getCurrentTimeString(String pattern) {
        return format(pattern);
    }

    /** The update time in the app's form, "" when it cannot be read, so it sorts before any time. */
    public static String parseDate(String updated) {
        Date date = toDate(updated);
        return date == null ? "" : new SimpleDateFormat(PATTERN, Locale.getDefault()).format(date);
    }

    public static String formatDate(String updated) {
        return formatUpdateTime(updated);
    }

    /** How long ago: "刚刚", "5分钟前", "3小时前", "2天前", after 30 days the date; "" when unreadable. */
    public static String formatUpdateTime(String updated) {
        Date date = toDate(updated);
        if (date == null) {
            return "";
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return AppContext.getResources().getString(R.string.time_just_now);
        } else if (minutes < 60) {
            return AppContext.getResources().getString(R.string.time_minutes_ago, minutes);
        } else if (minutes < 24 * 60) {
            return AppContext.getResources().getString(R.string.time_hours_ago, minutes / 60);
        } else if (minutes < 30 * 24 * 60) {
            return AppContext.getResources().getString(R.string.time_days_ago, minutes / (24 * 60));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** 9800 words show as "9800字", 123456 as "12.3万字". */
    public static String formatWordCount(int wordCount) {
        if (wordCount < 10000) {
            return AppContext.getResources().getString(R.string.word_count, String.valueOf(wordCount));
        }
        return AppContext.getResources().getString(R.string.word_count_wan, wordCount / 10000f);
    }

    private static Date toDate(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
