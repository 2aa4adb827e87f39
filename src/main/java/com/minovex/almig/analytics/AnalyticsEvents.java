/*
 * Sends analytics events through MobclickAgent and holds the string and int constants used as
 * event names, parameter keys and parameter values. Each of the four send methods asks
 * AppConstants.getCommonParams for a map, adds zero to three caller pairs to it, writes the event
 * name and map to the debug log, then hands both to MobclickAgent.onEvent. Every member is static
 * and every field is final, so the class keeps no changing state and needs no setup call before
 * sending.
 */
package com.minovex.almig.analytics;

import android.content.Context;

import com.minovex.almig.AppConstants;
import com.minovex.almig.utils.ErrorLogger;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Callers combine the send methods with the constants further down, for example
 * logEventWithParam(context, tabFindbookClickFun, keyword, someText), so these strings decide
 * which names and keys MobclickAgent receives.
 */
public class AnalyticsEvents {

    /**
     * Sends only the common parameters; the debug line is written before onEvent, so it shows the
     * map as it is handed over even if sending then fails.
     */
    public static void logEvent(Context context, String eventName) {
        Map<String, String> params = AppConstants.getCommonParams(context);
        ErrorLogger.logDebug("MobclickAgent eventKey " + eventName + " params " + params);
        MobclickAgent.onEvent(context, eventName, params);
    }

    public static void logEventWithParam(Context context, String eventName, String key, String value) {
        Map<String, String> params = AppConstants.getCommonParams(context);
        // Map.put replaces an existing entry, so a key that matches one of the common keys
        // overrides that common value for this event instead of adding a second entry.
        params.put(key, value);
        ErrorLogger.logDebug("MobclickAgent eventKey " + eventName + " params " + params);
        MobclickAgent.onEvent(context, eventName, params);
    }

    /**
     * Pairs are put in order, so if key2 equals key1 only value2 survives: key1 = "cate", value1 =
     * "a", key2 = "cate", value2 = "b" sends cate=b.
     */
    public static void logEventWithParams2(Context context, String eventName, String key1, String value1, String key2, String value2) {
        Map<String, String> params = AppConstants.getCommonParams(context);
        params.put(key1, value1);
        params.put(key2, value2);
        ErrorLogger.logDebug("MobclickAgent eventKey " + eventName + " params " + params);
        MobclickAgent.onEvent(context, eventName, params);
    }

    /**
     * Same ordering rule with three pairs: the last put wins for any repeated key, and any of the
     * pairs can override a common parameter.
     */
    public static void logEventWithParams3(Context context, String eventName, String key1, String value1, String key2, String value2, String key3, String value3) {
        Map<String, String> params = AppConstants.getCommonParams(context);
        params.put(key1, value1);
        params.put(key2, value2);
        params.put(key3, value3);
        ErrorLogger.logDebug("MobclickAgent eventKey " + eventName + " params " + params);
        MobclickAgent.onEvent(context, eventName, params);
    }

    /**
     * Prefix with a trailing underscore; joining it to another constant gives, for example, "f_" +
     * "tag" = "f_tag".
     */
    public static final String fPrefix = "f_";

    private static final String channelTencent = "tencent";

    /**
     * Returns the same "tencent" value on every call; it reads no context, build setting or stored
     * state.
     */
    public static String getChannel(){
        return channelTencent;
    }




    /**
     * Same shape as fPrefix: "m_" + "cate" gives "m_cate".
     */
    public static final String mPrefix = "m_";

    public static final String tagPrefix = "tag_";
    public static final String cate = "cate";
    public static final String tag = "tag";
    public static final String keyword = "keyword";
    public static final String bookid = "bookid";

    /**
     * Show and click events come in pairs for the tag, category and top lists, each pair sharing a
     * stem and differing only in the _show or _click suffix.
     */
    public static final String tagListShow = "tag_list_show";
    public static final String cateListShow = "cate_list_show";
    public static final String topListShow = "top_list_show";
    public static final String tagListClick = "tag_list_click";
    public static final String cateListClick = "cate_list_click";
    public static final String topListClick = "top_list_click";
    public static final String pingyi = "pingyi";
    public static final String pangle = "pangle";
    public static final String facebook = "facebook";
    public static final String mopub = "mopub";

    /**
     * Fully qualified class names stored as plain strings, one each for banner, interstitial and
     * native; they are private, so only code in this class can read them.
     */
    private static final String pangleBannerClass = "com.mopub.mobileads.PangleAdBanner";
    private static final String pangleInterstitialClass = "com.mopub.mobileads.PangleAdInterstitial";
    private static final String pangleNativeClass = "com.mopub.nativeads.PangleAdNative";


