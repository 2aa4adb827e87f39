/*
 * Tests the notes tab of MainActivity in writing mode. setUp sets "switch" to true, builds
 * MainActivity, moves the pager to page 1, and keeps the NotesFragment and its RecyclerView. Each
 * test taps views, takes the recorded Intent to build EvDetActivity, and reads results back from
 * EventDao and from the adapter's event list. backToList pauses and resumes MainActivity, and the
 * tests count on that resume to show notes saved in EvDetActivity. row lays the list out first so
 * that view holders exist.
 */
package com.minovex.almig.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.minovex.almig.TestServer;
import com.minovex.almig.notes.common.DataBaseEvent;
import com.minovex.almig.notes.dao.EventDao;
import com.minovex.almig.notes.fragment.NotesFragment;
import com.minovex.almig.notes.ui.activity.EvDetActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.utils.PrefsManager;
import com.runnovel.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J30: the notes tab of MainActivity in writing mode, and the note screen EvDetActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * The controller is kept, not just the activity, so backToList can drive pause and resume.
     */
    private ActivityController<MainActivity> main;
    private NotesFragment notes;
    private RecyclerView list;

    @Before
    public void openNotesTab() {
        TestServer.get();
        PrefsManager.getInstance().putBoolean("switch", true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        // If several fragments are NotesFragment, the last one wins; if there are none, notes
        // stays null and the next line throws.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof NotesFragment) notes = (NotesFragment) f;
        }
        list = notes.getView().findViewById(R.id.recycler_view);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<DataBaseEvent> shown() {
        // The adapter's own event list is read, so checks see the filtered data even for rows that
        // are not laid out.
        return ((com.minovex.almig.notes.base.EventAdapter) list.getAdapter()).getEvents();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for rows outside the 800 px laid out, so
        // only rows on screen can be returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private EvDetActivity openNext() {
        // Pops the oldest recorded activity start and requires it to be EvDetActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EvDetActivity.class.getName(), intent.getComponent().getClassName());
        EvDetActivity det = Robolectric.buildActivity(EvDetActivity.class, intent).setup().get();
        idle();
        return det;
    }

    private static void type(EvDetActivity det, int id, String text) {
        ((EditText) det.findViewById(id)).setText(text);
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private void backToList() {
        // Pausing and resuming runs the fragment's resume path, as if the user came back from the
        // note screen.
        main.pause().resume();
        idle();
    }

    @Test
    public void addFindEditAndDeleteANote() throws Exception {
        // The fab opens an empty EvDetActivity; confirm saves the title and content and finishes
        // it.
        click(notes.getView().findViewById(R.id.fab));
        EvDetActivity det = openNext();
        type(det, R.id.ed_tv_title, "读书笔记 三体");
        type(det, R.id.ed_con, "黑暗森林");
        click(det.findViewById(R.id.tv_confirm));
        assertTrue(det.isFinishing());
        backToList();

        ((EditText) main.get().findViewById(R.id.note_searchview)).setText("三体");
        idle();
        assertEquals(1, shown().size());
        assertEquals("读书笔记 三体", shown().get(0).getTitle());
        int id = shown().get(0).getId();

        // An existing note opens read-only, with content disabled and confirm hidden, until
        // iv_edit is tapped.
        click(row(0));
        det = openNext();
        assertFalse(det.findViewById(R.id.ed_con).isEnabled());
        assertEquals(View.GONE, det.findViewById(R.id.tv_confirm).getVisibility());
        click(det.findViewById(R.id.iv_edit));
        type(det, R.id.ed_con, "死神永生");
        click(det.findViewById(R.id.tv_confirm));
        assertTrue(det.isFinishing());
        assertEquals("死神永生", EventDao.getInstance().queryById(id).getContent());
        backToList();

        // The note is found by id after the reload, since its position may change; if it is
        // missing, position stays -1 and row(-1) fails.
        int position = -1;
        for (int i = 0; i < shown().size(); i++) if (shown().get(i).getId() == id) position = i;
        // A long press enters batch mode and shows llBatchManagement; the next tap selects that
        // row.
        row(position).performLongClick();
        idle();
        assertEquals(View.VISIBLE, notes.getView().findViewById(R.id.llBatchManagement).getVisibility());
        click(row(position));
        click(notes.getView().findViewById(R.id.tvDelete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.txt_conform));
        // The dialog closes once the delete has finished; this polls up to 100 × 20 ms = 2 s,
        // idling the looper each time.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertNull(EventDao.getInstance().queryById(id));
        for (DataBaseEvent e : shown()) assertTrue(e.getId() != id);
        assertEquals(View.GONE, notes.getView().findViewById(R.id.llBatchManagement).getVisibility());
    }

    @Test
    public void selectModeShowsWhatItActsOn() {
        View bar = notes.getView().findViewById(R.id.llBatchManagement);
        // Tapping row 0 after the long press selects it, and select-all pressed twice ends with
        // nothing selected, so delete only shows the no_e_s_message toast.
        row(0).performLongClick();
        idle();
        click(row(0));
        click(bar.findViewById(R.id.tvSelectAll));
        click(bar.findViewById(R.id.tvSelectAll));
        click(bar.findViewById(R.id.tvDelete));
        assertEquals(main.get().getString(R.string.no_e_s_message), ShadowToast.getTextOfLatestToast());

        // Cancel leaves select mode; entering it again shows row 0 unchecked with ic_bg_circle.
        // The drawables are compared by ConstantState because each lookup returns a different
        // instance.
        click(row(0));
        click(bar.findViewById(R.id.tvCancle));
        row(0).performLongClick();
        idle();
        assertEquals(main.get().getDrawable(R.drawable.ic_bg_circle).getConstantState(),
                ((ImageView) row(0).findViewById(R.id.iv_check)).getDrawable().getConstantState());
    }
}
