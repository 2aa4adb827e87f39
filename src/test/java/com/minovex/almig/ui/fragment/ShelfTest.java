/*
 * Exercises the shelf tab inside MainActivity: first-run filling from the server, later starts
 * reading the stored collection, sorting, pinning, long-press options, chapter caching, single and
 * batch delete, and the reading status sent back to the server. Each test seeds books and
 * preferences first, then calls shelf(), which builds a new MainActivity. shelf() stores it in the
 * static main field, which the tests use to read started activities. row() lays out the
 * RecyclerView at a fixed size so view holders exist, and chooseOption() goes through a long press
 * and the options dialog by option type. Background work is awaited with waitFor and main-thread
 * work with idle().
 */
package com.minovex.almig.ui.fragment;

import static com.minovex.almig.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.almig.TestServer;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.dialog.DeleteDialog;
import com.minovex.almig.dialog.ListDialog;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.mgr.CollsMgr;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.ui.activity.BkDetailrationActivity;
import com.minovex.almig.ui.activity.BkReadingActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.ui.dialog.model.BookOption;
import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.utils.ObjectStore;
import com.minovex.almig.utils.PrefsManager;
import com.minovex.almig.utils.SharedPrefUtils;
import com.runnovel.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shelf tab (J8–J11) as MainActivity shows it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    @Before
    public void setUp() {
        TestServer.get();
        // Each test starts sorted by update time, because one test switches the preference to
        // reading time.
        PrefsManager.getInstance().putBoolean("isByUpdateSort", true);
    }

    /**
     * Runs every task queued on the main looper right now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every book has 3 chapters; the tests pass an empty topTime for a book that isn't pinned.
     */
    private static RecommendBooks book(String id, String updated, String read, String top) {
        RecommendBooks b = new RecommendBooks();
        b._id = id;
        b.title = "书" + id;
        b.updated = updated;
        b.recentReadingTime = read;
        b.topTime = top;
        b.chaptersCount = 3;
        return b;
    }

    /** A shelf stored before this start (not a first run). */
    private static void storedShelf(RecommendBooks... books) {
        // IsChoose false marks the shelf as already set up, so the start reads the stored
        // collection instead of fetching recommendations.
        SharedPrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "IsChoose", false);
        CollsMgr.getInstance().putBKCollectionList(Arrays.asList(books));
    }

    /**
     * Set by shelf() and replaced on each call; being static, it can be reached from static
     * helpers and lambdas.
     */
    private static MainActivity main;

    private static RecFragment_almig shelf() {
        // setup() runs create, start and resume; idle() then lets posted fragment transactions
        // finish before the fragments are searched.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecFragment_almig) return (RecFragment_almig) f;
        }
        throw new AssertionError("no shelf tab");
    }

    private static List<String> ids(List<RecommendBooks> books) {
        List<String> ids = new ArrayList<>();
        for (RecommendBooks b : books) ids.add(b._id);
        return ids;
    }

    /** The server holds this state for the book. */
    private static boolean status(String id, int type) {
        // Matches entries whose key ends in "/" plus the id and whose type equals the given one.
        // The tests expect type 0 after a book is shown as read, and type 1 after it is deleted.
        return TestServer.get().bookStatus().entrySet().stream()
                .anyMatch(e -> e.getKey().endsWith("/" + id) && e.getValue().get("type").getAsInt() == type);
    }

    public static View row(RecFragment_almig shelf, int position) {
        RecyclerView rv = shelf.recyclerView.getRecyclerView();
        // Without measure and layout the RecyclerView binds no view holders, and the lookup below
        // would return null. At 480×1600 several rows are bound; a position that isn't bound still
        // yields null and a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void chooseOption(RecFragment_almig shelf, int position, int type) {
        row(shelf, position).performLongClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Matches by option type, not by index, so the option order doesn't matter. The tests
            // use 0 to pin, 1 for info, 2 to cache, 3 to delete and 4 for batch mode.
            if (((BookOption) options.getAdapter().getItem(i)).type == type) {
                // The view is null, and position and id are both i.
                options.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + type);
    }

    @Test
    public void firstRunFillsShelfThenLaterRunsReadTheDatabase() throws Exception {
        RecFragment_almig shelf = shelf();
        // A first run fills the shelf with three recommended books from the server.
        waitFor(() -> shelf.adapter.getCount() == 3);
        // The male recommendations, stored in the database.
        assertEquals(Arrays.asList("b01", "b02", "b07"), ids(CollsMgr.getInstance().getBKCollectionList()));
        // The first row shows read progress, the read-before label followed by ":1/".
        assertTrue(TestServer.shownText(row(shelf, 0)).contains(main.getString(R.string.bk_is_readed_before) + ":1/"));

        row(shelf, 0).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(BkReadingActivity.class.getName(), read.getComponent().getClassName());
        // The reading screen gets the tapped book as a serializable extra.
        assertEquals(((RecommendBooks) read.getSerializableExtra(BkReadingActivity.INTENT_BEAN))._id, shelf.adapter.getItem(0)._id);

        // Pull to refresh: the loading dialog shows until the latest chapters are in.
        shelf.onRefresh();
        // The loading dialog shows as soon as refresh starts.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.bk_is_update_new), ShadowToast.getTextOfLatestToast());

        // The next start shows the stored shelf, newest update first, and reports it read.
        RecFragment_almig again = shelf();
        // The second start reads the database and sorts by update time, giving b01, b07, b02,
        // while the stored order is b01, b02, b07.
        assertEquals(Arrays.asList("b01", "b07", "b02"), ids(again.adapter.getAllData()));
        // Showing the stored shelf reports b07 to the server with type 0.
        waitFor(() -> status("b07", 0));
    }

    @Test
    public void sortMenuSortsByReadingAndStartsBatchMode() throws Exception {
        // b01 was updated later but read earlier than b02, so update sort gives b01, b02 and
        // reading sort flips them.
        storedShelf(book("b01", "2024-05-18 21:30:00", "2024-01-01 10:00:00", ""),
                book("b02", "2023-11-02 09:00:00", "2024-06-01 10:00:00", ""));
        RecFragment_almig shelf = shelf();
        assertEquals(Arrays.asList("b01", "b02"), ids(shelf.adapter.getAllData()));

        // The menu icon opens a popup window; its sort entry opens a dialog with the two sort
        // choices.
        main.findViewById(R.id.image_page_bk).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.sort_local_book).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.re_sort_read).performClick();
        idle();
        // Choosing reading time stores isByUpdateSort false and reorders the adapter at once.
        assertFalse(PrefsManager.getInstance().getBooleanOr("isByUpdateSort", true));
        assertEquals(Arrays.asList("b02", "b01"), ids(shelf.adapter.getAllData()));

        main.findViewById(R.id.image_page_bk).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.book_manager).performClick();
        // The manage entry enters batch mode, showing the bar and each row's checkbox.
        assertTrue(shelf.isVisible(shelf.layoutBatchManagement));
        assertEquals(View.VISIBLE, row(shelf, 0).findViewById(R.id.ckBoxSelect).getVisibility());
    }

    @Test
    public void longPressPinsOpensInfoAndCachesTheWholeBook() throws Exception {
        storedShelf(book("b01", "2024-05-18 21:30:00", "", ""), book("b02", "2023-11-02 09:00:00", "", ""));
        RecFragment_almig shelf = shelf();

        // Pinning b02 at position 1 moves it to the top and shows its pin label.
        chooseOption(shelf, 1, 0);
        assertTrue(CollsMgr.getInstance().isPutTop("b02"));
        assertEquals(Arrays.asList("b02", "b01"), ids(shelf.adapter.getAllData()));
        assertEquals(View.VISIBLE, row(shelf, 0).findViewById(R.id.ivTopLabel).getVisibility());

        // After the pin, b02 is at position 0, so the info option opens its detail page with its
        // id.
        chooseOption(shelf, 0, 1);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(BkDetailrationActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("b02", info.getStringExtra(BkDetailrationActivity.EXTRA_BOOK_ID));

        // Caching is behind the reward video; once rewarded, every chapter is fetched.
        chooseOption(shelf, 0, 2);
        // Waits until chapter 4 is on disk, then checks chapter 1 too and a positive long stored
        // under the book id.
        waitFor(() -> CacheMgr.getInstance().getChaFile("b02", 4) != null);
        assertNotNull(CacheMgr.getInstance().getChaFile("b02", 1));
        assertTrue(PrefsManager.getInstance().getLong("b02") > 0);
    }

    @Test
    public void anOptionsDialogTellsItsCancelAndDismissListeners() {
        shelf();
        List<String> calls = new ArrayList<>();
        // An empty item list is enough. cancel() must call the cancel listener and then the
        // dismiss listener, in that order.
        ListDialog dialog = new ListDialog.Builder(main).setItems(new ArrayList<>())
                .setCancelListener(d -> calls.add("cancel")).setDismissListener(d -> calls.add("dismiss")).createAndShow();
        dialog.cancel();
        idle();
        assertEquals(Arrays.asList("cancel", "dismiss"), calls);
    }

    @Test
    public void theRewardVideoLoadedAtStartIsReportedWithTheCommonParameters() {
        // Clearing the log first means only events from this start are counted. Each one found
        // must carry result=done and a device field.
        ShadowLog.clear();
        shelf();
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.startsWith("ad_reward_preload ")) sent.add(item.msg);
        }
        assertFalse(sent.isEmpty());
        for (String event : sent) assertTrue(event, event.contains("result=done") && event.contains("device="));
    }

    @Test
    public void batchDeleteAlsoDeletesTheCacheByDefault() throws Exception {
        storedShelf(book("b01", "2024-05-18 21:30:00", "", ""), book("b02", "2023-11-02 09:00:00", "", ""));
        // Seeds a chapter file, read progress at chapter 2 and a stored table of contents; a
        // default batch delete removes all three.
        FileUtils.writeFile(FileUtils.getChapterPath("b01", 1), "第一章", false);
        SettingMgr.getInstance().saveBKReadProgress("b01", 2, 0, 0);
        ObjectStore.with(RuntimeEnvironment.getApplication()).put("b01-bookToc", "toc");
        RecFragment_almig shelf = shelf();

        chooseOption(shelf, 0, 4);
        // Select-all ticks both books, so both are deleted.
        shelf.getView().findViewById(R.id.tv_select_all).performClick();
        idle(); // the bar's clicks are debounced until the next main-loop turn
        shelf.getView().findViewById(R.id.tvDelete).performClick();
        // Confirming without touching the dialog keeps its default, which also deletes the cache.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_conform).performClick();
        waitFor(() -> shelf.adapter.getCount() == 0);

        assertNull(CollsMgr.getInstance().getBKCollectionList());
        assertFalse(FileUtils.getBookDir("b01").exists());
        // With the progress removed, the last chapter reads as 1 instead of the stored 2.
        assertEquals(1, SettingMgr.getInstance().getBKLastCha("b01"));
        assertNull(ObjectStore.with(RuntimeEnvironment.getApplication()).get("b01-bookToc"));
        assertFalse(shelf.isVisible(shelf.layoutBatchManagement));
        // Deleted books are reported with type 1.
        waitFor(() -> status("b02", 1));
    }

    @Test
    public void deleteWithoutCacheKeepsTheChapters() throws Exception {
        storedShelf(book("b01", "2024-05-18 21:30:00", "", ""), book("b02", "2023-11-02 09:00:00", "", ""));
        FileUtils.writeFile(FileUtils.getChapterPath("b01", 1), "第一章", false);
        RecFragment_almig shelf = shelf();

        chooseOption(shelf, 0, 3);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DeleteDialog);
        // Tapping delete_layout turns off cache deletion, so b01's chapter file is still there
        // after the delete.
        confirm.findViewById(R.id.delete_layout).performClick();
        confirm.findViewById(R.id.txt_conform).performClick();
        waitFor(() -> shelf.adapter.getCount() == 1);

        assertEquals(Arrays.asList("b02"), ids(CollsMgr.getInstance().getBKCollectionList()));
        assertTrue(new File(FileUtils.getChapterPath("b01", 1)).exists());
    }

    @Test
    public void pinnedBooksComeFirstThenByUpdateOrReadingTime() {
        // c and d are pinned, and c has the later topTime, so c comes first. Among the unpinned
        // books, a has the newer update and b the newer reading time.
        storedShelf(book("a", "2024-03-01 00:00:00", "2024-01-01 00:00:00", ""),
                book("b", "2024-01-01 00:00:00", "2024-03-01 00:00:00", ""),
                book("c", "2023-01-01 00:00:00", "2023-01-01 00:00:00", "2024-02-01 00:00:00"),
                book("d", "2024-09-01 00:00:00", "2024-09-01 00:00:00", "2024-01-01 00:00:00"));
        assertEquals(Arrays.asList("c", "d", "a", "b"), ids(CollsMgr.getInstance().getOrderedCollection()));
        PrefsManager.getInstance().putBoolean("isByUpdateSort", false);
        // Switching to reading time swaps only the unpinned books; the pinned order stays c, d.
        assertEquals(Arrays.asList("c", "d", "b", "a"), ids(CollsMgr.getInstance().getOrderedCollection()));

        CollsMgr.getInstance().putTop("c", false);
        assertFalse(CollsMgr.getInstance().isPutTop("c"));
        // Unpinned, c goes last because both its update and reading times are the oldest.
        assertEquals(Arrays.asList("d", "b", "a", "c"), ids(CollsMgr.getInstance().getOrderedCollection()));
    }

    @Test
    public void aTickedBookStaysTickedWhenItsRowShowsAnotherBook() {
        RecommendBooks[] books = new RecommendBooks[30];
        // Update seconds fall from 59 with each index, so r10 is first. Twenty 100 px scrolls move
        // far enough that row 0's view is reused for another book.
        for (int i = 0; i < books.length; i++) books[i] = book("r" + (10 + i), "2024-01-01 00:00:" + (59 - i), "", "");
        storedShelf(books);
        RecFragment_almig shelf = shelf();
        chooseOption(shelf, 0, 4);
        row(shelf, 0).performClick();
        for (int i = 0; i < 20; i++) shelf.recyclerView.getRecyclerView().scrollBy(0, 100);
        // The tick lives on the item's isSeleted field, so it survives the view being reused.
        assertTrue(shelf.adapter.getItem(0).isSeleted);
    }

    @Test
    public void eachLaterShelfChangeReportsTheReadingStatusAgain() throws Exception {
        storedShelf(book("b01", "2024-05-18 21:30:00", "", ""), book("b02", "2023-11-02 09:00:00", "", ""));
        RecFragment_almig shelf = shelf();
        // Progress for b02 is saved after the shelf is shown; pinning b02 then triggers a new
        // report carrying chapter 3.
        SettingMgr.getInstance().saveBKReadProgress("b02", 3, 0, 0);
        chooseOption(shelf, 1, 0);
        waitFor(() -> TestServer.get().bookStatus().entrySet().stream()
                .anyMatch(e -> e.getKey().endsWith("/b02") && e.getValue().get("chapter").getAsInt() == 3));
    }
}
