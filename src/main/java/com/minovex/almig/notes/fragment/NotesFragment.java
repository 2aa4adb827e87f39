/*
 * Shows the saved notes in a vertical RecyclerView backed by EventAdapter and the shared
 * EventManager singleton, and lets the user open, add, filter and batch-delete them. A long press
 * switches the adapter into select mode, shows the batch bar and hides the add button. The Cancel
 * control and a finished delete reverse all three. The views and the adapter exist only after
 * onViewCreated has run initViews and then setupAdapterListener, so onResume, filterByKeyword and
 * the click handlers depend on that order.
 */
package com.minovex.almig.notes.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.minovex.almig.analytics.AnalyticsEvents;
import com.minovex.almig.base.BaseFragment;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.notes.base.EventAdapter;
import com.minovex.almig.notes.manager.EventManager;
import com.minovex.almig.notes.common.DataBaseEvent;
import com.minovex.almig.notes.dialog.DeleteDialog;
import com.minovex.almig.notes.toast.StringUtils;
import com.minovex.almig.notes.toast.ToastUtils;
import com.minovex.almig.notes.ui.activity.EvDetActivity;
import com.minovex.almig.utils.AppContext2;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

public class NotesFragment extends BaseFragment implements View.OnClickListener {

    View batchLayout;
    TextView selectAllView;
    TextView deleteView;
    TextView cancelView;
    RecyclerView recyclerView;
    FloatingActionButton addFab;
    private EventAdapter adapter;
    /**
     * The same instance holds the selected ids between setSelectedIds and the asynchronous delete
     * in the confirm handler.
     */
    private EventManager dataManager = EventManager.getInstance();

    private void initViews(View view) {
        batchLayout = view.findViewById(R.id.llBatchManagement);
        selectAllView = view.findViewById(R.id.tvSelectAll);
        selectAllView.setOnClickListener(this);
        deleteView = view.findViewById(R.id.tvDelete);
        deleteView.setOnClickListener(this);
        cancelView = view.findViewById(R.id.tvCancle);
        cancelView.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recycler_view);
        addFab = view.findViewById(R.id.fab);
        addFab.setOnClickListener(this);
        adapter = new EventAdapter(getActivity());
        // The adapter is filled as soon as it is created, so the list has data before the first
        // onResume reload.
        adapter.setEvents(dataManager.loadEvents());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    public static NotesFragment newInstance() {
        Bundle args = new Bundle();

        NotesFragment fragment = new NotesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after initViews, because adapter is null until then.
     */
    private void setupAdapterListener() {
        adapter.setListener(itemListener);
    }

    private EventAdapter.OnItemClickListener itemListener = new EventAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Item taps open the detail screen only outside select mode; in select mode this
            // listener does nothing.
            if (!adapter.isSelectMode()) {
                AnalyticsEvents.logEventWithParam(getContext(), "tab_write_click", "type", "item");
                //进入查看目标页面
                Intent intent = new Intent();
                intent.setClass(getContext(), EvDetActivity.class);
                intent.putExtra("extra.is.edit.event", false);
                // The tapped event is read from the adapter's current list, which may be a
                // filtered one, so position indexes the list as it is shown.
                intent.putExtra("extra.event.data", adapter.getEvents().get(position));
                startActivity(intent);
            }
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onItemLongClick(View view, int position) {
            // Enters batch mode whatever the position; this handler does not select the pressed
            // item itself.
            batchLayout.setVisibility(View.VISIBLE);
            addFab.setVisibility(View.GONE);
            adapter.setSelectMode(true);
        }
    };

    /**
     * A non-blank keyword keeps the events whose title contains it, case-sensitively, drawn from
     * the adapter's current list rather than the full set. For example, filtering by "ab" and then
     * by "abc" narrows the list already filtered by "ab". A null or blank keyword restores the
     * list from dataManager.getEvents().
     */
    public void filterByKeyword(String keyword) {
        if (!StringUtils.isBlank(keyword)) {
            List<DataBaseEvent> filterList = new ArrayList<>();
            for (DataBaseEvent event : adapter.getEvents()) {
                if (event.getTitle().contains(keyword)) {
                    filterList.add(event);
                }
            }
            adapter.setEvents(filterList);
        } else {
            adapter.setEvents(dataManager.getEvents());
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.fab:
                AnalyticsEvents.logEventWithParam(getContext(), "tab_write_click", "type", "add");
                Intent intent = new Intent();
                // Opens EvDetActivity in create mode, with no event extra.
                intent.setClass(AppContext2.getAppContext(), EvDetActivity.class);
                intent.putExtra("extra.is.create.event", true);
                startActivity(intent);
                break;
            case R.id.tvSelectAll:
                // Toggles the selection: if every item is selected this clears it, otherwise it
                // selects all.
                adapter.selectAll(!adapter.isAllSelected());
                break;
            case R.id.tvDelete:
                // Delete works in two stages. Outside select mode it only turns select mode on,
                // without showing the batch bar. Inside select mode it asks for confirmation and
                // then deletes the selection.
                if (adapter.isSelectMode()) {
                    // An empty selection shows a toast and returns before any dialog is built.
                    if (adapter.getSelectedIds().size() == 0) {
                        ToastUtils.showToastRes(R.string.no_e_s_message);
                        return;
                    }
                    // One selected id picks del_ev_msg, and two or more pick del_ev_message. Zero
                    // cannot reach this line because of the check above.
                    int messageResId = adapter.getSelectedIds().size() == 1 ? R.string.del_ev_msg : R.string.del_ev_message;
                    final DeleteDialog deleteDialog = new DeleteDialog(getActivity());
                    deleteDialog.setTitleText(messageResId);
                    deleteDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The ids are handed to the manager and then read back from it for
                            // deleteEventsAsync, so both calls use the same selection. The dialog
                            // stays open until the handler runs.
                            dataManager.setSelectedIds(adapter.getSelectedIds());
                            // The Handler is created inside a click callback on the main thread,
                            // so handleMessage runs there and may touch views.
                            dataManager.deleteEventsAsync(new Handler() {
                                @SuppressLint("RestrictedApi")
                                @Override
                                public void handleMessage(@NonNull Message msg) {
                                    super.handleMessage(msg);
                                    // Only what == 1 reloads the list. Any other result still
                                    // closes the dialog, the batch bar and select mode but keeps
                                    // the old list.
                                    if (msg.what == 1) {
                                        adapter.setEvents(dataManager.loadEvents());
                                    }
                                    deleteDialog.dismiss();
                                    batchLayout.setVisibility(View.GONE);
                                    addFab.setVisibility(View.VISIBLE);
                                    adapter.setSelectMode(false);
                                }
                            }, dataManager.getSelectedIds());
                        }
                    });
                    deleteDialog.show();
                } else {
                    adapter.setSelectMode(true);
                }
                break;
            case R.id.tvCancle:
                // Leaves batch mode without deleting, using the same three steps a finished delete
                // uses.
                batchLayout.setVisibility(View.GONE);
                addFab.setVisibility(View.VISIBLE);
                adapter.setSelectMode(false);
                break;
        }
    }

    @Override
    protected void onPresenterReady(ActivityModule module) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notes;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initListener() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the manager on every resume, which also drops any keyword filter in effect.
        adapter.setEvents(dataManager.loadEvents());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupAdapterListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the shown event only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            AnalyticsEvents.logEvent(getContext(), "tab_write_show");
        }
    }

    @Override
    public void lazyLoad() {

    }
}
