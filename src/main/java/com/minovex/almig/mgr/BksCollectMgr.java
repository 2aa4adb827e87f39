/*
 * Keeps the user's book collection as RecommendBooks rows in a DBFlow database. It adds, removes,
 * tops and timestamps books, and deletes a book's cached chapters, table of contents and reading
 * progress on request. On the first read, getCollList moves an older collection saved in an
 * ObjectStore file into the database, guarded by a preference flag. Two comparators order the list
 * with topped books first, then by update time or by recent reading time, as the "isByUpdateSort"
 * preference chooses (default true).
 */
package com.minovex.almig.mgr;

import android.text.TextUtils;

import com.minovex.almig.BooksDatabaseConfig;
import com.minovex.almig.base.Constant;
import com.minovex.almig.data.DataRecom;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.data.RecommendBooks_Table;
import com.minovex.almig.utils.AppContext;
import com.minovex.almig.utils.DateUtils;
import com.minovex.almig.utils.ErrorLogger;
import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.utils.ObjectStore;
import com.minovex.almig.utils.PrefsManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p>Description:电子书籍收藏类</p>
 */
public class BksCollectMgr {

	/**
	 * volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile BksCollectMgr instance;
	private MgrHelper mgrHelper = new MgrHelper();

	private BksCollectMgr() {
	}

	public static BksCollectMgr getInstance() {
		if (instance == null) {
			synchronized (BksCollectMgr.class) {
				if (instance == null) {
					instance = new BksCollectMgr();
				}
			}
		}
		return instance;
	}

	/** 增加电子书籍收藏 */
	public boolean add(RecommendBooks recommendBooks) {
		// Always returns true. Of the write methods here, only add and removeCollect call
		// EVMgr.refreshCollections; putCollList, removeCollects, clear and setBkRecentRead do not.
		recommendBooks.save();
		EVMgr.refreshCollections();
		return true;
	}

	/** 清除所有电子书籍收藏 */
	public void clear() {
		// Removes every collection row at once and fires no refresh.
		Delete.table(RecommendBooks.class);
	}

	/** 获取电子书籍收藏 */
	public List<RecommendBooks> getCollList() {
		// 将文件中保存的旧收藏迁移到数据库（只执行一次）
		if (!PrefsManager.getInstance().getBooleanOr("checkFileCollection", false)) {
			// The flag is set before the migration is attempted. If the migration fails, the error is
			// logged and the flag cleared, so the next call tries again.
			PrefsManager.getInstance().putBoolean("checkFileCollection", true);
			// A non-empty legacy list is converted, saved in one transaction and returned
			// directly, unsorted. An empty or missing list falls through to the database query and
			// leaves the flag set, so the file is not read again. Any exception clears the flag so
			// the next call retries.
			try {
				ObjectStore store = ObjectStore.open(new File(Constant.PATH_COLLECTION));
				ArrayList<DataRecom.RecBks> data = (ArrayList<DataRecom.RecBks>) store.get("collection");
				if (data != null && !data.isEmpty()) {
					// Every topped legacy book receives this same topTime, so they compare equal
					// among themselves; Collections.sort is stable and keeps their stored order.
					String curTime = DateUtils.format("yyyy-MM-dd HH:mm:ss");
					List<RecommendBooks> colls = new ArrayList<RecommendBooks>();
					for (DataRecom.RecBks coll : data) {
						RecommendBooks recColl = new RecommendBooks();
						recColl._id = coll._id;
						recColl.author = coll.author;
						recColl.cover = coll.cover;
						recColl.shortIntro = coll.shortIntro;
						recColl.title = coll.title;
						recColl.hasCp = coll.hasCp;
						recColl.isFromSD = coll.isFromSD;
						recColl.path = coll.path;
						recColl.latelyFollower = coll.latelyFollower;
						recColl.retentionRatio = coll.retentionRatio;
						recColl.updated = coll.updated;
						recColl.chaptersCount = coll.chaptersCount;
						recColl.lastChapter = coll.lastChapter;
						recColl.recentReadingTime = coll.recentReadingTime;
						if (coll.isTop) {
							recColl.topTime = curTime;
						}
						colls.add(recColl);
					}

					putCollList(colls);
					return colls;
				}
			} catch (Exception e) {
				PrefsManager.getInstance().putBoolean("checkFileCollection", false);
				ErrorLogger.logError(e.toString());
			}
		}

		// An empty table yields null rather than an empty list; getSortList and
		// getOrderedCollectionList pass that null on to their callers.
		List<RecommendBooks> models = SQLite.select().from(RecommendBooks.class).queryList();
		if (models.isEmpty()) {
			return null;
		} else {
			return models;
		}
	}