    private static final String facebookBannerClass = "com.mopub.mobileads.FacebookBanner";
    private static final String facebookInterstitialClass = "com.mopub.mobileads.FacebookInterstitial";
    private static final String facebookNativeClass = "com.mopub.nativeads.FacebookNative";


    /**
     * Most tab events use a tab_<tab>_ prefix followed by show, click or a more specific action,
     * as in tab_bookcase_click_book; the two *_click_rec values carry no tab_ prefix.
     */
    public static final String tabWriteShow = "tab_write_show";
    public static final String tabWriteClick = "tab_write_click";
    public static final String tabBookcaseShow = "tab_bookcase_show";
    public static final String tabBookcaseBookdigShow = "tab_bookcase_bookdig_show";
    public static final String tabBookcaseBookdigClick = "tab_bookcase_bookdig_click";
    public static final String tabBookcaseClickBook = "tab_bookcase_click_book";
    public static final String tabBookcaseClickSidebar = "tab_bookcase_click_sidebar";
    public static final String tabFindbookShow = "tab_findbook_show";
    public static final String tabFindbookClickFun = "tab_findbook_click_fun";
    public static final String tabFindbookClickMale = "tab_findbook_click_male";
    public static final String tabFindbookClickFemale = "tab_findbook_click_female";
    public static final String femaleClickRec = "female_click_rec";
    public static final String maleClickRec = "male_click_rec";
    public static final String tabMyShow = "tab_my_show";
    public static final String tabMyClick = "tab_my_click";


    /**
     * Dialog events for update and uninstall; allTab holds "all", the same string as allValue
     * further down, so the two cannot be told apart once sent.
     */
    public static final String updateDigShow = "update_dig_show";
    public static final String updateDigClick = "update_dig_click";
    public static final String uninstallDigShow = "uninstall_dig_show";
    public static final String uninstallDigClick = "uninstall_dig_click";
    public static final String cancel = "cancel";
    public static final String update = "update";
    public static final String allTab = "all";



    public static final String unZipFailed = "un_zip_failed";

    public final static String install = "install";
    public final static String uninstall = "uninstall";
    /**
     * The trailing underscore in the name is needed because import is a reserved word in Java.
     */
    public final static String import_ = "improt";



    public static final String fail = "fail";
    /**
     * failPrefix is fail plus an underscore, so "fail_" + networkError yields
     * "fail_network_error"; errPrefix works the same way with "err_".
     */
    public static final String failPrefix = "fail_";
    public static final String apiLoadFail = "api_load_fail";
    public static final String error = "error";

    public static final String networkError = "network_error";


    public static final String close = "close";
    public static final String open = "open";
    public static final String done = "done";
    public static final String down = "down";


    /**
     * Reader events share the reader_ prefix; play has its own show, click, fail, status and
     * dialog show/click events.
     */
    public static final String readerChapterNum = "reader_chapter_num";
    public static final String readerMenuShow = "reader_menu_show";
    public static final String readerMenuClick = "reader_menu_click";
    public static final String readerCacheShow = "reader_cacheshow";
    public static final String readerCacheClick = "reader_cache_click";
    public static final String readerCacheResult = "reader_cache_result";
    public static final String readerPlayShow = "reader_play_show";
    public static final String readerPlayFail = "reader_play_fail";
    public static final String readerPlayClick = "reader_play_click";
    public static final String readerPlayDigShow = "reader_play_dig_show";
    public static final String readerPlayDigClick = "reader_play_dig_click";
    public static final String play = "play";
    public static final String catalog = "catalog";
    public static final String readerMarkClick = "reader_mark_click";
    public static final String readerSetClick = "reader_set_click";
    public static final String readerPlayStatus = "reader_play_status";

    public static final String pause = "pause";
    public static final String exit = "exit";

    public final static String allValue = "all";
    public final static String timer = "timer";


    public static final String searchResultsShow = "search_results_show";
    public static final String searchResultsClick = "search_results_click";
    public static final String searchClick = "search_click";
    public static final String searchQueryClick = "search_query_click";

    /**
     * Every value in this group starts with click_.
     */
    public static final String clickFun = "click_fun";
    public static final String clickHot = "click_hot";
    public static final String clickRefresh = "click_refesh";
    public static final String clickHistory = "click_history";
    public static final String clickClean = "click_clean";
    public static final String clickSpeed = "click_speed";
    public static final String clickTimer = "click_timer";
    public static final String clickSound = "click_sound";
    public static final String clickBookid = "click_bookid";

    public static final String bookinfoShow = "bookinfo_show";
    public static final String bookinfoClick = "bookinfo_click";
    public static final String bookinfoAdd = "bookinfo_add";
    public static final String bookinfoRead = "bookinfo_read";

