/*
 * Holds app-wide constant strings, such as ad ids, log tags, language codes and preference key
 * names, plus a few mutable global flags. getCommonParams builds a fresh parameter map from the
 * user's gender setting, the stored language, device status and OS version. getKeys returns the
 * SIGN_KEYS pair.
 */
package com.minovex.almig

import android.content.Context
import android.os.Build
import com.minovex.almig.mgr.SettingMgr
import com.minovex.almig.utils.SharedPrefUtils
import com.minovex.almig.utils.DeviceInfoUtils

object AppConstants {
    const val AppID = "YOUR_APP_ID"
    const val AD_APP_ID_BANNER = "YOUR_BANNER_AD_ID"
    const val INTER_ID = "YOUR_INTERSTITIAL_AD_ID"
    const val NATIVE_ID = "YOUR_NATIVE_AD_ID"
    const val VIDEO_ID = "YOUR_VIDEO_AD_ID"
    const val EXTRA_SHOW_AD = "EXTRA_SHOW_AD"

    @JvmField
    val isDebug = false

    const val TAG_DEFAULT = "TAG_DEFAULT"
    const val TAG_HTTP = "TAG_HTTP"
    const val TAG_CACHE = "TAG_CACHE"
    const val CACHE_RECOMMEND = "CACHE_RECOMMEND"

    const val LANGUAGE_FLAG: String = "language"
    const val LANGUAGE_ZH: String = "zh"
    const val LANGUAGE_TW: String = "rTW"

    const val PRE_VC = "pre_vc"
    const val PRE_VN = "pre_vn"
    const val PRE_INFO = "pre_info"
    const val PRE_URL = "pre_url"
    const val PRE_FORCE = "pre_force"
    const val PRE_PACEAGE_NAME = "pre_package_name"
    const val PRE_PAGE_COUNT = "pre_page_count"
    const val PRE_CHAPTER_COUNT = "pre_chapter_count"
    const val PRE_SHOW_AD = "pre_show_ad"

    @JvmField
    var share: String? = null

    /**
     * The preference key that getCommonParams reads for the "lang" entry.
     */
    const val CACHE_LANGUAGE = "Lan"

    @JvmField
    var FACEBOOK: Boolean = false

    @JvmField
    var IS_HOME: Boolean = false

    const val BAIDU_APP_ID = "YOUR_BAIDU_APP_ID"
    const val BAIDU_APP_KEY = "YOUR_BAIDU_APP_KEY"
    const val BAIDU_APP_SECRET_KEY = "YOUR_BAIDU_APP_SECRET_KEY"

    @JvmField
    var Language: String = "zh"


    /**
     * getKeys returns this same array instance, so a write through any caller's reference is seen
     * by all callers.
     */
    val SIGN_KEYS = arrayOf(
        "YOUR_APP_KEY",
        "YOUR_APP_SECRET"
    )

    @JvmStatic
    fun getCommonParams(context: Context?): Map<String, String> {
        val map = HashMap<String, String>()
        // Without a context, the preferences and device status cannot be read, so the caller gets
        // an empty map.
        if (context == null) {
            return map
        }
        // The !! throws if SettingMgr has no instance yet, so it must be set up before this call.
        val settingMgr = SettingMgr.getInstance()!!
        val sex: String = settingMgr.bkUserSex
        val lanType: String =
            SharedPrefUtils.getString(context, CACHE_LANGUAGE)
        map.put("gender", sex)
        map.put("lang", lanType)
        var deviceId = DeviceInfoUtils.getDeviceStatus(context)
        map.put("device", deviceId)
        //设备系统版本
        val osVersion = Build.VERSION.RELEASE
        map.put("device_version", osVersion)
        return map
    }

    @JvmStatic
    fun getKeys(context: Context?): Array<String> {
        // The context is ignored.
        return SIGN_KEYS
    }
}