	/** 根据RecommendBooks自身更新时间排序 */
	static class UpdateTimeLatelyComparator implements Comparator {

		/**
		 * A topped book sorts before an untopped one (-1 or 1). Two topped books compare topTime
		 * newest first, and two untopped books compare updated newest first. The comparison is
		 * plain string comparison, which follows time order only when both strings share one
		 * zero-padded format such as "yyyy-MM-dd HH:mm:ss".
		 */
		@Override
		public int compare(Object o, Object t1) {
			String s1 = ((RecommendBooks) o).updated;
			String s2 = ((RecommendBooks) t1).updated;
			RecommendBooks b1 = (RecommendBooks) o;
			RecommendBooks b2 = (RecommendBooks) t1;
			if (TextUtils.isEmpty(b1.topTime) && TextUtils.isEmpty(b2.topTime)) {
				// 降序排列（时间从晚到早）
				return s2.compareTo(s1);
			} else if (!TextUtils.isEmpty(b1.topTime) && !TextUtils.isEmpty(b2.topTime)) {
				s1 = b1.topTime;
				s2 = b2.topTime;
				return s2.compareTo(s1);
			} else if (!TextUtils.isEmpty(b1.topTime)) {
				return -1;
			} else {
				return 1;
			}
		}
	}

	/** 根据RecommendBooks自身最近阅读时间排序 */
	static class BkRecentReadTimeComparator implements Comparator {

		/**
		 * Same rules as UpdateTimeLatelyComparator, except that untopped books compare
		 * recentReadingTime, which setBkRecentRead writes in "yyyy-MM-dd HH:mm:ss".
		 */
		@Override
		public int compare(Object o, Object t1) {
			String s1 = ((RecommendBooks) o).recentReadingTime;
			String s2 = ((RecommendBooks) t1).recentReadingTime;
			RecommendBooks b1 = (RecommendBooks) o;
			RecommendBooks b2 = (RecommendBooks) t1;
			if (TextUtils.isEmpty(b1.topTime) && TextUtils.isEmpty(b2.topTime)) {
				// 降序排列（时间从晚到早）
				return s2.compareTo(s1);
			} else if (!TextUtils.isEmpty(b1.topTime) && !TextUtils.isEmpty(b2.topTime)) {
				s1 = b1.topTime;
				s2 = b2.topTime;
				return s2.compareTo(s1);
			} else if (!TextUtils.isEmpty(b1.topTime)) {
				return -1;
			} else {
				return 1;
			}
		}
	}

	/** 获取已排序的电子书籍收藏列表 */
	public List<RecommendBooks> getOrderedCollectionList(List<RecommendBooks> colls) {
		// Sorts the given list in place and returns that same list; null stays null.
		if(colls == null) {
			return null;
		}
		if (PrefsManager.getInstance().getBooleanOr("isByUpdateSort", true)) {
			// 根据从书籍的更新时间排序
			Collections.sort(colls, new UpdateTimeLatelyComparator());
		} else {
			// 根据书籍自身最近阅读时间排序
			Collections.sort(colls, new BkRecentReadTimeComparator());
		}
		return colls;
	}

	public List<RecommendBooks> getSortList() {
		// May run the one-time migration; a migrated list is then sorted here like any other.
		List<RecommendBooks> colls = getCollList();
		if(colls == null) {
			return null;
		}
		if (PrefsManager.getInstance().getBooleanOr("isByUpdateSort", true)) {
			// 根据从书籍的更新时间排序
			Collections.sort(colls, new UpdateTimeLatelyComparator());
		} else {
			// 根据书籍自身最近阅读时间排序
			Collections.sort(colls, new BkRecentReadTimeComparator());
		}

		return colls;
	}

