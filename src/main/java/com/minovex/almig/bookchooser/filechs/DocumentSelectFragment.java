/*
 * Lets the user browse device storage, starting from a list of storage roots, step into folders,
 * and pick .txt files one at a time or in batches for the book collection. Listing goes through
 * listDirectory or listStorageRoots, which refill fileItems and redraw through FileListAdapter.
 * Entering a folder pushes a BrowseState onto historyStack, and the ".." row or goBack pops it to
 * restore the previous list and its scroll position. Ticks and select-all fill selectedItems,
 * which AddFilesTask imports in the background through importFile, while tapping a single file
 * hands its path to the FileChooseListener. A media receiver registered in onCreateView relists
 * the current view when storage is mounted or removed.
 */
package com.minovex.almig.bookchooser.filechs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.minovex.almig.bookchooser.util.FileNameHelper;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.mgr.CollsMgr;
import com.minovex.almig.mgr.EVMgr;
import com.minovex.almig.notes.toast.ToastUtils;
import com.minovex.almig.ui.activity.BkReadingActivity;
import com.minovex.almig.utils.FileUtils;
import com.runnovel.reader.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment for browsing storage and picking text files.
 */
public class DocumentSelectFragment extends Fragment implements View.OnClickListener {

    private ListView listView;
    private FileListAdapter adapter;
    private TextView emptyView;
    private TextView chooseAllButton;
    private TextView deleteButton;
    private TextView addButton;

    /**
     * Stops mediaReceiver from being registered twice when onCreateView runs again on the same
     * instance; it is set before registration and is not reset here.
     */
    private boolean receiverRegistered = false;
    /**
     * Rows currently shown, in display order; listDirectory and listStorageRoots rebuild it, and
     * the adapter reads it directly.
     */
    private ArrayList<FileItem> fileItems = new ArrayList<FileItem>();
    /**
     * Files ticked for batch import; lookups and removals compare entries by path rather than by
     * object.
     */
    private ArrayList<FileItem> selectedItems = new ArrayList<FileItem>();

    /**
     * Directory being listed, or null while the storage-roots list is shown; the media receiver
     * uses this to decide what to relist.
     */
    private File currentDir;
    /**
     * Used as a stack, so the last entry is the list to return to; an entry whose dir is null
     * stands for the storage-roots list.
     */
    private ArrayList<BrowseState> historyStack = new ArrayList<BrowseState>();
    private View rootView;

    private LinearLayout bottomLayout;
    /**
     * Tapped files larger than this many bytes (1 GiB) are refused; a value of 0 turns the check
     * off.
     */
    private long maxFileSize = 1073741824L;
    /**
     * Only the first entry is consulted, by the path check in the tap handler.
     */
    private String[] allowedExtensions = {".txt"};
    /**
     * Static, so it is shared by every instance of this fragment; holds the folder name reported
     * to the listener.
     */
    private static String currentFolderName = "";
    private HashMap<String, FileItem> itemMap = new HashMap<>();

    private FileChooseListener listener;

    /**
     * Forwards the folder name only when a listener has been set through setListener; otherwise
     * does nothing.
     */
    private void notifyPathChanged(String currentFolderName) {
        if (listener != null) {
            listener.onPathChanged(currentFolderName);
        }
    }

    /**
     * Snapshot of the collection, loaded in onResume and after a successful batch import; used to
     * mark rows already collected and to skip them in select-all.
     */
    private List<RecommendBooks> collectionBooks;

