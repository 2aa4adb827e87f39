/*
 * Imports a .txt file through FileChooserActivity and checks both the shelf and the reader. setUp
 * empties CollsMgr, writes a one-chapter UTF-8 file into a novels folder in external storage, and
 * opens the chooser. The helpers lay the ListView out at 480×800, find a row by the first line of
 * its visible text, and click it as a user would. waitFor keeps the looper running with real time
 * passing until the asynchronous import or chapter load is done. One test follows the file from
 * the list to the shelf, MainActivity and BkReadingActivity; the other checks that a shelved file
 * can no longer be selected or added again.
 */
package com.minovex.almig.bookchooser;

import static com.minovex.almig.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minovex.almig.TestServer;
import com.minovex.almig.bookchooser.filechs.FileChooserActivity;
import com.minovex.almig.bookchooser.filechs.FileChooserItem;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.mgr.CollsMgr;
import com.minovex.almig.ui.activity.BkReadingActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.wedgit.read.ReadPageView;
import com.runnovel.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** J12: a .txt file in storage is listed by FileChooserActivity, imported to the shelf and opened. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportTxtTest {
    private File book;
    private FileChooserActivity chooser;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // Emptying the shelf means onShelf and the size check see only this test's import.
        CollsMgr.getInstance().clear();
        File dir = new File(Environment.getExternalStorageDirectory(), "novels");
        dir.mkdirs();
        book = new File(dir, "山海.txt");
        try (FileOutputStream out = new FileOutputStream(book)) {
            out.write("第一章 出发\n少年背起行囊，走出了山村。\n".getBytes(StandardCharsets.UTF_8));
        }
        // The chooser is built only after the file exists, so browsing down to novels lists it.
        chooser = Robolectric.buildActivity(FileChooserActivity.class).setup().get();
        idle();
        list = chooser.findViewById(R.id.listView);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int rowNamed(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh with no convertView; a row matches only if its shown
            // text starts with the name and a newline, so "novels" does not match a longer name
            // that starts with it.
            if (TestServer.shownText(list.getAdapter().getView(i, null, list)).startsWith(name + "\n")) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    private void open(String name) {
        // performItemClick needs child views; this layout creates them for the rows that fit in
        // 800 px, and getChildAt(row) equals the adapter position only while the list sits at its
        // top.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        int row = rowNamed(name);
        list.performItemClick(list.getChildAt(row), row, 0);
        idle();
    }

    private void browseToNovels() {
        // The storage root is listed under one of two labels, chosen here the same way from
        // whether external storage is removable.
        open(Environment.isExternalStorageRemovable() ? "SdCard" : "InternalStorage");
        open("novels");
        assertEquals("novels", ((TextView) chooser.findViewById(R.id.tv_bk_txt_title)).getText().toString());
    }

    private RecommendBooks onShelf() {
        // A null collection list is treated the same as an empty shelf.
        if (CollsMgr.getInstance().getBKCollectionList() == null) return null;
        for (RecommendBooks b : CollsMgr.getInstance().getBKCollectionList()) {
            if (book.getPath().equals(b.path)) return b;
        }
        return null;
    }

    @Test
    public void listedTxtIsImportedToTheShelfAndOpensInTheReader() throws Exception {
        browseToNovels();
        String row = TestServer.shownText(list.getAdapter().getView(rowNamed("山海.txt"), null, list));
        // The row's text must include the TXT type label.
        assertTrue(row, row.contains("TXT"));

        // Select-all picks the single importable file; shownCount reads that count from the
        // btn_add_file label.
        chooser.findViewById(R.id.btn_choose_all_file).performClick();
        assertEquals(1, shownCount());
        chooser.findViewById(R.id.btn_add_file).performClick();
        // Waits until the latest toast is exactly this text, the one the import shows when it
        // finishes.
        waitFor(() -> "导入成功".equals(ShadowToast.getTextOfLatestToast()));

        RecommendBooks shelved = onShelf();
        assertNotNull(shelved);
        // The shelf entry's _id is the file name without ".txt", it is flagged isFromSD, and
        // chapter 1 has been written out by FileUtils.
        assertEquals("山海", shelved._id);
        assertTrue(shelved.isFromSD);
        assertTrue(FileUtils.getChapterFile("山海", 1).exists());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        String shelf = TestServer.shownText(main.getWindow().getDecorView());
        assertTrue(shelf, shelf.contains("山海.txt"));

        // Opening a shelved file in the chooser shows a dialog; its positive button starts
        // BkReadingActivity with INTENT_SD true and the book in INTENT_BEAN.
        open("山海.txt");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BkReadingActivity.class.getName(), read.getComponent().getClassName());
        assertTrue(read.getBooleanExtra(BkReadingActivity.INTENT_SD, false));
        assertEquals("山海", ((RecommendBooks) read.getSerializableExtra(BkReadingActivity.INTENT_BEAN))._id);
        BkReadingActivity reader = Robolectric.buildActivity(BkReadingActivity.class, read).setup().get();
        // The page view is null until the reader has inflated it, so the lookup is repeated until
        // its headline contains the first line of the file.
        waitFor(() -> pageView(reader.getWindow().getDecorView()) != null
                && pageView(reader.getWindow().getDecorView()).getHeadLine().contains("第一章 出发"));
    }

    /**
     * A depth-first search that returns the first ReadPageView found, or null if there is none.
     */
    private static ReadPageView pageView(View view) {
        if (view instanceof ReadPageView) return (ReadPageView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ReadPageView found = pageView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private int shownCount() {
        String text = ((TextView) chooser.findViewById(R.id.btn_add_file)).getText().toString();
        // Every non-digit is removed before parsing, so a label reading "Add (1)" gives 1. A label
        // with no digits makes parseInt throw, and two separate numbers would run together into
        // one.
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    @Test
    public void aFileAlreadyOnTheShelfIsMarkedAndNotAddedAgain() throws Exception {
        browseToNovels();
        chooser.findViewById(R.id.btn_choose_all_file).performClick();
        chooser.findViewById(R.id.btn_add_file).performClick();
        waitFor(() -> "导入成功".equals(ShadowToast.getTextOfLatestToast()));
        int size = CollsMgr.getInstance().getBKCollectionListSize();

        // A shelved file's row shows the 已导入 marker and hides its checkbox, so select-all then
        // picks 0 files.
        FileChooserItem item = (FileChooserItem) list.getAdapter().getView(rowNamed("山海.txt"), null, list);
        assertTrue(TestServer.shownText(item).contains("已导入"));
        assertEquals(View.GONE, item.getCheckBox().getVisibility());
        chooser.findViewById(R.id.btn_choose_all_file).performClick();
        assertEquals(0, shownCount());

        open("山海.txt");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the dialog for a file already on the shelf leaves the shelf size unchanged.
        assertEquals(size, CollsMgr.getInstance().getBKCollectionListSize());
    }
}
