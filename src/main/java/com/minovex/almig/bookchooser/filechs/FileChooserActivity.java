/*
 * Screen for importing a local book. initViews places a DocumentSelectFragment in the container
 * and registers this activity as its listener. The listener callbacks keep the toolbar title in
 * step with the folder shown, and once files are chosen they ask the fragment to offer the first
 * one for opening. Back is passed to the fragment first and leaves the screen only when goBack
 * returns true.
 */
package com.minovex.almig.bookchooser.filechs;

import android.text.TextUtils;
import android.widget.TextView;

import com.minovex.almig.base.BaseActivity;
import com.runnovel.reader.R;

import java.util.ArrayList;

/**
 * Hosts DocumentSelectFragment: the toolbar names the folder shown, back steps up a folder before
 * it leaves, and a chosen .txt file is offered for reading.
 */
public class FileChooserActivity extends BaseActivity implements DocumentSelectFragment.FileChooseListener {

    private DocumentSelectFragment fragment;
    private TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_chooser;
    }

    @Override
    public void initToolBar() {
        tvTitle = findViewById(R.id.tv_bk_txt_title);
        tvTitle.setText(R.string.import_local_book);
        // The toolbar's own title is blanked because tvTitle carries the visible text.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.icon_abs_bk_naviga);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initViews() {
        fragment = new DocumentSelectFragment();
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onPathChanged(String currentPath) {
        // An empty or null path falls back to the import title instead of showing a blank.
        if (TextUtils.isEmpty(currentPath)) {
            tvTitle.setText(R.string.import_local_book);
        } else {
            tvTitle.setText(currentPath);
        }
    }

    @Override
    public void onFilesChosen(DocumentSelectFragment picker, ArrayList<String> files) {
        // Only the first chosen path is opened, so the list must hold at least one entry.
        picker.showOpenBookDialog(files.get(0));
    }

    @Override
    public void onBackPressed() {
        // A false result from goBack keeps the screen open; only true lets the activity handle
        // back and close.
        if (fragment.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        fragment.unregisterMediaReceiver();
        super.onDestroy();
    }
}
