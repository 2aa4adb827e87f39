/*
 * Edits single RecommendBooks rows through DBFlow. Each method loads the row by _id, changes
 * fields, then saves it. An unknown id returns silently, with no write and no event.
 */
package com.minovex.almig.mgr;

import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.data.RecommendBooks_Table;
import com.minovex.almig.utils.DateUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class MgrHelper {

    public MgrHelper() {
    }

    public void setLatelyUpdateLastChapter(String bookId, String chapter, String updateAt, int chapterCounts) {
        RecommendBooks book = SQLite.select()
                .from(RecommendBooks.class)
                .where(RecommendBooks_Table._id.eq(bookId))
                .querySingle();
        if (book == null) return;
        // The three fields are overwritten together. Other fields keep the values loaded from the
        // database.
        book.lastChapter = chapter;
        book.updated = updateAt;
        book.chaptersCount = chapterCounts;
        book.save();
    }

    public void top(String id, boolean istop) {
        RecommendBooks book = SQLite.select().from(RecommendBooks.class).where(RecommendBooks_Table._id.eq(id)).querySingle();
        if (book == null) return;
        // Pinning stores the current time as text, and unpinning stores an empty string. A list
        // sorted on topTime therefore puts the most recent pin first.
        if (istop) book.topTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        else book.topTime = "";
        book.save();
        // Posted only after save, so subscribers that re-query the list see the new topTime.
        EVMgr.refreshCollections();
    }

}