    public static final String volumeOn = "volume_on";
    public static final String volumeOff = "volume_off";
    public static final String autoOn = "auto_on";
    public static final String autoOff = "auto_off";
    public static final String arrange = "arrange";

    /**
     * These are plain text values: last50 is the string "last_50", not a number.
     */
    public static final String last50 = "last_50";
    public static final String lastAll = "last_all";
    public static final String num = "num";
    public static final String search = "search";
    public static final String refresh = "refresh";
    public static final String moni = "moni";
    public static final String sound = "sound";
    public static final String speed = "speed";

    public static final String clean = "clean";
    // 选项值
    public static final String status = "status";

    public static final String none = "none";
    public static final String info = "info";
    public static final String content = "content";
    public static final String mark = "mark";

    public static final String fixed = "fixed";
    public static final String top = "top";
    public static final String device = "device";
    public static final String settings = "settings";
    public static final String feedback = "feedback";

    public static final String pushShow = "push_show";
    public static final String pushClick = "push_click";
    public static final String share = "share";


    /**
     * These hold words, not digits, so a value sent as fifteen appears as the text "fifteen".
     */
    public static final String fifteen = "fifteen";
    public static final String thirty = "thirty";
    public static final String sixty = "sixty";

    /**
     * The only int constants here; intOneAlt equals intOne and intTwoAlt equals intTwo, so either
     * name of a pair gives the same value.
     */
    public static final int intZero = 0;
    public static final int intOne = 1;
    public static final int intOneAlt = 1;
    public static final int intTwo = 2;
    public static final int intTwoAlt = 2;

    public static final String gender = "gender";
    public static final String lang = "lang";
    public static final String selectGender = "select_gender";
    public static final String selectLang = "select_lang";

    /**
     * sortKey and sortClick both hold "sort", so a key and a value written with them read the same
     * in the sent map.
     */
    public static final String sortKey = "sort";
    public static final String dayNight = "day_night";
    public static final String nightDay = "night_day";

    public static final String background = "background";
    public static final String brightness = "brightness";
    public static final String font = "font";
    public static final String sortClick = "sort";
    public static final String cache = "cache";
    public static final String readTime = "readtime";
    public static final String updateTime = "updatetime";
    public static final String item = "item";
    public static final String bookname = "bookname";
    public static final String result = "result";
    /**
     * suc and err are short result values; err differs from error above, which holds the full
     * word.
     */
    public static final String suc = "suc";
    public static final String err = "err";
    public static final String errPrefix = "err_";
    public static final String notificationbarClick = "notificationbar_click";
    public static final String notificationbarShow = "notificationbar_show";

    public static final String finalChapter = "final_chapter";
    public static final String nextChapter = "next_chapter";
    public static final String preChapter = "pre_chapter";
    public static final String remove = "remove";
    public static final String delete = "delete";
    public static final String batch = "batch";
    public static final String isHide = "is_hide";
    public static final String bookmark = "bookmark";
    public static final String type = "type";

    public static final String force = "force";
    public static final String add = "add";
    /**
     * New-user events share the newusers_ prefix, covering the permission prompt, its recoup
     * prompt, and the gender and language choices.
     */
    public static final String newUsersPermShow = "newusers_perm_show";
    public static final String newUsersPermClick = "newusers_perm_click";
    public static final String newUsersPermSuc = "newusers_perm_suc";
    public static final String newUsersPermRecoupShow = "newusers_perm_recoup_show";
    public static final String newUsersShow = "newusers_show";
    public static final String newUsersClickGender = "newusers_click_gender";
    public static final String newUsersClickLang = "newusers_click_lang";


    /**
     * Each ad format here (native, insert, banner, reward) has the same four stages in order,
     * start_preload, preload, show and click, named ad_<format>_<stage>.
     */
    public static final String adNativeStartPreload = "ad_native_start_preload";
    public static final String adNativePreload = "ad_native_preload";
    public static final String adNativeShow = "ad_native_show";
    public static final String adNativeClick = "ad_native_click";

    public static final String adInsertStartPreload = "ad_insert_start_preload";
    public static final String adInsertPreload = "ad_insert_preload";
    public static final String adInsertShow = "ad_insert_show";
    public static final String adInsertClick = "ad_insert_click";

    public static final String adBannerStartPreload = "ad_banner_start_preload";
    public static final String adBannerPreload = "ad_banner_preload";
    public static final String adBannerShow = "ad_banner_show";
    public static final String adBannerClick = "ad_banner_click";

    public static final String adRewardStartPreload = "ad_reward_start_preload";
    public static final String adRewardPreload = "ad_reward_preload";
    public static final String adRewardShow = "ad_reward_show";
    public static final String adRewardClick = "ad_reward_click";

}
