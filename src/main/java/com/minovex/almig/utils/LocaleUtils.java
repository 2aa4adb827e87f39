/*
 * Maps stored language codes to Java Locales and applies them. The code saved under the "Lan"
 * preference by setLanguage is written into the application resources right away, and wrapContext
 * reads it again to build localized contexts. normalizeLocaleCode folds code variants into one
 * canonical code per language, and restartApp relaunches the launch activity.
 */
package com.minovex.almig.utils;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils {
    // the saved language is only applied to the context on Android 7 and up
    public static Context wrapContext(Context context) {
        // Reads the same "Lan" key that setLanguage writes.
        String curLanCode = SharedPrefUtils.getString(context, "Lan");

        // Before Android 7 the context is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocalizedContext(context, curLanCode);
        } else {
            return context;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocalizedContext(Context context, String localeCode) { // Android 7
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale = toLocale(localeCode);
        if (null == sysLocale) {
            return context;
        }

        config.setLocale(sysLocale);

        return context.createConfigurationContext(config);
    }

    public static Locale toLocale(String localeCode) {
        // A null or empty code means no saved choice, so the device's preferred locale is used.
        if (TextUtils.isEmpty(localeCode)) {
            return getDefaultLocale();
        }

        Locale locale;
        // Matching is exact and case-sensitive. For example, "zh_hk" gives TRADITIONAL_CHINESE,
        // while "en_US", "ja" or "fr_fr" all fall to the default branch and give CHINESE.
        // Indonesian uses the legacy "in" language code.
        switch (localeCode) {
            case "en":
            case "en_gb":
            case "en_sg":
            case "en_ca":
            case "en_us": locale = Locale.ENGLISH; break;
            case "zh": 
            case "zh_cn": locale = Locale.CHINESE; break;
            case "in":
            case "in_id":
            case "id_id": locale = new Locale("in","id"); break;
            case "th":
            case "th_th": locale = new Locale("th","th"); break;
            case "vi":
            case "vi_vn": locale = new Locale("vi","vn"); break;
            case "ja_jp": locale = Locale.JAPANESE; break;
            case "ko_kr": locale = Locale.KOREAN; break;
            case "zh_tw":
            case "zh_hk":
            case "rTW":
            case "zh_mo": locale = Locale.TRADITIONAL_CHINESE; break;
            case "ms":
            case "ms_my": locale = new Locale("ms","my"); break;
            default:
                locale = Locale.CHINESE;
                break;
        }

        return locale;
    }

    /**
     * Every variant maps to one canonical code. For example, "en_gb" gives "en_us" and "in_ID"
     * gives "id_id", and any unlisted code, such as "fr_fr", gives "zh_cn". A null argument throws
     * NullPointerException, because Java's String switch calls hashCode.
     */
    public static String normalizeLocaleCode(String localeCode) {
        String language;
        switch (localeCode) {
            case "en_gb":
            case "en_sg":
            case "en_ca":
            case "en_us":
                language = "en_us";
                break;
            case "zh":
            case "zh_cn":
                language = "zh_cn";
                break;
            case "in":
            case "in_id":
            case "id":
            case "id_id":
            case "in_ID":
            case "hi_in":
                language = "id_id";
                break;
            case "th":
            case "th_th":
                language = "th_th";
                break;
            case "vi":
            case "vi_vn":
                language = "vi_vn";
                break;
            case "ja_jp":
                language = "ja_jp";
                break;
            case "ko_kr":
                language = "ko_kr";
                break;
            case "zh_tw":
            case "zh_hk":
            case "zh_mo":
                language = "zh_tw";
                break;
            case "ms":
            case "ms_my":
                language = "ms_my";
                break;
            default:
                language = "zh_cn";
                break;
        }

        return language;
    }

    public static String currentLocaleCode() {
        // Builds the code from the default locale, so language "en" with country "US" gives
        // "en_us". An empty country leaves a trailing underscore, as in "en_".
        return (Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry()).toLowerCase();
    }

    /**
     * @return Get Default Language
     */
    public static Locale getDefaultLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7
            LocaleList defaultList = LocaleList.getDefault();
            // Takes the first, most preferred entry of the user's locale list.
            locale = defaultList.get(0);
        } else {
            locale = Locale.getDefault();
        }

        return locale;
    }

    // relaunches the app's launch activity
    public static void restartApp(Application application) {
        Intent intent  = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // CLEAR_TOP finishes activities above an existing launch activity instead of stacking
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The launched activity receives a "REBOOT" extra with the value "reboot".
        intent.putExtra("REBOOT", "reboot");
        application.startActivity(intent);
    }

    // Language
    private static void applyLocale(Context context, String localeCode) {
        // app level
        Locale locale = toLocale(localeCode);
        Configuration config = context.getApplicationContext().getResources().getConfiguration();
        // Before Android 4.2 the public locale field is set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // Android 4.2
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        Resources resources = context.getApplicationContext().getResources();
        // Pushes the changed configuration into the application-wide resources, keeping the
        // current display metrics.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void setLanguage(Context context, String language) {
        // The code is saved before it is applied, so wrapContext later reads the same value.
        SharedPrefUtils.putString(context, "Lan", language);
        applyLocale(context, language);
    }
}
