/*
 * Robolectric tests of the reading screen and its page view, together with static helpers that
 * other test classes in the package call. The reader is reached through the detail screen's read
 * button: the started intent is captured, the activity is built from it, and the helper waits
 * until the page view reports that it is prepared. Page turns come from synthetic taps: the right
 * side goes forward, the left side goes back, and the middle opens the menu. One test drives a
 * SlidePageWidget with no activity, feeding it chapter bodies saved through CacheMgr and recording
 * its callbacks in a Calls listener.
 */
package com.minovex.almig.ui;

import static com.minovex.almig.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.minovex.almig.TestServer;
import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.ChaReader;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.data.bksp.BkMark;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.ui.activity.BkDetailrationActivity;
import com.minovex.almig.ui.activity.BkReadingActivity;
import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.wedgit.read.OnReadStateChangeListener;
import com.minovex.almig.wedgit.read.ReadPageView;
import com.minovex.almig.wedgit.read.SlidePageWidget;
import com.runnovel.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** The reader (J22): reading a catalogue book page by page, the page layout rules, bookmarks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {

    @Before
    public void setUp() throws Exception {
        // Makes sure the server is running; these tests do not use the returned instance.
        TestServer.get();
        DetailTest.enableClicks();
    }

    /** The reader as the detail screen's "read" button opens it, once its first page is shown. */
    static BkReadingActivity openFromDetail(String bookId) throws Exception {
        BkDetailrationActivity detail = DetailTest.openDetail(bookId);
        detail.findViewById(R.id.btn_read).performClick();
        // Robolectric only records the intent from the read button, so the reader is built from
        // it.
        BkReadingActivity reader = Robolectric.buildActivity(BkReadingActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Waits until the page view is prepared, so callers can read the head line and position at
        // once.
        waitFor(() -> page(reader).isPrepared);
        return reader;
    }

    static ReadPageView page(BkReadingActivity reader) {
        // The page view is the first child of fl_bk_wedgit_read; the cast fails if anything else
        // sits there.
        return (ReadPageView) ((ViewGroup) reader.findViewById(R.id.fl_bk_wedgit_read)).getChildAt(0);
    }

    /** A click as the user makes it: the click before has been handled (ButterKnife lets one through per frame). */
    static void click(BkReadingActivity reader, int id) {
        // Lets the previous click finish before this one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        reader.findViewById(id).performClick();
    }

    /** A tap at x (a fraction of the width) halfway down the page. */
    static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        // For a view 480 px wide, x = 0.9 gives px = 432; py is always the vertical middle.
        float px = view.getWidth() * x, py = view.getHeight() / 2f;
        // Down and then up at the same point, 50 ms apart, so the view sees a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
    }

    /** The detail of bookId sends its "read" intent to the open reader, which is single-task. */
    static void readAnother(BkReadingActivity reader, String bookId) throws Exception {
        BkDetailrationActivity detail = DetailTest.openDetail(bookId);
        detail.findViewById(R.id.btn_read).performClick();
        // Delivers the intent to the reader that is already open through onNewIntent, instead of
        // building a second activity.
        new Instrumentation().callActivityOnNewIntent(reader, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anIntentWithoutABookClosesTheReader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BkReadingActivity.class);
        // An intent with no book extras makes the reader finish during setup.
        assertTrue(Robolectric.buildActivity(BkReadingActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void anotherBookSentToTheOpenReaderIsShown() throws Exception {
        BkReadingActivity reader = openFromDetail("b01");
        readAnother(reader, "b03");
        // The head line changes to b03's first page once the new book has loaded.
        waitFor(() -> page(reader).getHeadLine().startsWith("　　阿梨的摊子在西市"));
    }

    @Test
    public void theProgressBarKeepsTheBookSentLast() throws Exception {
        BkReadingActivity reader = openFromDetail("b01");
        readAnother(reader, "b03");
        // The middle tap opens the menu, which holds the progress bar and the intro button.
        tap(page(reader), 0.5f);
        ((SeekBar) reader.findViewById(R.id.bk_reading_progressbar)).setProgress(2);
        click(reader, R.id.tv_introduce_bk_read);
        Intent detail = shadowOf(reader).getNextStartedActivity();
        // The intro opens the detail of b03, the book sent last, and not of b01, the book first
        // opened.
        assertEquals("b03", ((RecommendBooks) detail.getSerializableExtra("recommendBooks"))._id);
    }

    @Test
    public void readsTheFirstPageAndTurnsIntoChapterTwo() throws Exception {
        BkReadingActivity reader = openFromDetail("b01");
        ReadPageView page = page(reader);
        // A nonzero width shows that the page view was laid out before its text was paged.
        assertTrue(page.getWidth() > 0);
        assertEquals(1, page.getReadPos()[0]);
        assertTrue(page.getHeadLine(), page.getHeadLine().startsWith("　　跃迁结束的警报响了三声"));

        // Up to 10 forward taps; the loop stops as soon as the reader leaves chapter 1.
        for (int i = 0; i < 10 && page.getReadPos()[0] == 1; i++) {
            tap(page, 0.9f);
            waitFor(() -> true);
        }
        assertEquals(2, page.getReadPos()[0]);
        assertTrue(page.getHeadLine(), page.getHeadLine().startsWith("　　燃料只够一次短程跃迁"));
        // Turning into chapter 2 also stores b01's read progress in SettingMgr.
        assertEquals(2, SettingMgr.getInstance().getBKReadProgress("b01")[0]);
        // A tap on the left third goes back to chapter 1's last page; the middle opens the menu.
        tap(page, 0.1f);
        assertEquals(1, page.getReadPos()[0]);
        tap(page, 0.5f);
        assertTrue(reader.findViewById(R.id.ll_bottom_read_bk).isShown());
    }

    /** Records what the page view reports. */
    static class Calls implements OnReadStateChangeListener {
        /**
         * Chapters, failures and page lines are recorded in the order the view reports them, so
         * tests can compare them against whole lists.
         */
        final List<Integer> chapters = new ArrayList<>();
        final List<Integer> failures = new ArrayList<>();
        final List<Vector<String>> pages = new ArrayList<>();
        /**
         * Counts onLastPage calls instead of storing them.
         */
        int lastPage;

        public void onChapterChanged(int chapter) { chapters.add(chapter); }
        /**
         * Keeps only each page's lines; chapter and page numbers are dropped.
         */
        public void onPageChanged(int chapter, int page, Vector<String> lines) { pages.add(lines); }
        public void onLoadChapterFailure(int chapter) { failures.add(chapter); }
        public void onCenterClick() { }
        public void onFlip() { }
        public void onLastPage() { lastPage++; }
    }

    /**
     * Saves a chapter body where the page view looks for cached chapters, so the view can page it
     * with no server.
     */
    static void cache(String bookId, int chapter, String body) {
        ChaReader.ChapData data = new ChaReader.ChapData();
        data.body = body;
        CacheMgr.getInstance().saveChaFile(bookId, chapter, data);
    }

    @Test
    public void aLongChapterSplitsIntoPagesAndTheLastPageSaysSo() {
        StringBuilder body = new StringBuilder();
        // 40 paragraphs joined by "\n" with no newline at the end, for example "第1段…" through
        // "第39段…" after the first one.
        for (int i = 0; i < 40; i++) body.append(i == 0 ? "" : "\n").append("第").append(i).append("段，风从港口吹来，灯塔一直亮着。");
        cache("own", 1, body.toString());
        List<BkMixAToc.MixToc.Chapters> toc = new ArrayList<>();
        // Two empty entries, enough for the view to have a chapter 1 and a chapter 2.
        toc.add(new BkMixAToc.MixToc.Chapters());
        toc.add(new BkMixAToc.MixToc.Chapters());
        Calls calls = new Calls();
        ReadPageView page = new SlidePageWidget(RuntimeEnvironment.getApplication(), "own", toc, calls, true);
        // A fixed 480×800 layout gives the view a page size, so the number of pages does not
        // depend on a window.
        page.layout(0, 0, 480, 800);
        page.init(0);
        assertEquals(List.of(1), calls.chapters);

        // The pages of chapter 1 hold its text in order, each paragraph's end marked with "@".
        while (page.getReadPos()[0] == 1 && calls.failures.isEmpty()) page.nextPage();
        assertTrue(calls.pages.size() > 1);
        StringBuilder shown = new StringBuilder();
        for (Vector<String> lines : calls.pages) for (String line : lines) shown.append(line.replace("@", "\n"));
        // Each "@" becomes "\n", so the last paragraph's mark adds one newline; that is why "\n"
        // is appended to the chapter text.
        assertEquals(FileUtils.readChapter("own", 1) + "\n", shown.toString());
        // Chapter 2 is not cached yet: the view asks for it and stays on chapter 1's last page.
        assertEquals(List.of(2), calls.failures);
        assertEquals(1, page.getReadPos()[0]);

        // Once chapter 2 is cached, the same nextPage that failed before now moves into it.
        cache("own", 2, "尾声：天亮了，船队一艘接一艘地回到了港口。");
        page.nextPage();
        assertEquals(List.of(1, 2), calls.chapters);
        // Chapter 2 fits on one page, so entering it is not yet the last-page signal.
        assertEquals(0, calls.lastPage);
        page.nextPage();
        // A further nextPage on the book's final page reports onLastPage and leaves the position
        // in chapter 2.
        assertEquals(1, calls.lastPage);
        assertEquals(2, page.getReadPos()[0]);
    }

    @Test
    public void aBookmarkIsAddedOnceAndJumpsBack() throws Exception {
        BkReadingActivity reader = openFromDetail("b02");
        ReadPageView page = page(reader);
        // The chapters around the one shown are fetched ahead.
        waitFor(() -> CacheMgr.getInstance().getChaFile("b02", 3) != null);
        // Turning right once moves from chapter 1 into chapter 2 here, because chapter 3 is
        // already cached.
        tap(page, 0.9f);
        waitFor(() -> page.getReadPos()[0] == 2);
        String headLine = page.getHeadLine();

        // The first add succeeds; the second, on the same page, is refused with a different toast.
        click(reader, R.id.tv_bk_add_mark);
        assertEquals(reader.getString(R.string.bk_add_bk_success), ShadowToast.getTextOfLatestToast());
        click(reader, R.id.tv_bk_add_mark);
        assertEquals(reader.getString(R.string.bk_is_existed_before), ShadowToast.getTextOfLatestToast());
        List<BkMark> marks = SettingMgr.getInstance().getBkMarks("b02");
        assertEquals(1, marks.size());
        assertEquals(2, marks.get(0).chapter);
        // The mark stores chapter 2 and the page's head line as its description.
        assertEquals(headLine, marks.get(0).desc);

        tap(page, 0.9f);
        waitFor(() -> page.getReadPos()[0] == 3);
        // The middle tap opens the menu that holds the bookmark button.
        tap(page, 0.5f);
        click(reader, R.id.tv_bk_mark);
        ListView list = reader.findViewById(R.id.lv_mark);
        assertEquals(1, list.getAdapter().getCount());
        // Picking the one mark returns to chapter 2 at the same page, not only the same chapter.
        list.performItemClick(null, 0, 0);
        assertEquals(2, page.getReadPos()[0]);
        assertEquals(headLine, page.getHeadLine());

        // Clearing empties both the stored marks and the list shown, and keeps the reader open.
        click(reader, R.id.tv_history_clear);
        assertTrue(SettingMgr.getInstance().getBkMarks("b02").isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(reader.isFinishing());
    }
}