	/**
	 * 判断某本电子书籍是否已经被收藏
	 *
	 * @param collId 要判断的电子书籍的_id
	 */
	public boolean hasCollected(String collId) {
		// Looks up one row by _id; collected means any matching row exists.
		RecommendBooks state = SQLite.select().from(RecommendBooks.class).where(RecommendBooks_Table._id.eq(collId)).querySingle();
		return state != null;
	}

	/** 判断某个电子书籍是否置顶 */
	public boolean isPutTop(String bookId) {
		RecommendBooks coll = SQLite.select().from(RecommendBooks.class).where(RecommendBooks_Table._id.eq(bookId)).querySingle();
		if (coll == null) {
			return false;
		}
		// A book counts as topped only when it has a row and its topTime is non-empty.
		if (TextUtils.isEmpty(coll.topTime)) {
			return false;
		}
		return true;
	}

	public void putCollList(final List<RecommendBooks> colls) {
		// Null or empty input is ignored. Otherwise every book is saved in one database
		// transaction and no refresh is fired.
		if (colls == null || colls.isEmpty()) {
			return;
		}

		FlowManager.getDatabase(BooksDatabaseConfig.class).executeTransaction(new ITransaction() {
			@Override
			public void execute(DatabaseWrapper databaseWrapper) {
                for (RecommendBooks coll : colls) {
                    coll.save();
                }
			}
		});
	}

	/** 删除该书籍的缓存 */
	public void removeCacheById(String _id) {
		// If deleting the book directory throws IOException, removing the table of contents and
		// the reading progress is skipped for that book.
		try {
			FileUtils.delete(FileUtils.getBookDir(_id));
			CacheMgr.getInstance().removeBKTocList(AppContext.getAppContext(), _id);
			SettingMgr.getInstance().removeBKReadProgress(_id);
		} catch (IOException e) {
			ErrorLogger.logError(e.toString());
		}
	}

	/** 移除书籍收藏 */
	public void removeCollect(String bookId) {
		// Deletes only the database row, not cached files, and fires a refresh even when no row
		// matched.
		RecommendBooks store = SQLite.select().from(RecommendBooks.class).where(RecommendBooks_Table._id.eq(bookId)).querySingle();
		if (store != null) {
			store.delete();
		}
		EVMgr.refreshCollections();
	}

	public void removeCollects(final List<RecommendBooks> colls, boolean isRemoveCache) {
		// Each book's cache is cleared inside its own try, so one IOException skips only the rest
		// of that book's steps. colls must not be null.
		if (isRemoveCache) {
			for (RecommendBooks coll : colls) {
				try {
					FileUtils.delete(FileUtils.getBookDir(coll._id));
					CacheMgr.getInstance().removeBKTocList(AppContext.getAppContext(), coll._id);
					SettingMgr.getInstance().removeBKReadProgress(coll._id);
				} catch (IOException e) {
					ErrorLogger.logError(e.toString());
				}
			}
		}

		// The rows are deleted in one transaction after all cache removal has finished.
		FlowManager.getDatabase(BooksDatabaseConfig.class).executeTransaction(new ITransaction() {
			@Override
			public void execute(DatabaseWrapper databaseWrapper) {
				for (RecommendBooks book : colls) {
					book.delete();
				}
			}
		});
	}

	/**
	 * 设置某本电子书籍的最近阅读时间
	 * 
	 * @param bookId 要设置的电子书籍的_id
	 */
	public void setBkRecentRead(String bookId) {
		RecommendBooks coll = SQLite.select().from(RecommendBooks.class).where(RecommendBooks_Table._id.eq(bookId)).querySingle();
		// Ids that have no row are ignored.
		if (coll == null) {
			return;
		}
		coll.recentReadingTime = DateUtils.format("yyyy-MM-dd HH:mm:ss");
		coll.save();
	}

	/** 更新书籍最新章节信息 */
	public void setLatestChapter(String bookId, String lastChapterTitle, String updated, int chaptersCount) {
		mgrHelper.setLatelyUpdateLastChapter(bookId, lastChapterTitle, updated, chaptersCount);
	}

	/** 置顶某本电子书籍（置顶=true，取消置顶=false） */
	public void top(String bookId, boolean isTop) {
		mgrHelper.top(bookId, isTop);
	}
}
