/*
 * Robolectric tests that drive the reader's side features end to end against the book server
 * returned by TestServer.get(), and check what lands in EventBus events, cached chapter files,
 * toasts, started intents and the server's stored reports. Most tests open the reader through
 * ReaderTest.openFromDetail, act by clicking views, then poll with waitFor until background work
 * shows up. Where a test listens for events, the Events subscriber is registered only around the
 * asynchronous part and unregistered in finally, so posts from one test never reach another test's
 * lists. The package-visible helpers toc and text build chapter lists and resolve string
 * resources.
 */
package com.minovex.almig.ui;

import static com.minovex.almig.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.minovex.almig.TestServer;
import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.EvMsg;
import com.minovex.almig.data.bksp.DownMsg;
import com.minovex.almig.data.bksp.DownPro;
import com.minovex.almig.data.bksp.DownQueue;
import com.minovex.almig.dialog.DownloadDialog;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.service.BKDownService;
import com.minovex.almig.ui.activity.BkReadingActivity;
import com.minovex.almig.ui.activity.ErroReportingActivity;
import com.minovex.almig.ui.activity.FinishedActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.utils.PrefsManager;
import com.minovex.almig.utils.SharedPrefUtils;
import com.minovex.almig.utils.TtsManager;
import com.minovex.almig.utils.VoiceResourceConfig;
import com.minovex.almig.wedgit.read.ReadPageView;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.runnovel.reader.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.BookServer;
import tts.resource.offline.util.StorageUtils;

