/*
 * Robolectric tests of keyword search and search by author, covering suggestions, the results
 * list, hot words and the history that CacheMgr keeps. Screens are built directly or from intents
 * captured on the detail screen, and waitFor polls until the server's answer arrives. The results
 * RecyclerView inside EasyRecyclerView has no rows laid out on its own, so waitForRows measures
 * and lays it out at 480×1600 before titles reads the row views.
 */
package com.minovex.almig.ui;

import static com.minovex.almig.TestServer.waitFor;
import static com.minovex.almig.ui.DetailTest.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minovex.almig.TestServer;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.ui.activity.BKSearchByAuthActivity;
import com.minovex.almig.ui.activity.BKSearchResultActivity;
import com.minovex.almig.ui.activity.BkDetailrationActivity;
import com.minovex.almig.wedgit.BKTagGroup;
import com.minovex.almig.wedgit.recyclerview.EasyRecyclerView;
import com.runnovel.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Keyword search (J18) and search by author (J19) against the stand-in server's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        // Only starts the server; the search tests do not keep it.
        TestServer.get();
        DetailTest.enableClicks();
    }

    /** The search screen as MainActivity opens it, with its hot words shown. */
    private static BKSearchResultActivity openSearch() throws InterruptedException {
        BKSearchResultActivity search = Robolectric.buildActivity(BKSearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BKSearchResultActivity.class)).setup().get();
        BKTagGroup hotWords = search.findViewById(R.id.tv_group_tag_search);
        // Hot words load asynchronously; a screen with them shown proves its first request has
        // returned.
        waitFor(() -> hotWords.getChildCount() > 0);
        return search;
    }

    private static RecyclerView results(View screen) {
        // The rows live in the RecyclerView wrapped by EasyRecyclerView, not in the wrapper
        // itself.
        return ((EasyRecyclerView) screen.findViewById(R.id.recyclerview)).getRecyclerView();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only rows that exist as child views are read, not adapter items, so waitForRows must lay
        // the list out first.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_bk_list_title)).getText().toString());
        }
        return titles;
    }

    private static void waitForRows(RecyclerView list, int rows) throws InterruptedException {
        // Waits for the adapter to hold exactly the expected number of items, then forces layout
        // so those rows become child views.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    @Test
    public void keywordSuggestsAndListsTheMatchingBooks() throws Exception {
        BKSearchResultActivity search = openSearch();
        ((EditText) search.findViewById(R.id.searchview)).setText("星河");
        // Typing makes the screen show a suggestion popup, which appears once the answer has
        // arrived.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's ListView is nested inside its content, so findList searches for it.
        ListView words = findList(suggestions.getContentView());
        assertEquals("星河归途", words.getAdapter().getItem(0));

        // Picking a suggestion runs the search for that word, hides the popup and the hot words,
        // and adds the word to the history.
        words.performItemClick(null, 0, 0);
        RecyclerView list = results(search.getWindow().getDecorView());
        waitForRows(list, 1);
        assertEquals(List.of("星河归途"), titles(list));
        assertFalse(suggestions.isShowing());
        assertEquals(View.GONE, search.findViewById(R.id.ll_hot_word).getVisibility());
        assertEquals(List.of("星河归途"), CacheMgr.getInstance().getBKSearchHistory());

        list.getChildAt(0).performClick();
        // A tap on a result opens the book's detail with its id as an extra.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BkDetailrationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b01", detail.getStringExtra(BkDetailrationActivity.EXTRA_BOOK_ID));
    }

    private static ListView findList(View view) {
        // Depth-first, returning the first ListView found; null if the tree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theAuthorOnTheDetailListsTheAuthorsBooks() throws Exception {
        BkDetailrationActivity detail = openDetail("b01");
        detail.findViewById(R.id.tv_bk_list_author).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        BKSearchByAuthActivity byAuthor = Robolectric.buildActivity(BKSearchByAuthActivity.class, intent).setup().get();
        // The author's screen title is the author name followed by "著".
        assertEquals("林远舟著", ((TextView) byAuthor.findViewById(R.id.tv_bk_txt_title)).getText().toString());
        RecyclerView list = results(byAuthor.getWindow().getDecorView());
        waitForRows(list, 2);
        // Both books by the author, in the order the server lists them.
        assertEquals(List.of("星河归途", "山海异闻录"), titles(list));
    }

    @Test
    public void theDetailMenuOpensSearchAndAnEmptyKeywordIsRefused() throws Exception {
        BkDetailrationActivity detail = openDetail("b02");
        // The menu item is called directly with a RoboMenuItem, with no menu inflated.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(BKSearchResultActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        BKSearchResultActivity search = openSearch();
        ((EditText) search.findViewById(R.id.searchview)).setText("  ");
        search.findViewById(R.id.view_search).performClick();
        assertEquals(search.getString(R.string.search_keyword_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_hot_word).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.recyclerview).getVisibility());
        // Null history shows that nothing was saved for the refused keyword.
        assertNull(CacheMgr.getInstance().getBKSearchHistory());
    }

    @Test
    public void aKeywordThatMatchesNothingShowsTheEmptyList() throws Exception {
        // The way a 《title》 in a text opens the search: BKSearchResultActivity.start(context, title).
        BKSearchResultActivity search = Robolectric.buildActivity(BKSearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BKSearchResultActivity.class)
                        .putExtra(BKSearchResultActivity.INTENT_QUERY, "没有这本书")).setup().get();
        // Nothing comes back to wait for: give the answer a second to arrive.
        for (int i = 0; i < 50; i++) {
            // 50 rounds of 20 ms with the looper idled each time gives the answer about a second
            // to arrive.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EasyRecyclerView list = search.findViewById(R.id.recyclerview);
        assertEquals(View.GONE, search.findViewById(R.id.ll_hot_word).getVisibility());
        assertEquals(0, list.getRecyclerView().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals(search.getString(R.string.search_no_result), ((TextView) list.getEmptyView()).getText().toString());
        // A search that finds nothing is still saved to the history.
        assertEquals(List.of("没有这本书"), CacheMgr.getInstance().getBKSearchHistory());
    }
}
