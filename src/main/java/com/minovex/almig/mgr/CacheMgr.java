/*
 * Caches book data in three stores. The collected book lists live in ObjectStore under a fixed
 * key, and each book's table-of-contents entry under a key built from the book id. Search history
 * lives in PrefsManager. Chapter text lives in files from FileUtils. clearBKCache and getCacheSize
 * operate on the cache directories as a whole.
 */
package com.minovex.almig.mgr;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.almig.BKApplication;
import com.minovex.almig.base.Constant;
import com.minovex.almig.data.BkLists;
import com.minovex.almig.data.ChaReader;
import com.minovex.almig.utils.AppContext;
import com.minovex.almig.utils.AppContext2;
import com.minovex.almig.utils.ErrorLogger;
import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.utils.ObjectStore;
import com.minovex.almig.utils.PrefsManager;
import com.minovex.almig.utils.StringUtils;
import com.minovex.almig.utils.ToastUtils;
import com.runnovel.reader.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CacheMgr {

	private static CacheMgr instance;

	/**
	 * Lazy creation with no locking; the instance is made on first use.
	 */
	public static CacheMgr getInstance() {
		if (instance == null) {
			instance = new CacheMgr();
		}
		return instance;
	}

	private String getBKCollectionKey() {
		return "my_book_lists";
	}

	private String getBKTocListKey(String bookId) {
		return bookId + "-bookToc";
	}

	/**
	 * Read-modify-write of the whole list. If an entry with the same _id already exists, a toast
	 * reports it and nothing is saved; otherwise the entry is appended and the full list is
	 * written back.
	 */
	public void addBKCollection(BkLists.BkListsData data) {
		List<BkLists.BkListsData> list = getBKCollectionList();

		if (list == null) {
			list = new ArrayList<>();
		}
		for (BkLists.BkListsData d : list) {
			if (d != null && TextUtils.equals(d._id, data._id)) {
				ToastUtils.showShort(AppContext2.getAppContext().getString(R.string.it_has_collected));
				return;
			}
		}

		list.add(data);

		// The Serializable cast succeeds for the ArrayList that getBKCollectionList returns or
		// that is created above.
		ObjectStore.with(BKApplication.getInstance()).put(getBKCollectionKey(), (Serializable) list);

		ToastUtils.showShort(AppContext2.getAppContext().getString(R.string.it_has_collected_success));
	}

	/**
	 * Deletes the app cache dir, the SD data dir when mounted, the collection if asked, then every
	 * ObjectStore entry. The first exception stops all later steps and is only logged, so a failed
	 * directory delete leaves ObjectStore uncleared.
	 */
	public synchronized void clearBKCache(boolean removeData, boolean removeCollection) {
		try {
			String doc = AppContext.getAppContext().getCacheDir().getPath();
			FileUtils.delete(new File(doc));
			if (FileUtils.isSdcardMounted()) {
				FileUtils.delete(new File(Constant.PATH_SD_DATA));
			}
			if (removeCollection) {
				CollsMgr.getInstance().clear();
			}

			ObjectStore.with(AppContext.getAppContext()).clear();
		} catch (Exception e) {
			ErrorLogger.logError(e.toString());
		}
	}

	public List<BkLists.BkListsData> getBKCollectionList() {
		return (ArrayList<BkLists.BkListsData>) ObjectStore.with(BKApplication.getInstance()).get(getBKCollectionKey());
	}

	private String getBKSearchHistoryKey() {
		return "searchHistory";
	}

	public List<String> getBKSearchHistory() {
		return PrefsManager.getInstance().getObject(getBKSearchHistoryKey(), List.class);
	}

	/**
	 * Sums the data folder and, when the SD card is mounted, the external cache dir. If an
	 * exception is thrown, the sum so far is still formatted and returned.
	 */
	public synchronized String getCacheSize() {
		long fileSize = 0;
		try {
			fileSize += FileUtils.getFolderSize(Constant.PATH_DATA);
			if (FileUtils.isSdcardMounted()) {
				fileSize += FileUtils.getFolderSize(AppContext.getAppContext().getExternalCacheDir().getPath());
			}
		} catch (Exception e) {
			ErrorLogger.logError(e.toString());
		}
		return FileUtils.formatSize(fileSize);
	}

	public File getChaFile(String bookId, int index) {
		File file = FileUtils.getChapterFile(bookId, index);
		// A file of 50 bytes or fewer is treated like a missing chapter, and null is returned.
		if (file == null || file.length() <= 50) {
			return null;
		}
		return file;
	}

	public void removeBKCollection(String id) {

		List<BkLists.BkListsData> list = getBKCollectionList();

		if (list == null) {
			return;
		}

		for (BkLists.BkListsData data : list) {
			if (data != null && TextUtils.equals(data._id, id)) {
				// Breaking right after the removal keeps the for-each loop from iterating a
				// modified list; only the first matching entry is removed and saved.
				list.remove(data);
				ObjectStore.with(BKApplication.getInstance()).put(getBKCollectionKey(), (Serializable) list);
				break;
			}
		}
	}

	public void removeBKTocList(Context context, String bookId) {
		ObjectStore.with(context).remove(getBKTocListKey(bookId));
	}

	public void saveBKSearchHistory(Object data) {
		PrefsManager.getInstance().putObject(getBKSearchHistoryKey(), data);
	}

	public void saveChaFile(String bookId, int index, ChaReader.ChapData body) {
		File file = FileUtils.getChapterFile(bookId, index);
		// The body gets paragraph indentation before it is written to the chapter's file path.
		FileUtils.writeFile(file.getAbsolutePath(), StringUtils.indentParagraph(body.body), false);
	}
}
