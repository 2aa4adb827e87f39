package com.minovex.almig.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.minovex.almig.TestServer;
import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.bksp.DownMsg;
import com.minovex.almig.data.bksp.DownPro;
import com.minovex.almig.data.bksp.DownQueue;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.service.BKDownService;
import com.minovex.almig.ui.activity.BkReadingActivity;
import com.minovex.almig.ui.activity.ErroReportingActivity;
import com.minovex.almig.ui.activity.FinishedActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.wedgit.read.ReadPageView;
import com.runnovel.reader.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.BookServer;

/** The reader's extras: chapter cache service, end of book, error report and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ReaderExtrasTest {
    private BookServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @Test
    public void cacheServiceStopsAtAFailedChapterAndSaysSo() throws Exception {
        FileUtils.delete(FileUtils.getBookDir("b02"));
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            BKDownService.enqueue(new DownQueue("b02", toc("b02/1", "b02/99", "b02/3"), 1, 3));
            waitFor(() -> !events.msgs.isEmpty());
        } finally {
            EventBus.getDefault().unregister(events);
        }
        DownMsg msg = events.msgs.get(0);
        assertEquals(text(R.string.down_fail_retry), msg.message);
        assertTrue(msg.isComplete);
        assertEquals(1, events.pros.size());
        assertNotNull(CacheMgr.getInstance().getChaFile("b02", 1));
        assertNull(CacheMgr.getInstance().getChaFile("b02", 2));
        assertNull(CacheMgr.getInstance().getChaFile("b02", 3));
    }

    @Test
    public void theLastPageOpensTheEndOfBookScreenWhichGoesBackToTheShelf() throws Exception {
        BkReadingActivity reader = ReaderTest.openFromDetail("b03");
        ReadPageView page = ReaderTest.page(reader);
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            ReaderTest.tap(page, 0.9f);
            DetailTest.waitFor(() -> true);
            next = shadowOf(reader).getNextStartedActivity();
        }
        assertEquals(FinishedActivity.class.getName(), next.getComponent().getClassName());
        FinishedActivity screen = Robolectric.buildActivity(FinishedActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview_end);
        ViewGroup ad = screen.findViewById(R.id.fl_ad_place_holder);
        waitFor(() -> list.getAdapter() != null && ad.getChildCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount()); // the catalogue's male books
        assertTrue(((TextView) screen.findViewById(R.id.tv_bk_txt_title)).getText().toString().contains("长安小食记"));

        screen.findViewById(R.id.btn_back_to_booklist).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void errorReportFromTheReaderNeedsAReasonAndReachesTheServer() throws Exception {
        BkReadingActivity reader = ReaderTest.openFromDetail("b02");
        reader.findViewById(R.id.tv_bk_error_report).performClick();
        ErroReportingActivity screen = Robolectric.buildActivity(ErroReportingActivity.class,
                shadowOf(reader).getNextStartedActivity()).setup().get();
        RadioGroup reasons = screen.findViewById(R.id.rg_error_report);
        waitFor(() -> reasons.getChildCount() == 5);
        ((EditText) screen.findViewById(R.id.ed_error_rep_add)).setText("第一章重复了");
        screen.findViewById(R.id.txt_toreport).performClick();
        assertEquals(text(R.string.please_choose_submit_item), ShadowToast.getTextOfLatestToast());

        ((RadioButton) reasons.getChildAt(1)).setChecked(true);
        screen.findViewById(R.id.txt_toreport).performClick();
        waitFor(screen::isFinishing);
        JsonObject report = lastReport();
        assertEquals("b02", report.get("book_id").getAsString());
        assertEquals("1", report.get("chapter_id").getAsString());
        assertEquals("2", report.get("type").getAsString());
        assertEquals("第一章重复了", report.get("extra").getAsString());
        assertEquals(text(R.string.report_submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackFromTheMeTabIsRefusedEmptyAndSentWithText() {
        MainActivity main = MeTabTest.startMain();
        MeTabTest.meTab(main).getView().findViewById(R.id.relativelayout_wtfk).performClick();
        Activity screen = Robolectric.buildActivity(ErroReportingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertFalse(screen.findViewById(R.id.re_chose).isShown());
        int reports = server.reports().size();
        screen.findViewById(R.id.txt_toreport).performClick();
        assertEquals(text(R.string.please_choose_submit_item_no_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.ed_error_rep_add)).setText("希望多些书");
        screen.findViewById(R.id.txt_toreport).performClick();
        waitFor(screen::isFinishing);
        assertEquals(reports + 1, server.reports().size());
        assertEquals("5", lastReport().get("type").getAsString());
        assertEquals("希望多些书", lastReport().get("extra").getAsString());
    }

    private JsonObject lastReport() {
        List<JsonObject> all = server.reports();
        return all.get(all.size() - 1);
    }

    /** Collects the cache service's events on the posting thread. */
    public static class Events {
        final List<DownPro> pros = new CopyOnWriteArrayList<>();
        final List<DownMsg> msgs = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onPro(DownPro pro) {
            pros.add(pro);
        }

        @Subscribe
        public void onMsg(DownMsg msg) {
            msgs.add(msg);
        }
    }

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

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
