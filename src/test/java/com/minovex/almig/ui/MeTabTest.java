/*
 * Tests the Me tab of MainActivity, the BKSettingActivity it opens and PrivacyPolicyActivity under
 * Robolectric. Each test seeds stored state through SettingMgr, SharedPrefUtils or CollsMgr,
 * builds MainActivity and switches to page 2. It then reads UserSettingFragment_almig's views and
 * checks started intents, stored preferences and whether the activity is finishing. The idle,
 * startMain and meTab helpers are package-visible for reuse. tearDown restores
 * AppConstants.Language because the language test changes it.
 */
package com.minovex.almig.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.minovex.almig.AppConstants;
import com.minovex.almig.TestServer;
import com.minovex.almig.mgr.CollsMgr;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.ui.activity.BKSettingActivity;
import com.minovex.almig.ui.activity.ErroReportingActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.ui.activity.PrivacyPolicyActivity;
import com.minovex.almig.ui.dialog.model.BookOption;
import com.minovex.almig.ui.fragment.RecFragment_almig;
import com.minovex.almig.ui.fragment.ShelfTest;
import com.minovex.almig.ui.fragment.UserSettingFragment_almig;
import com.minovex.almig.utils.SharedPrefUtils;
import com.minovex.almig.wedgit.HintView;
import com.runnovel.reader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The Me tab (J28), its settings page (J29) and the privacy page (J4), as MainActivity reaches them. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Before
    public void setUp() {
        // Makes the shared server available before any activity sends requests.
        TestServer.get();
    }

    @After
    public void tearDown() {
        // Language is static, so the rTW set by the language test would otherwise leak into later
        // tests.
        AppConstants.Language = "zh";
    }

    static void idle() {
        // Runs every task posted to the main looper, so fragment commits and posted UI updates
        // finish before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static UserSettingFragment_almig meTab(MainActivity main) {
        // Page 2 is the Me tab; the idle lets its fragment attach before the search below.
        main.switchPage(2);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserSettingFragment_almig) return (UserSettingFragment_almig) f;
        }
        // Failing with an AssertionError rather than returning null makes a missing tab fail
        // plainly.
        throw new AssertionError("no Me tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsFiguresAndOpensItsRows() {
        // Ninety minutes of reading is shown as "1" hour in tv_readint_bk_times, so the figure
        // counts whole hours and drops the rest.
        SettingMgr.getInstance().setTotalReadTime(TimeUnit.MINUTES.toMillis(90));
        SharedPrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "IsChoose", false);
        // With pre_vc stored as "1" the version row reads V1.0 and the red point stays hidden; the
        // next test stores "2" and gets the update text instead.
        SharedPrefUtils.putString(RuntimeEnvironment.getApplication(), "pre_vc", "1");
        com.minovex.almig.data.RecommendBooks book = new com.minovex.almig.data.RecommendBooks();
        book._id = "b1";
        book.title = "星海";
        // One book on the shelf makes the book count read 1.
        CollsMgr.getInstance().addCollection(book);
        MainActivity main = startMain();
        View me = meTab(main).getView();

        assertEquals("1" + main.getString(R.string.bk_read_bk_counts),
                text(me, R.id.tv_reading_bks));
        assertEquals("1" + main.getString(R.string.bk_read_bk_hours), text(me, R.id.tv_readint_bk_times));
        assertEquals("V1.0", text(me, R.id.tv_txt_VS));
        assertEquals(View.GONE, me.findViewById(R.id.iv_image_red_point).getVisibility());
        // A selected day/night switch stands for day mode, the default here.
        assertTrue("day mode", me.findViewById(R.id.daynight_switch).isSelected());

        me.findViewById(R.id.relaytiveout_ydsz).performClick();
        assertEquals(BKSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.relativelayout_wtfk).performClick();
        assertEquals(ErroReportingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.bk_app_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // With the default language zh the shared text ends in share.html?language=zh_cn.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("share.html?language=zh_cn"));
    }

    @Test
    public void newerStoredVersionShowsTheRedDot() {
        SharedPrefUtils.putString(RuntimeEnvironment.getApplication(), "pre_vc", "2");
        View me = meTab(startMain()).getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.iv_image_red_point).getVisibility());
        assertEquals(me.getContext().getString(R.string.has_some_version_update), text(me, R.id.tv_txt_VS));
    }

    @Test
    public void traditionalChineseIsStoredAndMainRestarts() throws Exception {
        MainActivity main = startMain();
        View me = meTab(main).getView();
        me.findViewById(R.id.relativelayout_qhyy).performClick();
        // The language row opens a dialog, and its re_sort_read item is the traditional-Chinese
        // choice the test picks.
        ShadowDialog.getLatestDialog().findViewById(R.id.re_sort_read).performClick();
        idle();

        assertEquals("rTW", SharedPrefUtils.getString(main, "Lan"));
        assertEquals("中文(繁)", text(me, R.id.tv_text_lan));
        // Choosing a language stores Lan as rTW, finishes main and starts a fresh MainActivity.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The rebuilt MainActivity must show traditional titles from the start.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("書架", text(again.getWindow().getDecorView(), R.id.tv_bk_txt_title));
        assertTrue(TestServer.shownText(meTab(again).getView()).contains("切換語言"));
        // Fragment 0 is the shelf; the wait lets its adapter load before the long click opens the
        // book options dialog.
        RecFragment_almig shelf = (RecFragment_almig) again.getSupportFragmentManager().getFragments().get(0);
        TestServer.waitFor(() -> shelf.adapter.getCount() > 0);
        ShelfTest.row(shelf, 0).performLongClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Option 1 of the long-click dialog is the book-detail entry, now titled in traditional
        // Chinese.
        assertEquals("書籍詳情", ((BookOption) options.getAdapter().getItem(1)).title);
    }

    @Test
    public void femaleChoiceIsSavedAndMainRestarts() {
        // Seeding male first means the re_sort_read item in the sex dialog changes the stored
        // value to female, which the test checks.
        SettingMgr.getInstance().saveBKUserSex("male");
        MainActivity main = startMain();
        View me = meTab(main).getView();
        me.findViewById(R.id.bk_user_choose_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.re_sort_read).performClick();
        idle();

        assertEquals("female", SettingMgr.getInstance().getBKUserSex());
        assertEquals(main.getString(R.string.woman), text(me, R.id.tv_text_sex_gender));
        assertTrue(main.isFinishing());
    }

    @Test
    public void dayNightRowFlipsTheStoredMode() {
        MainActivity main = startMain();
        // One click on the row turns the stored isNight flag from its default false to true.
        meTab(main).getView().findViewById(R.id.view_modify_daynight_mode_layout).performClick();
        assertTrue(com.minovex.almig.utils.PrefsManager.getInstance().getBooleanOr("isNight", false));
    }

    @Test
    public void settingsSwitchClearCacheAndPrivacy() throws Exception {
        BKSettingActivity settings = Robolectric.buildActivity(BKSettingActivity.class).setup().get();
        SwitchCompat noCover = settings.findViewById(R.id.sc_none_cover_comp);
        // Clicking the switch stores the no-cover setting in SettingMgr straight away.
        noCover.performClick();
        assertTrue(SettingMgr.getInstance().isBKNoCover());

        // A file under cacheDir/book gives the clear-cache action something observable to delete;
        // assertTrue on createNewFile fails if the file already exists.
        File chapter = new File(settings.getCacheDir(), "book/1.txt");
        chapter.getParentFile().mkdirs();
        assertTrue(chapter.createNewFile());
        settings.findViewById(R.id.clear_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clearing finishes asynchronously, so the test polls up to 50 × 20 ms = 1 s for the file
        // to vanish, then waits 100 ms and idles so the size label is redrawn.
        for (int i = 0; i < 50 && chapter.exists(); i++) Thread.sleep(20);
        Thread.sleep(100);
        idle();
        assertFalse(chapter.exists());
        // The label must equal CacheMgr's freshly computed size after clearing.
        assertEquals(com.minovex.almig.mgr.CacheMgr.getInstance().getCacheSize(), text(settings.getWindow().getDecorView(), R.id.tv_cache_size));

        settings.findViewById(R.id.privacy_space).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPageLoadsAndOffersRetryAfterTimeout() {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = privacy.findViewById(R.id.webview);
        HintView hint = privacy.findViewById(R.id.hint);
        // The page starts loading at once, with the hint showing the loading text.
        assertEquals("https://app.example/static/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(privacy.getString(R.string.loadding), hint.getErrorTextView().getText().toString());

        // Moving the main looper 11 seconds ahead passes the page's timeout, which sets isTimedOut
        // and switches the hint to the network error text.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertTrue(privacy.isTimedOut);
        assertEquals(privacy.getString(R.string.net_load_e), hint.getErrorTextView().getText().toString());
        // Tapping the hint retries the load, which clears isTimedOut and shows the loading text
        // again.
        hint.performClick();
        assertFalse(privacy.isTimedOut);
        assertEquals(privacy.getString(R.string.loadding), hint.getErrorTextView().getText().toString());
    }
}
