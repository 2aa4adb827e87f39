/*
 * Bookshelf facade that exposes one shared instance and forwards every call to the BksCollectMgr
 * singleton. Callers add, remove, pin and list collected books, and record reading or chapter
 * updates, without touching the store directly. It holds no state of its own beyond the instance.
 */
package com.minovex.almig.mgr;

import com.minovex.almig.data.RecommendBooks;

import java.util.List;

public class CollsMgr {

    private CollsMgr() {
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static CollsMgr instance = new CollsMgr();

    public static CollsMgr getInstance() {
        return instance;
    }

    // 收藏图书
    public boolean addCollection(RecommendBooks book) {
        return BksCollectMgr.getInstance().add(book);
    }

    public void clear() {
        BksCollectMgr.getInstance().clear();
    }

    public List<RecommendBooks> getBKCollectionList() {
        return BksCollectMgr.getInstance().getCollList();
    }

    public int getBKCollectionListSize() {
        // The list is fetched twice. A null list counts as size 0 rather than throwing.
        return getBKCollectionList() != null ? getBKCollectionList().size() : 0;
    }

    // 获取排序的书架
    public List<RecommendBooks> getOrderedCollection() {
        return BksCollectMgr.getInstance().getSortList();
    }

    // 收藏
    public boolean isBKCollected(String bkId) {
        return BksCollectMgr.getInstance().hasCollected(bkId);
    }

    public boolean isPutTop(String bkId) {
        return BksCollectMgr.getInstance().isPutTop(bkId);
    }

    // 收藏列表
    public void putBKCollectionList(List<RecommendBooks> books) {
        BksCollectMgr.getInstance().putCollList(books);
    }

    // 置顶
    public void putTop(String bkId, boolean isTop) {
        BksCollectMgr.getInstance().top(bkId, isTop);
    }

    // 移除收藏
    public void removeCollection(String bkId) {
        BksCollectMgr.getInstance().removeCollect(bkId);
    }

    // 移除书架上的书籍
    public void removeCollections(List<RecommendBooks> remCls, boolean removeCache) {
        BksCollectMgr.getInstance().removeCollects(remCls, removeCache);
    }

    public void setBKReadRecentTime(String id) {
        BksCollectMgr.getInstance().setBkRecentRead(id);
    }

    // update lately chapter to lately collection item
    public synchronized void setLatelyUpdateLastChapter(String bookId, String chapter, String updateAt, int chapterCounts) {
        // Synchronized on the singleton, so concurrent chapter updates run one at a time. Any
        // exception from the store is caught and not rethrown, so the caller gets no result either
        // way.
        try {
            BksCollectMgr.getInstance().setLatestChapter(bookId, chapter, updateAt, chapterCounts);
        } catch (Exception ex) {
        }
    }

}
