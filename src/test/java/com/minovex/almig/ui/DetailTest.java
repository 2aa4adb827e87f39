/*
 * Drives the book detail activity under Robolectric against the shared TestServer catalogue. Each
 * test opens the detail for one book id and waits with TestServer.waitFor until the loaded views
 * or chapter cache entries appear. It then clicks and checks button text, toasts, the CollsMgr
 * collection, the CacheMgr chapter files and the intents the activity starts. setUp must obtain
 * the server and reset ButterKnife's static debounce flag before each test, and FindTabTest reuses
 * enableClicks for the same reason.
 */
package com.minovex.almig.ui;

import static com.minovex.almig.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.minovex.almig.TestServer;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.mgr.CollsMgr;
import com.minovex.almig.ui.activity.BkDetailrationActivity;
import com.minovex.almig.ui.activity.BkReadingActivity;
import com.minovex.almig.utils.FileUtils;
import com.runnovel.reader.R;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The book detail screen (J21) against the stand-in server's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() throws Exception {
        // Called so the shared server exists before any activity sends a request; the returned
        // instance is not needed here.
        TestServer.get();
        // The debounce flag is static, so a click in an earlier test could otherwise swallow this
        // test's first performClick.
        enableClicks();
    }

    /**
     * ButterKnife's click handlers ignore clicks until the main looper has run the post that
     * re-enables them; a test that ended right after a click leaves that flag off.
     */
    static void enableClicks() throws Exception {
        // Reflection reaches the private field, and setBoolean with a null target works only
        // because the field is static; if the library renames it, getDeclaredField throws
        // NoSuchFieldException and every setUp using this helper fails.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The detail of bookId, opened with the intent its callers send, once the book has arrived. */
    static BkDetailrationActivity openDetail(String bookId) throws InterruptedException {
        // The id goes in under the activity's own EXTRA_BOOK_ID key, the same way its callers send
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BkDetailrationActivity.class)
                .putExtra(BkDetailrationActivity.EXTRA_BOOK_ID, bookId);
        // setup() takes the activity through create, start, resume and visible, but the book data
        // arrives later, hence the wait that follows.
        BkDetailrationActivity detail = Robolectric.buildActivity(BkDetailrationActivity.class, intent).setup().get();
        // An empty title means the book has not arrived yet; waitFor keeps polling until the title
        // has text.
        waitFor(() -> text(detail, R.id.tv_bk_list_title).length() > 0);
        return detail;
    }

    static String text(BkDetailrationActivity a, int id) {
        // Assumes id names a TextView: a missing view ends in a NullPointerException, any other
        // view type in a ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBookAndAddsItToTheShelf() throws Exception {
        BkDetailrationActivity detail = openDetail("b01");
        assertEquals("星河归途", text(detail, R.id.tv_bk_list_title));
        assertEquals("林远舟 著", text(detail, R.id.tv_bk_list_author));
        assertTrue(text(detail, R.id.tv_long_Intro).startsWith("货运飞船“远望号”"));
        assertEquals("第三章 信标", text(detail, R.id.tv_latest_cha));
        // The table of contents arrives and chapter 1 is fetched ahead.
        waitFor(() -> CacheMgr.getInstance().getChaFile("b01", 1) != null);
        // Before the click the button offers to add, because b01 is not on the shelf at the start.
        assertEquals(detail.getString(R.string.add_bk_to_bkself_by_own), text(detail, R.id.btn_join_collect));

        // One click flips the label, shows a toast naming the title and puts a RecommendBooks for
        // b01 into CollsMgr.
        detail.findViewById(R.id.btn_join_collect).performClick();
        assertEquals(detail.getString(R.string.remove_bk_from_bkself), text(detail, R.id.btn_join_collect));
        assertEquals("《星河归途》已加入书架", ShadowToast.getTextOfLatestToast());
        RecommendBooks onShelf = null;
        // The whole collection is scanned rather than indexed, since other books may already be on
        // the shelf; the last match with id b01 wins.
        for (RecommendBooks b : CollsMgr.getInstance().getBKCollectionList()) {
            if (b._id.equals("b01")) onShelf = b;
        }
        assertNotNull(onShelf);
        assertEquals("星河归途", onShelf.title);
        // The chapter count comes from the table of contents loaded earlier: b01 has three
        // chapters, the latest being the third.
        assertEquals(3, onShelf.chaptersCount);
        // The shelf's state goes to the server as well: type 0 for an added book.
        waitFor(() -> TestServer.get().bookStatus().values().stream().anyMatch(s -> s.get("id").getAsString().equals("b01") && s.get("type").getAsInt() == 0));
    }

    @Test
    public void aBookOnTheShelfIsRemoved() throws Exception {
        // Putting b03 on the shelf before opening the detail makes the button start in its remove
        // state; only _id and title are set.
        RecommendBooks book = new RecommendBooks();
        book._id = "b03";
        book.title = "长安小食记";
        CollsMgr.getInstance().addCollection(book);
        BkDetailrationActivity detail = openDetail("b03");
        assertEquals(detail.getString(R.string.remove_bk_from_bkself), text(detail, R.id.btn_join_collect));

        // On a collected book the same button removes it, restores the add label and toasts the
        // removal.
        detail.findViewById(R.id.btn_join_collect).performClick();
        assertFalse(CollsMgr.getInstance().isBKCollected("b03"));
        assertEquals(detail.getString(R.string.add_bk_to_bkself_by_own), text(detail, R.id.btn_join_collect));
        assertEquals("《长安小食记》已移出书架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyTableOfContentsFetchesNoChapter() throws Exception {
        // b05 first loads its real table of contents and prefetches chapter 1, which is then
        // deleted so that any refetch would show up as a new file.
        BkDetailrationActivity detail = openDetail("b05");
        waitFor(() -> CacheMgr.getInstance().getChaFile("b05", 1) != null);
        FileUtils.getChapterFile("b05", 1).delete();
        // An empty list handed straight to showBookToc must leave the page in place and, as the
        // assertNull checks, must not fetch chapter 1 again.
        detail.showBookToc(new ArrayList<>());
        assertEquals("The Lighthouse Keeper's Daughter", text(detail, R.id.tv_bk_list_title));
        assertNull(CacheMgr.getInstance().getChaFile("b05", 1));
    }

    @Test
    public void aChapterPickedFromTheListOpensInTheReader() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BkDetailrationActivity.class)
                .putExtra(BkDetailrationActivity.EXTRA_BOOK_ID, "b01").putExtra("startId", 454545);
        BkDetailrationActivity detail = Robolectric.buildActivity(BkDetailrationActivity.class, intent).setup().get();
        // Both the book and the prefetched chapter 1 must be present so the reader has text to
        // show.
        waitFor(() -> text(detail, R.id.tv_bk_list_title).length() > 0 && CacheMgr.getInstance().getChaFile("b01", 1) != null);
        // Tapping the catalogue row fills the private chapterPopup, which only reflection can
        // read; performItemClick(1) then picks the item at position 1.
        detail.findViewById(R.id.ll_cat).performClick();
        Field popup = BkDetailrationActivity.class.getDeclaredField("chapterPopup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(detail)).performItemClick(1);

        // Robolectric records started activities instead of launching them, so the reader is built
        // by hand from the intent the detail started.
        BkReadingActivity reader = Robolectric.buildActivity(BkReadingActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertFalse(reader.isFinishing());
        // The reader's visible text begins with the title of b01, which shows it opened that book.
        assertTrue(TestServer.shownText(reader.getWindow().getDecorView()).startsWith("星河归途"));
    }
}
