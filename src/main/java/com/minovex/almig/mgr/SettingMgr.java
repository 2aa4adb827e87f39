/*
 * Keeps the reader's settings and per-book state in one private SharedPreferences file,
 * "reader_settings", behind a lazily created singleton. Each getter reads a key with a fixed
 * default, and each setter writes it with apply, which saves to disk asynchronously. Per-book
 * entries use keys built from the book id plus a suffix: id-chapter, id-startPos, id-endPos and
 * id-marks. Bookmarks are stored as one JSON list that Gson reads and rewrites whole.
 */
package com.minovex.almig.mgr;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minovex.almig.data.bksp.BkMark;
import com.minovex.almig.utils.AppContext2;
import com.minovex.almig.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's settings and the per-book state: gender, reading progress, bookmarks, font size,
 * theme, brightness, volume-key paging, covers and the total reading time.
 */
public class SettingMgr {
    private static volatile SettingMgr instance;

    private SettingMgr() {
    }

    public static SettingMgr getInstance() {
        // Double-checked locking. The volatile field lets a thread see a fully built instance
        // without taking the lock, and the lock ensures only one thread creates it.
        if (instance == null) {
            synchronized (SettingMgr.class) {
                if (instance == null) {
                    instance = new SettingMgr();
                }
            }
        }
        return instance;
    }

    /** The settings file of the running application. */
    private SharedPreferences prefs() {
        // The preferences are fetched from the application context on every call, so the manager
        // holds no Context of its own.
        return AppContext2.getContext().getSharedPreferences("reader_settings", Context.MODE_PRIVATE);
    }

    public String getBKUserSex() {
        return prefs().getString("userSex", "male");
    }

    public void saveBKUserSex(String sex) {
        prefs().edit().putString("userSex", sex).apply();
    }

    /** [chapter, start, end] of the last page read; chapter 1 at the start for a new book. */
    public int[] getBKReadProgress(String bookId) {
        // A book with no saved progress gives [1, 0, 0], that is chapter 1 from offset 0.
        return new int[]{prefs().getInt(bookId + "-chapter", 1),
                prefs().getInt(bookId + "-startPos", 0), prefs().getInt(bookId + "-endPos", 0)};
    }

    public void saveBKReadProgress(String bookId, int chapter, int startPos, int endPos) {
        // The three values go into one edit, so they are applied together rather than one at a
        // time.
        prefs().edit().putInt(bookId + "-chapter", chapter).putInt(bookId + "-startPos", startPos)
                .putInt(bookId + "-endPos", endPos).apply();
    }

    public int getBKLastCha(String bookId) {
        return getBKReadProgress(bookId)[0];
    }

    public void removeBKReadProgress(String bookId) {
        prefs().edit().remove(bookId + "-chapter").remove(bookId + "-startPos")
                .remove(bookId + "-endPos").apply();
    }

    public List<BkMark> getBkMarks(String bookId) {
        // With no stored list, getString gives null and Gson returns null for it, so the caller
        // receives a new, modifiable empty list instead.
        List<BkMark> marks = new Gson().fromJson(prefs().getString(bookId + "-marks", null),
                new TypeToken<List<BkMark>>() {}.getType());
        return marks == null ? new ArrayList<>() : marks;
    }

    /** false when a mark of the same chapter and start already exists. */
    public boolean addBkMark(String bookId, BkMark mark) {
        List<BkMark> marks = getBkMarks(bookId);
        for (BkMark m : marks) {
            // Marks match on chapter and start offset only, so a mark with the same pair but a
            // different end or title counts as a duplicate and is not saved.
            if (m.chapter == mark.chapter && m.startPos == mark.startPos) {
                return false;
            }
        }
        marks.add(mark);
        // The whole list, with the new mark at its end, is serialized again and replaces the
        // stored JSON.
        prefs().edit().putString(bookId + "-marks", new Gson().toJson(marks)).apply();
        return true;
    }

    public void clearBkMarks(String bookId) {
        prefs().edit().remove(bookId + "-marks").apply();
    }

    /** The font size in px. */
    public int getBKReadFontSize() {
        // With no saved size, the default is 16dp converted to px for the current screen, so the
        // number differs between devices.
        return prefs().getInt("readFontSize", ScreenUtils.dpToPxInt(16));
    }

    public void saveBKReadFontSize(int px) {
        prefs().edit().putInt("readFontSize", px).apply();
    }

    public int getBKReadTheme() {
        return prefs().getInt("readTheme", 0);
    }

    public void saveBKReadTheme(int theme) {
        prefs().edit().putInt("readTheme", theme).apply();
    }

    public int getBKReadBrightness() {
        // Brightness defaults to 50 when never saved; auto brightness and volume-key paging
        // default to on.
        return prefs().getInt("readBrightness", 50);
    }

    public void saveBKReadBrightness(int brightness) {
        prefs().edit().putInt("readBrightness", brightness).apply();
    }

    public boolean isBKAutoBrightness() {
        return prefs().getBoolean("autoBrightness", true);
    }

    public void saveBKAutoBrightness(boolean enable) {
        prefs().edit().putBoolean("autoBrightness", enable).apply();
    }

    public boolean isBKVolumeFlipEnable() {
        return prefs().getBoolean("volumeFlip", true);
    }

    public void saveBKVolumeFlipEnable(boolean enable) {
        prefs().edit().putBoolean("volumeFlip", enable).apply();
    }

    public boolean isBKNoCover() {
        return prefs().getBoolean("noCover", false);
    }

    public void setBKNoCover(boolean noCover) {
        prefs().edit().putBoolean("noCover", noCover).apply();
    }

    /** Milliseconds spent reading, over all books. */
    public long getTotalReadTime() {
        // Kept as a long because an int of milliseconds would overflow after about 24.8 days of
        // reading.
        return prefs().getLong("totalReadTime", 0);
    }

    public void setTotalReadTime(long ms) {
        // Replaces the stored total instead of adding to it.
        prefs().edit().putLong("totalReadTime", ms).apply();
    }
}