/** The reader's extras (J23–J27, J35): offline cache, read-aloud, ads, end of book, error report and feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderExtrasTest {
    /**
     * The shared server; the report tests read the bodies it received through lastReport and
     * reports().
     */
    private BookServer server;

    @Before
    public void setUp() throws Exception {
        // Only one server is used for the whole run; enableClicks is called here and again after
        // each cache-dialog pick, so every test starts with clicks accepted.
        server = TestServer.get();
        DetailTest.enableClicks();
    }

    @Test
    public void cacheServiceStopsAtAFailedChapterAndSaysSo() throws Exception {
        // Removes any chapters cached by earlier tests, so only what this service run fetches can
        // be present.
        FileUtils.delete(FileUtils.getBookDir("b02"));
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Queues chapters 1 to 3 of b02; the middle link is b02/99 instead of b02/2, and that
            // is the one the test expects to fail.
            BKDownService.enqueue(new DownQueue("b02", toc("b02/1", "b02/99", "b02/3"), 1, 3));
            // The first DownMsg is the service's final word for this queue, so the test waits for
            // that message and not for progress.
            waitFor(() -> !events.msgs.isEmpty());
        } finally {
            // Unregistered in finally, so a timeout in waitFor does not leave the subscriber
            // collecting events for later tests.
            EventBus.getDefault().unregister(events);
        }
        DownMsg msg = events.msgs.get(0);
        assertEquals(text(R.string.down_fail_retry), msg.message);
        // The message is marked complete even though the run failed, because the service finishes
        // the queue when it stops.
        assertTrue(msg.isComplete);
        // A single progress event means that only chapter 1 was reported before the stop.
        assertEquals(1, events.pros.size());
        assertNotNull(CacheMgr.getInstance().getChaFile("b02", 1));
        // Chapter 2 is the failed one; chapter 3 is absent because the service stopped there and
        // did not skip ahead.
        assertNull(CacheMgr.getInstance().getChaFile("b02", 2));
        assertNull(CacheMgr.getInstance().getChaFile("b02", 3));
    }

    @Test
    public void cacheButtonUnlocksByVideoThenCachesNext50TheRestOrAll() throws Exception {
        FileUtils.delete(FileUtils.getBookDir("b02"));
        PrefsManager.getInstance().remove("b02");
        BkReadingActivity reader = ReaderTest.openFromDetail("b02");
        // A 60-chapter table of contents, as the presenter hands it over; the links repeat the 4 chapters.
        List<String> links = new ArrayList<>();
        // i % 4 + 1 cycles through 1..4, so for example i = 5 gives "b02/2" and i = 51 (chapter
        // 52) gives "b02/4"; 60 entries map onto the book's 4 real chapters.
        for (int i = 0; i < 60; i++) links.add("b02/" + (i % 4 + 1));
        // Replaces the table of contents the reader loaded with these 60 entries, so the
        // 50-chapter, rest and all options have distinct ranges.
        reader.showChapterList(toc(links.toArray(new String[0])));
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            reader.findViewById(R.id.tv_download_bk_reading).performClick();
            // Runs 4 seconds of main-looper time, so the delayed steps after the video can run and
            // the cache dialog can open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertTrue(PrefsManager.getInstance().contains("b02")); // the video unlocked the book for a day
            assertEquals("正在缓存 50/50", cacheOption(events, 0)); // from chapter 1: chapters 2..51
            // Chapter 51 is present and 52 is absent, so the range stopped exactly 50 chapters
            // after the one being read.
            assertNotNull(CacheMgr.getInstance().getChaFile("b02", 51));
            assertNull(CacheMgr.getInstance().getChaFile("b02", 52));

            reader.findViewById(R.id.tv_download_bk_reading).performClick(); // unlocked: no video now
            assertEquals("正在缓存 59/59", cacheOption(events, 1)); // the rest: 2..60
            assertNotNull(CacheMgr.getInstance().getChaFile("b02", 60));
            reader.findViewById(R.id.tv_download_bk_reading).performClick();
            assertEquals("正在缓存 60/60", cacheOption(events, 2)); // all: 1..60
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // Index 2 is the message for the third pick, the whole book, and it reports success.
        assertEquals(text(R.string.cache_complete), events.msgs.get(2).message);
    }

    /** Picks an option of the cache dialog and waits for the range to finish; the last progress message. */
    private static String cacheOption(Events events, int position) throws Exception {
        // Lets the dialog opened by the last click be shown before it is looked up.
        ShadowLooper.idleMainLooper();
        // getLatestDialog is the cache range dialog; its list rows are, in order, the next 50, the
        // rest, and all.
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // The message count before the pick, so the wait below ends only on a message that this
        // range produced.
        int done = events.msgs.size();
        options.performItemClick(null, position, position);
        waitFor(() -> events.msgs.size() > done);
        // Re-enabled after each pick, so the next performClick on the cache button is not
        // swallowed by click throttling.
        DetailTest.enableClicks();
        // The newest DownPro carries the final count, for example "正在缓存 50/50" once all 50
        // chapters are done.
        return events.pros.get(events.pros.size() - 1).message;
    }

    @Test
    public void readAloudDownloadsTheVoicesThenTheEngineRefusesTheKeysOfflineAndOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The voice files are written to external storage, so the permission and a mounted state
        // are both needed before the download can start.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Removing the voice assets forces the read-aloud button to offer the download dialog
        // first.
        FileUtils.delete(new File(StorageUtils.getAssetsDir(app)));
        BkReadingActivity reader = ReaderTest.openFromDetail("b02");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            reader.findViewById(R.id.tv_bk_in_reading).performClick();
            Dialog download = ShadowDialog.getLatestDialog();
            // The dialog must be a DownloadDialog and visible; either one alone fails the check.
            assertTrue(download instanceof DownloadDialog && download.isShowing());
            download.findViewById(R.id.tv_start).performClick();
            // The host starts the downloader's service that the app asked for.
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            // Robolectric only records started services, so the test builds the downloader's
            // service from the recorded intent and runs its start command itself.
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                    shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            waitFor(() -> !download.isShowing());
            // After the download, the data file has been extracted and the downloaded zip has been
            // removed.
            assertTrue(new File(StorageUtils.getAssetsDir(app), "bd_etts_text.dat").isFile());
            assertFalse(new File(StorageUtils.getAssetsDir(app), "assets.zip").exists());

            // The offline engine's licence check refuses the placeholder keys: nothing is read, the
            // reader says so and stops.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the reader's start delay
            // The licence failure appears as the auth-error toast, and isSpeaking being false
            // shows that reading stopped.
            assertEquals(app.getString(R.string.toast_voi_net_auth_err_ocur), ShadowToast.getTextOfLatestToast());
            assertFalse(TtsManager.isSpeaking);

            // Without the chosen voice's file the engine goes online, and refuses the keys when it speaks.
            assertTrue(new File(new VoiceResourceConfig(app, "VOICE_DUXY").getVoiceModelPath()).delete());
            // Clears the first toast, so the next assertion can only match a toast raised by the
            // second attempt.
            ShadowToast.reset();
            reader.findViewById(R.id.tv_bk_in_reading).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(app.getString(R.string.toast_voi_net_auth_err_ocur), ShadowToast.getTextOfLatestToast());
            assertFalse(TtsManager.isSpeaking);
            // No speech event with "IsTurn" reached the subscriber during either attempt.
            assertFalse(events.said.contains("IsTurn"));
        } finally {
            EventBus.getDefault().unregister(events);
            // Pressed in finally, so TtsManager is left stopped even when an assertion above
            // fails.
            reader.findViewById(R.id.btn_bk_exit_speaking).performClick();
        }
        assertFalse(TtsManager.isSpeaking);
    }

    @Test
    public void aSleepTimerPickedAfterReadingAloudStoppedIsScheduled() throws Exception {
        BkReadingActivity reader = ReaderTest.openFromDetail("b01");
        // Read-aloud is stopped before the timer is picked; the test covers this order.
        ReaderTest.click(reader, R.id.btn_bk_exit_speaking);
        ReaderTest.click(reader, R.id.rv_bk_time_thirty);
        // timerTask is a private field, so it is read by reflection; it is null if no timer was
        // scheduled.
        TimerTask task = ReflectionHelpers.getField(reader, "timerTask");
        assertNotNull(task);
        // 29 * 60000 = 1,740,000 ms; a thirty-minute timer set a moment ago must still be
        // scheduled past that, which leaves a minute of slack.
        assertTrue(task.scheduledExecutionTime() > System.currentTimeMillis() + 29 * 60000L);
    }

    @Test
    public void readerShowsBannerAndChapterIntroAdAtTheSetCadence() throws Exception {
        // Sets both ad cadences to 0, so the banner and the chapter intro ad are due at the first
        // chapter change; finally restores 15 and 5.
        SharedPrefUtils.putInt(RuntimeEnvironment.getApplication(), "pre_page_count", 0);
        SharedPrefUtils.putInt(RuntimeEnvironment.getApplication(), "pre_chapter_count", 0);
        try {
            BkReadingActivity reader = ReaderTest.openFromDetail("b01");
            ReadPageView page = ReaderTest.page(reader);
            ViewGroup banner = reader.findViewById(R.id.ad_container);
            View firstBanner = banner.getChildAt(0); // loaded at start, in the hidden container
            assertTrue(firstBanner instanceof UnifiedBannerView);
            assertEquals(View.GONE, banner.getVisibility());
            // Taps the right edge, up to 30 times, until the reader moves past chapter 1.
            for (int i = 0; i < 30 && page.getReadPos()[0] == 1; i++) {
                ReaderTest.tap(page, 0.9f);
                waitFor(() -> true);
            }
            // The intro ad is attached asynchronously to fl_ad_place_holder, so the test waits for
            // a child there.
            waitFor(() -> ((ViewGroup) reader.findViewById(R.id.fl_ad_place_holder)).getChildCount() > 0);
            assertTrue(reader.findViewById(R.id.chapter_introduce_container).isShown());
            assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView); // reloaded at the intro
            // Compared by reference: the intro replaced the first banner with a new instance and
            // did not reuse it.
            assertTrue(banner.getChildAt(0) != firstBanner);
            assertEquals(View.VISIBLE, banner.getVisibility());
        } finally {
            // Restores a page cadence of 15 and a chapter cadence of 5, so later tests do not see
            // ads on every chapter.
            SharedPrefUtils.putInt(RuntimeEnvironment.getApplication(), "pre_page_count", 15);
            SharedPrefUtils.putInt(RuntimeEnvironment.getApplication(), "pre_chapter_count", 5);
        }
    }

    @Test
    public void theLastPageOpensTheEndOfBookScreenWhichGoesBackToTheShelf() throws Exception {
        BkReadingActivity reader = ReaderTest.openFromDetail("b03");
        ReadPageView page = ReaderTest.page(reader);
        Intent next = null;
        // Pages forward, at most 300 taps, until the reader starts an activity; next stays null
        // while no activity has been started.
        for (int i = 0; i < 300 && next == null; i++) {
            ReaderTest.tap(page, 0.9f);
            waitFor(() -> true);
            next = shadowOf(reader).getNextStartedActivity();
        }
        assertEquals(FinishedActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch the captured intent, so the end screen is built from it
        // directly.
        FinishedActivity screen = Robolectric.buildActivity(FinishedActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview_end);
        ViewGroup ad = screen.findViewById(R.id.fl_ad_place_holder);
        // The recommendations and the ad arrive asynchronously, so both are waited for before
        // counting rows.
        waitFor(() -> list.getAdapter() != null && ad.getChildCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount()); // the catalogue's male books
        assertTrue(((TextView) screen.findViewById(R.id.tv_bk_txt_title)).getText().toString().contains("长安小食记"));

        screen.findViewById(R.id.btn_back_to_booklist).performClick();
        // Back to the list goes to MainActivity and finishes the end screen as well.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void errorReportFromTheReaderNeedsAReasonAndReachesTheServer() throws Exception {
        BkReadingActivity reader = ReaderTest.openFromDetail("b02");
        reader.findViewById(R.id.tv_bk_error_report).performClick();
        // The report screen is built from the intent the reader started, so it carries the
        // reader's book and chapter.
        ErroReportingActivity screen = Robolectric.buildActivity(ErroReportingActivity.class,
                shadowOf(reader).getNextStartedActivity()).setup().get();
        RadioGroup reasons = screen.findViewById(R.id.rg_error_report);
        // The five reasons are added asynchronously, so the test waits until all of them are in
        // the group.
        waitFor(() -> reasons.getChildCount() == 5);
        ((EditText) screen.findViewById(R.id.ed_error_rep_add)).setText("第一章重复了");
        screen.findViewById(R.id.txt_toreport).performClick();
        // Text alone is not enough: with no reason checked, submitting only shows this toast.
        assertEquals(text(R.string.please_choose_submit_item), ShadowToast.getTextOfLatestToast());
        // Runs pending main-looper work before the next submit, so that click is not swallowed.
        ShadowLooper.idleMainLooper();

        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        ((RadioButton) reasons.getChildAt(1)).setChecked(true); // the user changes their mind
        // Only the reason checked last counts, since checking the second button in the group
        // unchecks the first.
        screen.findViewById(R.id.txt_toreport).performClick();
        waitFor(screen::isFinishing);
        JsonObject report = lastReport();
        assertEquals("b02", report.get("book_id").getAsString());
        // "1" because the reader was opened on the book's first page.
        assertEquals("1", report.get("chapter_id").getAsString());
        // The second radio button, index 1, is sent as type "2".
        assertEquals("2", report.get("type").getAsString());
        assertEquals("第一章重复了", report.get("extra").getAsString());
        assertEquals(text(R.string.report_submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackFromTheMeTabIsRefusedEmptyAndSentWithText() throws Exception {
        MainActivity main = MeTabTest.startMain();
        MeTabTest.meTab(main).getView().findViewById(R.id.relativelayout_wtfk).performClick();
        Activity screen = Robolectric.buildActivity(ErroReportingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Opened from the Me tab, the reason row is hidden, so only the text is required.
        assertFalse(screen.findViewById(R.id.re_chose).isShown());
        // The report count before submitting, so the check below can show that exactly one report
        // was added.
        int reports = server.reports().size();
        screen.findViewById(R.id.txt_toreport).performClick();
        // An empty text is refused with this toast and the screen stays open.
        assertEquals(text(R.string.please_choose_submit_item_no_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        ShadowLooper.idleMainLooper();

        ((EditText) screen.findViewById(R.id.ed_error_rep_add)).setText("希望多些书");
        screen.findViewById(R.id.txt_toreport).performClick();
        waitFor(screen::isFinishing);
        assertEquals(reports + 1, server.reports().size());
        // Feedback is sent as type "5", apart from the reader's error reasons.
        assertEquals("5", lastReport().get("type").getAsString());
        assertEquals("希望多些书", lastReport().get("extra").getAsString());
    }

    /**
     * The report the server received last; it throws if the server has received none.
     */
    private JsonObject lastReport() {
        List<JsonObject> all = server.reports();
        return all.get(all.size() - 1);
    }

    /** Collects the cache service's and the speech engine's events on the posting thread. */
    public static class Events {
        /**
         * CopyOnWriteArrayList, because events are added on the posting thread while the test
         * thread reads the lists in waitFor.
         */
        final List<DownPro> pros = new CopyOnWriteArrayList<>();
        final List<DownMsg> msgs = new CopyOnWriteArrayList<>();
        final List<String> said = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onPro(DownPro pro) {
            pros.add(pro);
        }

        @Subscribe
        public void onMsg(DownMsg msg) {
            msgs.add(msg);
        }

        @Subscribe
        public void onSpeech(EvMsg msg) {
            // Only the text from getBkMsg is kept, for checks such as the "IsTurn" one.
            said.add(msg.getBkMsg());
        }
    }

    /**
     * Each entry's title and link are both the given link, which is enough for the reader and the
     * cache service to fetch by link.
     */
    static List<BkMixAToc.MixToc.Chapters> toc(String... links) {
        List<BkMixAToc.MixToc.Chapters> list = new ArrayList<>();
        for (String link : links) {
            BkMixAToc.MixToc.Chapters c = new BkMixAToc.MixToc.Chapters();
            c.title = link;
            c.link = link;
            list.add(c);
        }
        return list;
    }

    /**
     * Resolves a string resource, so the assertions compare against the app's own strings.
     */
    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