    /**
     * Registers the media receiver once, then returns the cached or newly built view. The "file"
     * data scheme is needed because media intents carry the volume as a file URI, and without it
     * the filter would not match them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!receiverRegistered && getActivity() != null) {
            receiverRegistered = true;
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            iFilter.addAction(Intent.ACTION_MEDIA_CHECKING);
            iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            iFilter.addAction(Intent.ACTION_MEDIA_NOFS);
            iFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
            iFilter.addAction(Intent.ACTION_MEDIA_SHARED);
            iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
            iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            iFilter.addDataScheme("file");
            getActivity().registerReceiver(mediaReceiver, iFilter);
        }

        return createUI(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        collectionBooks = CollsMgr.getInstance().getBKCollectionList();
        // An empty shelf gives null; an empty list marks it as loaded, so select-all still works.
        if (collectionBooks == null) collectionBooks = new ArrayList<>();
        // Redraws rows so the in-collection marks reflect books added elsewhere.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds lightweight records holding only title and path. AddFilesTask uses them for the
     * duplicate check and its message, while importFile builds the full record again from the
     * path. An empty selection does nothing.
     */
    private void addSelectedFiles() {
        if (selectedItems.size() > 0) {
            List<RecommendBooks> selectedBooks = new ArrayList<>();
            for (FileItem item : selectedItems) {
                RecommendBooks rb = new RecommendBooks();
                rb.title = FileNameHelper.getFileTitle(item.path);
                rb.path = item.path;
                selectedBooks.add(rb);
            }
            AddFilesTask task = new AddFilesTask();
            task.execute(selectedBooks);
        }
    }

    /**
     * Creates a collection entry for a file on storage: the id is the file name without its last
     * extension, the title is the full file name, and lastChapter holds the formatted size. For
     * /sdcard/a/book.v2.txt the id is book.v2. A name whose only dot is at index 0 keeps the whole
     * name, because the check needs a dot past index 0. Returns null when the file is null or
     * missing; otherwise returns the record whether or not addCollection succeeded.
     */
    private RecommendBooks importFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        String path = file.getPath();
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        String fileNameWithoutExt = (fileName.lastIndexOf(".") > 0)
                ? fileName.substring(0, fileName.lastIndexOf("."))
                : fileName;

        RecommendBooks recommendBooks = new RecommendBooks();
        recommendBooks._id = fileNameWithoutExt;
        recommendBooks.path = path;
        recommendBooks.title = file.getName();
        recommendBooks.isFromSD = true;
        recommendBooks.lastChapter =FileUtils.formatFileSize(file.length());  // File Size

        // Copies the file's content to the chapter-1 location for this id before the record is
        // registered.
        File dirFile = new File(FileUtils.getChapterPath(recommendBooks._id, 1));
        FileUtils.copyFile(file, dirFile);

        boolean result = CollsMgr.getInstance().addCollection(recommendBooks);
        // Collection observers are refreshed only when the add succeeded.
        if (result) {
            EVMgr.refreshCollections();
        }

