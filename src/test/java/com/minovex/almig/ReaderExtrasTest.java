package com.minovex.almig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.minovex.almig.api.ApiService;
import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.bksp.DownMsg;
import com.minovex.almig.data.bksp.DownPro;
import com.minovex.almig.data.bksp.DownQueue;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.service.BKDownService;
import com.minovex.almig.ui.activity.ErroReportingActivity;
import com.minovex.almig.ui.activity.FinishedActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.utils.FileUtils;
import com.runnovel.reader.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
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
    public void setUp() throws Exception {
        server = BookServer.start(0);
        System.setProperty(ApiService.URL_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ApiService.URL_PROPERTY);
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
    public void endOfBookShowsRecommendationsAndGoesBackToTheShelf() {
        FinishedActivity.start(RuntimeEnvironment.getApplication(), "b02", "青云剑录");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FinishedActivity screen = Robolectric.buildActivity(FinishedActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview_end);
        waitFor(() -> list.getAdapter() != null && ((android.view.ViewGroup) screen.findViewById(R.id.fl_ad_place_holder)).getChildCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount()); // the male books of the catalogue
        assertTrue(((TextView) screen.findViewById(R.id.tv_bk_txt_title)).getText().toString().contains("青云剑录"));

        screen.findViewById(R.id.btn_back_to_booklist).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void errorReportNeedsAReasonAndReachesTheServer() {
        ErroReportingActivity.startForBook(RuntimeEnvironment.getApplication(), "b02", "2");
        ErroReportingActivity screen = Robolectric.buildActivity(ErroReportingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RadioGroup reasons = screen.findViewById(R.id.rg_error_report);
        waitFor(() -> reasons.getChildCount() == 5);
        ((EditText) screen.findViewById(R.id.ed_error_rep_add)).setText("第二章重复了");
        screen.findViewById(R.id.txt_toreport).performClick();
        assertEquals(text(R.string.please_choose_submit_item), ShadowToast.getTextOfLatestToast());

        ((RadioButton) reasons.getChildAt(1)).setChecked(true);
        screen.findViewById(R.id.txt_toreport).performClick();
        waitFor(screen::isFinishing);
        JsonObject report = server.reports().get(0);
        assertEquals("b02", report.get("book_id").getAsString());
        assertEquals("2", report.get("chapter_id").getAsString());
        assertEquals("2", report.get("type").getAsString());
        assertEquals("第二章重复了", report.get("extra").getAsString());
        assertEquals(text(R.string.report_submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        ErroReportingActivity.startForFeedback(RuntimeEnvironment.getApplication(), true, "意见反馈");
        Activity screen = Robolectric.buildActivity(ErroReportingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertFalse(screen.findViewById(R.id.re_chose).isShown());
        screen.findViewById(R.id.txt_toreport).performClick();
        assertEquals(text(R.string.please_choose_submit_item_no_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.ed_error_rep_add)).setText("希望多些书");
        screen.findViewById(R.id.txt_toreport).performClick();
        waitFor(screen::isFinishing);
        assertEquals(1, server.reports().size());
        assertEquals("5", server.reports().get(0).get("type").getAsString());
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
