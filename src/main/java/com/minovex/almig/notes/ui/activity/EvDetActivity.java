/*
 * Shows one note so it can be created, edited, saved or deleted through EventManager. initViews
 * reads the intent, fills the fields or sets up an empty note, and picks the starting mode through
 * setEditable; editClick switches to editing later. confirmClick copies both fields into the held
 * note and saves it, closing the screen only on success. deleteClick asks through a dialog before
 * removing the note by its id.
 */
package com.minovex.almig.notes.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.minovex.almig.notes.base.BaseActivity;
import com.minovex.almig.notes.common.DataBaseEvent;
import com.minovex.almig.notes.dialog.DeleteDialog;
import com.minovex.almig.notes.manager.EventManager;
import com.minovex.almig.notes.toast.ToastUtils;
import com.runnovel.reader.R;

/**
 * One note: a new one ("extra.is.create.event"), or the one in "extra.event.data", read-only
 * until the edit icon is tapped, or editable at once ("extra.is.edit.event").
 */
public class EvDetActivity extends BaseActivity {

    LinearLayout mLayoutUpdateTime;
    EditText mETEdTitle;
    EditText mETContent;
    TextView mTvUpdateTime;
    ImageView mIvBack;
    TextView mTvConfirm;
    ImageView mIvDel;
    ImageView mIvEdit;
    ScrollView mScrollView;

    private boolean isCreate;
    private DataBaseEvent event;
    private EventManager eventManager = EventManager.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ev_detail;
    }

    @Override
    protected void initViews() {
        isCreate = getIntent().getBooleanExtra("extra.is.create.event", false);
        event = getIntent().getParcelableExtra("extra.event.data");
        // A missing note falls back to create mode, so event is never null afterwards and the
        // later clicks can use it. The update time and the delete icon are hidden because a new
        // note has neither.
        if (isCreate || event == null) {
            isCreate = true;
            event = new DataBaseEvent();
            mLayoutUpdateTime.setVisibility(View.GONE);
            mIvDel.setVisibility(View.GONE);
        } else {
            mETEdTitle.setText(event.getTitle());
            mETContent.setText(event.getContent());
            // last_u_t is a format string, and the note's update time fills its placeholder.
            mTvUpdateTime.setText(String.format(getString(R.string.last_u_t), event.getUpdatedTime()));
        }
        // A new note always opens editable; an existing one is editable at once only when the edit
        // extra is true.
        setEditable(isCreate || getIntent().getBooleanExtra("extra.is.edit.event", false));
    }

    /**
     * The confirm button and the edit icon are shown in turn: editable shows confirm and hides
     * edit, read-only does the reverse.
     */
    private void setEditable(boolean editable) {
        mETEdTitle.setEnabled(editable);
        mETContent.setEnabled(editable);
        mTvConfirm.setVisibility(editable ? View.VISIBLE : View.GONE);
        mIvEdit.setVisibility(editable ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    public void backClick(View v) {
        finish();
    }

    public void editClick(View v) {
        setEditable(true);
        mETContent.requestFocus();
    }

    public void confirmClick(View v) {
        String title = mETEdTitle.getText().toString();
        String content = mETContent.getText().toString();
        event.setTitle(title);
        event.setContent(content);
        // When the save fails the screen stays open with the typed text, so the user can try
        // again.
        if (eventManager.saveEvent(event)) {
            finish();
        } else {
            ToastUtils.showToastRes(R.string.note_save_failed);
        }
    }

    public void deleteClick(View v) {
        final DeleteDialog deleteDialog = new DeleteDialog(this);
        deleteDialog.setTitleText(R.string.del_ev_msg);
        deleteDialog.setCancelListener(view -> deleteDialog.dismiss());
        // Only this path deletes and closes the screen; cancel just dismisses the dialog.
        deleteDialog.setConfirmListener(view -> {
            eventManager.deleteEvent(event.getId());
            deleteDialog.dismiss();
            finish();
        });
        deleteDialog.show();
    }
}