        return recommendBooks;
    }

    /**
     * The add button shows the live count of ticked files through a format resource.
     */
    @SuppressLint("StringFormatInvalid")
    private void updateSelectedCount() {
        addButton.setText(String.format(getString(R.string.add_files_to_bk_self), selectedItems.size()));
    }

    /**
     * Adds every listed file that has a path and is neither already ticked nor already in the
     * collection. Folders, the ".." row and storage roots have no path and are skipped. Returns at
     * once while collectionBooks is still null, that is, before onResume has loaded it.
     */
    private void selectAllFiles() {

        if (collectionBooks == null) {
            return;
        }

        Iterator<FileItem> iterator = fileItems.iterator();
        while (iterator.hasNext()) {
            FileItem item = iterator.next();

            if (TextUtils.isEmpty(item.path)) {
                continue;
            }

            // Both the selection and the collection are scanned by path, and a hit in either
            // leaves the item out, so pressing select-all twice adds nothing new.
            boolean isSelected = false;
            Iterator<FileItem> selectedIterator = selectedItems.iterator();
            while (selectedIterator.hasNext()) {
                if (selectedIterator.next().path.equals(item.path)) {
                    isSelected = true;
                    break;
                }
            }
            Iterator<RecommendBooks> iterator1 = collectionBooks.iterator();
            while (iterator1.hasNext()) {
                RecommendBooks tempItem = iterator1.next();
                if (item.path.equals(tempItem.path)) {
                    isSelected = true;
                    break;
                }
            }

            if (!isSelected) {
                selectedItems.add(item);
            }
        }
    }

    /**
     * Clears the pressed or focused state left on a list's selector or a view's background after
     * its contents change. For a view that is not a list, jumpToCurrentState skips the fade so the
     * highlight disappears at once. Does nothing on null or below Lollipop.
     */
    public static void resetViewSelector(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || view == null) {
            return;
        }

        if (view instanceof ListView) {
            Drawable selector = ((ListView) view).getSelector();
            if (selector != null) {
                selector.setState(StateSet.NOTHING);
            }
        } else {
            Drawable background = view.getBackground();
            if (background != null) {
                background.setState(StateSet.NOTHING);
                background.jumpToCurrentState();
            }
        }
    }

    // BroadcastReceiver to detect sdcard change
    private BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Relists whatever is on screen: the roots when currentDir is null, otherwise the same
            // directory, so a folder whose storage went away switches to the not-mounted message.
            // Errors are only logged.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (currentDir == null)
                            listStorageRoots();
                        else
                            listDirectory(currentDir);
                    } catch (Exception e) {
                        Log.e("onReceive", e.toString());
                    }
                }
            };

            // For an unmount the relist waits one second and is posted through the list view to
            // the main thread; other actions relist at once inside onReceive.
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
                listView.postDelayed(runnable, 1000);
            } else {
                runnable.run();
            }
        }
    };

    // Format file size
    public static String formatSize(long size) {
        // Uses binary units: bytes below 1024, kilobytes below 0x100000 (1 MiB), megabytes below
        // 0x40000000 (1 GiB), and gigabytes otherwise, each with one decimal. Example: 1536 / 1024
        // = 1.5 gives "1.5 KB", and 5,000,000 bytes is about 4.77 MiB, printed as "4.8 MB".
        if (size < 1024)
            return String.format("%d B", size);
        if (size < 0x100000)
            return String.format("%.1f KB", size / 1024.0f);
        if (size < 0x40000000)
            return String.format("%.1f MB", size / 1024.0f / 1024.0f);

        return String.format("%.1f GB", size / 1024.0f / 1024.0f / 1024.0f);
    }

    // Get system storage info
    private String getStorageInfo(String path) {
        StatFs stat = new StatFs(path);

        // Casting to long before multiplying keeps large volumes from overflowing int: 4,000,000
        // blocks of 4096 bytes are 16,384,000,000 bytes, far beyond the int range.
        long total = (long) stat.getBlockCount() * stat.getBlockSize();
        long available = (long) stat.getAvailableBlocks() * stat.getBlockSize();
        // An empty string leaves the row without size text, which the adapter treats as view type
        // 1.
        if (total == 0)
            return "";

        return "Free " + formatSize(available) + " of " + formatSize(total);
    }

    /**
     * Linear scan by path; it runs for every bound row, so its cost grows with the size of the
     * selection.
     */
    private boolean isSelected(String path) {
        Iterator<FileItem> iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    // FileItem
    private class FileItem {
        File file;
        String name;
        String sizeText = "";
        String extension = "";
        /**
         * Nonzero for folder-style rows (folders, "..", storage roots); zero for files, which the
         * adapter draws with an extension badge instead.
         */
        int iconRes;
        /**
         * Set only for files in a directory listing; null for folders, ".." and roots, which keeps
         * them out of select-all.
         */
        String path;
    }

    // BrowseState used for restoring scroll position
    private class BrowseState {
        /**
         * Pixel offset of the first visible row's top, restored later with setSelectionFromTop.
         */
        int topOffset;
        int firstVisiblePosition;
        /**
         * Directory to relist on return; null means the storage-roots list.
         */
        File dir;
        String folderName;
    }

    /**
     * Callbacks to the host: onPathChanged receives folder names as browsing moves, and
     * onFilesChosen receives a one-element list holding the absolute path of a tapped text file.
     */
    public interface FileChooseListener {
        void onPathChanged(String currentPath);
        void onFilesChosen(DocumentSelectFragment picker, ArrayList<String> files);
    }

    // FileBaseAdapter
    private class FileListAdapter extends FileBaseAdapter {
        private Context context;

        public FileListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the fragment's fileItems directly, so every change to that list must be
            // followed by notifyDataSetChanged.
            return fileItems.size();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are looked up by position, never by id.
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return fileItems.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Rows with size text (files, folders, roots with known capacity) are type 0; rows
            // with empty size text, such as a root whose capacity reads as zero, are type 1.
            return fileItems.get(position).sizeText.length() > 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as it is; a new FileChooserItem is built only when none is
            // supplied.
            if (convertView == null) {
                convertView = new FileChooserItem(this.context);
            }
            FileChooserItem item = (FileChooserItem) convertView;

            final FileItem fileItem = fileItems.get(position);

            // Rows with an icon are bound without badge or path and never show as collected. Files
            // get an upper-case badge of at most four characters, so "txt" becomes "TXT", plus a
            // flag telling whether the path is already in the collection.
            if (fileItem.iconRes != 0) {
                item.bind(fileItem.name, fileItem.sizeText, null, null, fileItem.iconRes, false);
            } else {
                String extension = fileItem.extension.toUpperCase().substring(0, Math.min(fileItem.extension.length(), 4));
                item.bind(fileItem.name, fileItem.sizeText, extension, fileItem.path, fileItem.iconRes, isInCollection(fileItem.path));
            }

            // The old listener is removed before the checked state is set; otherwise a recycled
            // view would fire the listener of the row it showed before and add or remove the wrong
            // item.
            item.getCheckBox().setOnCheckedChangeListener(null);
            item.setChecked(isSelected(fileItem.path));
            item.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A tick appends the item and an untick removes it by path; then the add
                    // button's count is refreshed.
                    if (isChecked) {
                        selectedItems.add(fileItem);
                    } else {
                        removeSelected(fileItem.path);
                    }
                    updateSelectedCount();
                }
            });

            return convertView;
        }

        /**
         * Compares against the collection snapshot by path; with no snapshot yet, every row counts
         * as not collected.
         */
        private boolean isInCollection(String path) {
            if (collectionBooks == null) {
                return false;
            }

            Iterator<RecommendBooks> iterator = collectionBooks.iterator();
            while (iterator.hasNext()) {
                RecommendBooks item = iterator.next();
                if (path.equals(item.path)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Removes only the first entry with this path. Leaving the loop right after remove means
         * the iterator is never advanced over the changed list.
         */
        private void removeSelected(String path) {
            Iterator<FileItem> iterator = selectedItems.iterator();
            while (iterator.hasNext()) {
                FileItem item = iterator.next();
                if (item.path.equals(path)) {
                    selectedItems.remove(item);
                    break;
                }
            }
        }
    }

    /**
     * Unregisters the media receiver if onCreateView registered it; any failure, such as a
     * detached fragment or a receiver already removed, is logged and ignored.
     */
    public void unregisterMediaReceiver() {
        try {
            if (receiverRegistered) {
                getActivity().unregisterReceiver(mediaReceiver);
            }
        } catch (Exception e) {
            Log.e("onFmDestroy", e.toString());
        }
    }

    /**
     * Pops the last browse state, relists it and restores its scroll position. Returns false when
     * a level was popped and true when the history is empty, so the host can treat true as nothing
     * left to go back from.
     */
    public boolean goBack() {
        if (historyStack.size() > 0) {
            BrowseState item = historyStack.remove(historyStack.size() - 1);
            currentFolderName = item.folderName;
            notifyPathChanged(currentFolderName);
            if (item.dir != null)
                listDirectory(item.dir);
            else
                listStorageRoots();
            listView.setSelectionFromTop(item.firstVisiblePosition, item.topOffset);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the layout only once per fragment instance. Later calls detach the cached root from
     * its old parent so the framework can attach it again, which keeps the list and the selection
     * as they were.
     */
    private View createUI(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.document_select_layout, container, false);
            bottomLayout = rootView.findViewById(R.id.layout_bottom);

            chooseAllButton = rootView.findViewById(R.id.btn_choose_all_file);
            deleteButton = rootView.findViewById(R.id.btn_delete);
            addButton = rootView.findViewById(R.id.btn_add_file);
            chooseAllButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            addButton.setOnClickListener(this);

            adapter = new FileListAdapter(getActivity());
            emptyView = rootView.findViewById(R.id.searchEmptyView);
            // The empty view consumes every touch so taps do not fall through to views behind it.
            emptyView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    return true;
                }
            });
            listView = rootView.findViewById(R.id.listView);
            listView.setEmptyView(emptyView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Guards against stale positions after the list was refilled.
                    if (position < 0 || position >= fileItems.size()) {
                        return;
                    }

                    // Get clicked file
                    final FileItem item = fileItems.get(position);
                    final File file = item.file;

                    // Clicked on the parent entry ".."
                    if (file == null) {
                        // Go back to upper level
                        BrowseState last = historyStack.remove(historyStack.size() - 1);
                        // Only the ".." row has a null file; the state just popped restores the
                        // parent list, its name and its scroll position, as goBack does.
                        currentFolderName = last.folderName;
                        notifyPathChanged(currentFolderName);
                        if (last.dir != null)
                            listDirectory(last.dir);
                        else
                            listStorageRoots();
                        listView.setSelectionFromTop(last.firstVisiblePosition, last.topOffset);
                    } else if (file.isDirectory()) {
                        // Save current state
                        BrowseState current = new BrowseState();
                        // The scroll position is captured before the list is replaced;
                        // getChildAt(0) is the first visible row.
                        current.firstVisiblePosition = listView.getFirstVisiblePosition();
                        current.topOffset = listView.getChildAt(0).getTop();
                        current.dir = currentDir;
                        current.folderName = currentFolderName;
                        notifyPathChanged(currentFolderName);

                        // Navigate into the sub-directory
                        if (listDirectory(file) == false)
                            return;
                        // The state is pushed only after the listing succeeded, so a refused
                        // folder leaves both the history and the folder name unchanged.
                        historyStack.add(current);
                        currentFolderName = item.name;
                        notifyPathChanged(currentFolderName);
                        listView.setSelection(0);
                    } else {
                        // Checks run in order: unreadable, then larger than maxFileSize, then
                        // empty files, which are ignored without any message.
                        if (!file.canRead()) {
                            showErrorDialog(getString(R.string.no_permission));
                            return;
                        } else if (maxFileSize != 0 && file.length() > maxFileSize) {
                            showErrorDialog(getString(R.string.file_size_out_of_limit));
                            return;
                        }

                        if (file.length() == 0) {
                            return;
                        }

                        // Accepts the file when ".txt" appears anywhere in its path; the listing
                        // already limits files to names ending in .txt.
                        if (file.toString().contains(allowedExtensions[0])) {
                            if (listener != null) {
                                ArrayList<String> files = new ArrayList<String>();
                                files.add(file.getAbsolutePath());
                                listener.onFilesChosen(DocumentSelectFragment.this, files);
                            }
                        } else {
                            showErrorDialog(getString(R.string.please_choose_right_file));
                        }
                    }
                }
            });

            // The count label is set before the first listing so it starts at zero.
            updateSelectedCount();
            listStorageRoots();
            return rootView;
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            return rootView;
        }
    }

    @Override
    public void onClick(View v) {
        // Select-all redraws rows so their checkboxes show the new selection, clear empties the
        // selection, and add starts the background import.
        switch (v.getId()) {
            case R.id.btn_choose_all_file:
                selectAllFiles();
                updateSelectedCount();
                adapter.notifyDataSetChanged();
                updateSelectedCount();
                break;
            case R.id.btn_delete:
                selectedItems.clear();
                adapter.notifyDataSetChanged();
                updateSelectedCount();
                break;
            case R.id.btn_add_file:
                addSelectedFiles();
                break;
        }
    }

    // Browse a directory, return true if succeeded
    private boolean listDirectory(File dir) {
        // Check permission
        if (!dir.canRead()) {
            // Confirm whether the sdcard is mounted
            if ((dir.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().toString()) ||
                 dir.getAbsolutePath().startsWith("/sdcard") ||
                 dir.getAbsolutePath().startsWith("/mnt/sdcard"))
                &&
                !(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) &&
                !(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) ) {
                // An unreadable folder on external storage that is not mounted is still entered,
                // with an empty list and a message telling whether the storage is shared over USB
                // or simply not mounted; returning true lets the caller push history. Any other
                // unreadable folder is refused with a dialog and false.
                currentDir = dir;
                fileItems.clear();

                if ("shared".equals(Environment.getExternalStorageState())) {
                    emptyView.setText(R.string.usb_active);
                } else {
                    emptyView.setText(R.string.not_mont);
                }

                resetViewSelector(listView);
                adapter.notifyDataSetChanged();
                return true;
            } else {
                showErrorDialog(getString(R.string.no_open_permission));
                return false;
            }
        }

        // Resets to the normal empty-folder message, since an earlier unmounted listing may have
        // replaced it.
        emptyView.setText(getString(R.string.no_files));
        File[] files = null;
        try {
            // Check files under the directory
            files = dir.listFiles();
        } catch (Exception e) {
            showErrorDialog(e.getLocalizedMessage());
            return false;
        }

        // listFiles returns null on an I/O error or when the path is not a directory; the current
        // list is left unchanged in that case.
        if (files == null) {
            showErrorDialog(getString(R.string.unknow_error));
            return false;
        }

        // currentDir and fileItems change only after the listing succeeded.
        currentDir = dir;
        fileItems.clear();
        // Sort the file names
        Arrays.sort(files, new Comparator<File>() {
            // Folders sort before files, and each group sorts by name ignoring case: folder A with
            // files b.txt and a.txt becomes A, a.txt, b.txt.
            @Override
            public int compare(File o1, File o2) {
                if (o1.isDirectory() != o2.isDirectory()) {
                    return o1.isDirectory() ? -1 : 1;
                }
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });

        // Names starting with a dot are hidden; other files stay only if the name ends in
        // lowercase .txt, so "Book.TXT" is not listed.
        for (File file : files) {
            // Ignore the hidden files
            if (file.getName().startsWith("."))
                continue;

            // Only display folders and .txt files
            if (!file.isDirectory() && !file.getName().endsWith(".txt"))
                continue;

            FileItem item = new FileItem();
            item.name = file.getName();
            item.file = file;
            if (file.isDirectory()) {
                // File is a directory
                item.iconRes = R.drawable.ic_dir;
                // Folders get a fixed text label instead of a size, which also makes them view
                // type 0.
                item.sizeText = "文件夹";
            } else {
                // For a file, we show its size and extension
                String[] parts = file.getName().split("\\.");
                // The extension is the text after the last dot, or "?" when there is no dot; for
                // "a.b.txt" it is "txt".
                item.extension = (parts.length > 1) ? parts[parts.length - 1] : "?";
                item.sizeText = formatSize(file.length());
                String fileName = file.getName().toLowerCase();
                if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif") || fileName.endsWith(".jpeg") || fileName.endsWith(".txt")) {
                    // Only files with a path can be selected or imported; after the .txt filter
                    // every listed file matches here.
                    item.path = file.getAbsolutePath(); // Local file path
                }
            }
            fileItems.add(item);
        }

        // The ".." row is inserted at the top with a null file, which is how the tap handler
        // recognises it.
        FileItem item = new FileItem();
        item.name = "..";
        item.sizeText = "文件夹";
        item.iconRes = R.drawable.ic_dir;
        item.file = null;
        fileItems.add(0, item);

        resetViewSelector(listView);
        adapter.notifyDataSetChanged();
        return true;
    }

    // Display root directories including external storage
    private void listStorageRoots() {
        // Internal storage
        currentDir = null;
        // Clearing currentDir marks the roots view for the media receiver.
        fileItems.clear();

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();

        FileItem item = new FileItem();
        // The primary storage row is named by whether the platform reports it as removable; below
        // Gingerbread it always gets the card label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !Environment.isExternalStorageRemovable())
            item.name = "InternalStorage";
        else
            item.name = "SdCard";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            Environment.isExternalStorageRemovable();

        item.iconRes = R.drawable.ic_dir;
        item.sizeText = getStorageInfo(path);
        item.file = Environment.getExternalStorageDirectory();
        fileItems.add(item);

        // Check external storage devices
        try {
            // Each /proc/mounts line holds device, mount point, type and options separated by
            // spaces. Lines under /mnt, /storage or /sdcard are kept unless they mention asec,
            // tmpfs or none, and their mount points are grouped by device.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
            HashMap<String, ArrayList<String>> mountPoints = new HashMap<String, ArrayList<String>>();
            ArrayList<String> paths = new ArrayList<String>();
            String externalMountPoint = null;

            // Read mount points
            String line;
            while ((line = reader.readLine()) != null) {
                if ((line.contains("/mnt") || line.contains("/storage") || line.contains("/sdcard")) && !line.contains("asec")
                    && !line.contains("tmpfs") && !line.contains("none")) {
                    String[] tokens = line.split(" ");
                    if (!mountPoints.containsKey(tokens[0])) {
                        mountPoints.put(tokens[0], new ArrayList<String>());
                    }
                    mountPoints.get(tokens[0]).add(tokens[1]);
                    // Records the device whose mount point equals the primary storage path
                    // exactly; if none matches, no extra rows are added.
                    if (tokens[1].equals(path)) {
                        externalMountPoint = tokens[0];
                    }
                    paths.add(tokens[1]);
                }
            }
            reader.close();
            if (externalMountPoint != null) {
                // Every mount point of that device is dropped, since they show the same storage as
                // the first row. Example: with devA at /storage/sdcard0 (the primary path) and
                // /mnt/sdcard, and devB at /storage/sdcard1, only /storage/sdcard1 remains.
                paths.removeAll(mountPoints.get(externalMountPoint));
                Iterator<String> iterator = paths.iterator();

                // Get external storage info
                while (iterator.hasNext()) {
                    try {
                        path = iterator.next();
                        FileItem externalItem = new FileItem();
                        // Paths containing "sd" in any case get the card label and the rest a
                        // generic external label; a failure on one path skips only that row.
                        if (path.toLowerCase().contains("sd"))
                            externalItem.name = "SdCard";
                        else {
                            externalItem.name = "外部存储";
                        }
                        externalItem.sizeText = getStorageInfo(path);
                        externalItem.file = new File(path);
                        externalItem.iconRes = R.drawable.ic_dir;
                        fileItems.add(externalItem);
                    } catch (Exception e) {
                        Log.e("listFolderRoots", e.toString());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("listFolderRoots", e.toString());
        }

        // A row for the file-system root is appended last, whether or not the mounts could be
        // read.
        FileItem rootItem = new FileItem();
        rootItem.name = "/";
        rootItem.sizeText = "系统目录";
        rootItem.iconRes = R.drawable.ic_dir;
        rootItem.file = new File("/");
        fileItems.add(rootItem);

        adapter.notifyDataSetChanged();
    }

    /**
     * With no listener set, taps on files and path changes are dropped without effect.
     */
    public void setListener(FileChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing once the fragment is detached from its activity; the dialog has only an OK
     * button that closes it.
     */
    public void showErrorDialog(String message) {
        if (getActivity() == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(com.qq.e.R.string.app_name)).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * The positive button opens the book at this path through openBook.
     */
    public void showOpenBookDialog(final String path) {
        if (getActivity() == null)
            return;

        new AlertDialog.Builder(getActivity()).setTitle(getActivity().getString(com.qq.e.R.string.app_name)).setMessage(path)
            .setPositiveButton(getString(R.string.start_to_read_bk), (dialog, which) -> {
                openBook(path, dialog, which);
            }).show();
    }

    /**
     * Reuses the collection entry with this path when there is one, otherwise imports the file
     * first. Nothing opens when the import returns null or the fragment is detached. If several
     * entries share the path, the last one wins.
     */
    private void openBook(String path, DialogInterface dialog, int which) {
        boolean contains = false;
        RecommendBooks tempBook = null;
        if (collectionBooks != null) {
            for (RecommendBooks book : collectionBooks) {
                if (path.equals(book.path)) {
                    contains = true;
                    tempBook = book;
                }
            }
        }
        if (!contains) {
            tempBook = importFile(new File(path));
        }

        if (tempBook != null && getActivity() != null) {
            BkReadingActivity.start(getActivity(), tempBook, tempBook.isFromSD);
        }
    }



    /**
     * Imports a batch in the background and reports the outcome on the main thread as a toast; the
     * result is one of the three constants below.
     */
    private class AddFilesTask extends AsyncTask<List<RecommendBooks>, Void, Integer> {
        private static final int STATUS_ERROR = 0;
        private static final int STATUS_SUCCESS = 1;
        private static final int STATUS_REPEAT = 2;
        private RecommendBooks repeatedBook;

        @Override
        protected Integer doInBackground(List<RecommendBooks>... params) {
            // Only the first argument list is used.
            List<RecommendBooks> selectedBooks = params[0];
            // Every selected path is checked against the current collection before anything is
            // imported. One duplicate aborts the whole batch, so nothing is imported, and that
            // book is kept for the message.
            for (RecommendBooks selectedBook : selectedBooks) {
                List<RecommendBooks> books = CollsMgr.getInstance().getBKCollectionList();
                if (books != null && books.size() > 0) {
                    // 判断是否重复
                    for (int i = 0; i < books.size(); i++) {
                        if (selectedBook.path != null && selectedBook.path.equals(books.get(i).path)){
                            repeatedBook = selectedBook;
                            return STATUS_REPEAT;
                        }
                    }
                }
            }

            // Any exception stops the loop, so files before the failing one stay imported while
            // the rest are skipped.
            try {
                for (int i = 0; i < selectedBooks.size(); i++) {
                    importFile(new File(selectedBooks.get(i).path));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return STATUS_ERROR;
            }

            return STATUS_SUCCESS;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            String tip = "";
            switch(integer) {
                case STATUS_ERROR:
                    tip = getString(R.string.choose_file_file_due_to);
                    break;
                case STATUS_SUCCESS:
                    tip = getString(R.string.choose_file_succesee);
                    selectedItems.clear();
                    // On success the selection is cleared and the collection snapshot reloaded, so
                    // the imported rows now show as collected and select-all skips them.
                    collectionBooks = CollsMgr.getInstance().getBKCollectionList();
                    adapter.notifyDataSetChanged();
                    updateSelectedCount();
                    break;
                case STATUS_REPEAT:
                    // The message names the duplicate by the title built in addSelectedFiles.
                    tip = String.format(getString(R.string.book_is_repeat), repeatedBook.title);
                    break;
                default:break;
            }

            // Error and repeat results leave the selection intact, so the user can adjust it and
            // try again.
            ToastUtils.showToast(tip);
        }
    }

}
