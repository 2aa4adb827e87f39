/*
 * Maps reading-page theme numbers 0 to 5 to a background colour, a text colour and a background
 * drawable. It also builds the list of selectable themes. Every method is static and looks
 * resources up on each call, so nothing is cached. A theme value outside 0 to 5 is handled
 * differently per method: a default colour, a default text resource, or no change.
 */
package com.minovex.almig.mgr;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.minovex.almig.data.bksp.ReadBKThe;
import com.minovex.almig.utils.AppContext;
import com.minovex.almig.wedgit.read.ReadPageView;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeMgr {
    public ThemeMgr() {
    }

    // 阅读页面主题
    public static final int BK_NORMAL = 0;
    public static final int BK_YELLOW = 1;
    public static final int BK_BLUE = 2;
    public static final int BK_GRAY = 3;
    public static final int BK_GREEN = 4;
    public static final int BK_NIGHT = 5;

    // 0：纯白 1：米黄 2：淡蓝 3：质感灰
    // 4：护眼绿 5：夜间哑黑
    public static int getBKThemeColor(int theme) {
        // Any value outside 0 to 5, such as -1 or 7, reaches default and gets the same colour as
        // BK_NORMAL.
        switch (theme) {
            case BK_YELLOW:
                return ContextCompat.getColor(AppContext.getAppContext(),
                        R.color.read_theme_color2);
            case BK_BLUE:
                return ContextCompat.getColor(AppContext.getAppContext(),
                        R.color.read_theme_color3);
            case BK_GRAY:
                return ContextCompat.getColor(AppContext.getAppContext(),
                        R.color.read_theme_color4);
            case BK_GREEN:
                return ContextCompat.getColor(AppContext.getAppContext(),
                        R.color.read_theme_color5);
            // Night uses color_131526 rather than one of the numbered read_theme_color resources.
            case BK_NIGHT:
                return ContextCompat.getColor(AppContext.getAppContext(),
                        R.color.color_131526);
            case BK_NORMAL:
                return ContextCompat.getColor(AppContext.getAppContext(),
                        R.color.read_theme_color1);
            default:
                return ContextCompat.getColor(AppContext.getAppContext(),
                        R.color.read_theme_color1);
        }
    }

    public static List<ReadBKThe> getBKReadThemeData() {
        int[] theme = {
                ThemeMgr.BK_NORMAL,
                ThemeMgr.BK_YELLOW,
                ThemeMgr.BK_BLUE,
                ThemeMgr.BK_GRAY,
                ThemeMgr.BK_GREEN,
                ThemeMgr.BK_NIGHT
        };
        List<ReadBKThe> data = new ArrayList<>();
        // The array lists the constants in value order, so list index i holds theme i. For
        // example, index 2 is BK_BLUE.
        for (int i = 0; i < theme.length; i++) {
            // A new ReadBKThe is made for each entry, so callers can change one item without
            // affecting the others.
            ReadBKThe th = new ReadBKThe();
            th.theme = theme[i];
            data.add(th);
        }
        return data;
    }

    // 设置阅读页面书籍字体颜色
    public static void setBKReadTextColor(int theme, ReadPageView readPageView, boolean atNight, Context context) {
        // This starting value is kept only when theme falls outside 0 to 5, because every listed
        // case overwrites it.
        int res = R.color.chapter_title_day;
        // Worked case: theme BK_BLUE by day resolves res to read_theme_text_color3, and both
        // colours passed to setTextColor are that colour. With atNight true, both become
        // chapter_content_night whatever the theme.
        switch (theme) {
            case ThemeMgr.BK_NORMAL:
                res = R.color.read_theme_text_color1;
                break;
            case ThemeMgr.BK_YELLOW:
                res = R.color.read_theme_text_color2;
                break;
            case ThemeMgr.BK_BLUE:
                res = R.color.read_theme_text_color3;
                break;
            case ThemeMgr.BK_GRAY:
                res = R.color.read_theme_text_color4;
                break;
            case ThemeMgr.BK_GREEN:
                res = R.color.read_theme_text_color5;
                break;
            case ThemeMgr.BK_NIGHT:
                res = R.color.chapter_content_night;
                break;
            default:
                break;
        }
        // 夜间模式两种颜色都使用 chapter_content_night
        readPageView.setTextColor(
                ContextCompat.getColor(
                        context,
                        atNight ? R.color.chapter_content_night : res
                ),
                ContextCompat.getColor(
                        context,
                        !atNight ? res : R.color.chapter_content_night
                )
        );
    }

    public static void setBKReadTheme(int theme, View bkView) {
        // Unlike the colour lookups, an unknown theme leaves the view's current background
        // untouched.
        switch (theme) {
            case ThemeMgr.BK_NORMAL:
                bkView.setBackgroundResource(R.drawable.theme_white_bg);
                break;
            case ThemeMgr.BK_YELLOW:
                bkView.setBackgroundResource(R.drawable.theme_yellow_bg);
                break;
            case ThemeMgr.BK_BLUE:
                bkView.setBackgroundResource(R.drawable.theme_blue_bg);
                break;
            case ThemeMgr.BK_GRAY:
                bkView.setBackgroundResource(R.drawable.theme_gray_bg);
                break;
            case ThemeMgr.BK_GREEN:
                bkView.setBackgroundResource(R.drawable.theme_green_bg);
                break;
            case ThemeMgr.BK_NIGHT:
                // BK_NIGHT gets its own drawable here, while the text colour for night still
                // depends on the separate atNight flag.
                bkView.setBackgroundResource(R.drawable.theme_night_bg);
                break;
            default:
                break;
        }

    }

}
