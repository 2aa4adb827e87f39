package com.minovex.almig.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.minovex.almig.BKApplication;
import com.minovex.almig.api.ApiService;
import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.ChaReader;
import com.minovex.almig.data.bksp.DownMsg;
import com.minovex.almig.data.bksp.DownPro;
import com.minovex.almig.data.bksp.DownQueue;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.utils.ErrorLogger;
import com.runnovel.reader.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Caches chapters in the background, one queued range at a time, and reports DownPro per chapter
 * and a final DownMsg. Chapters already cached are skipped, so a failed range can be queued again.
 */
public class BKDownService extends Service {
    private static ExecutorService worker;

    public static synchronized void prepare() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
    }

    /** Stops the running range and drops the queued ones. */
    public static synchronized void release() {
        if (worker != null) {
            worker.shutdownNow();
            worker = null;
        }
    }

    public static synchronized void enqueue(DownQueue queue) {
        prepare();
        // A copy, since the caller's list is refilled when another book is opened.
        queue.list = new ArrayList<>(queue.list);
        worker.execute(() -> download(queue));
    }

    /** Chapters start..end, 1-based and inclusive; end is cut to the book's last chapter. */
    static void download(DownQueue queue) {
        String bookId = queue.bookId;
        int end = Math.min(queue.end, queue.list.size());
        int total = Math.max(0, end - queue.start + 1);
        ApiService api = BKApplication.getInstance().getAppComponent().getRepository();
        for (int i = queue.start; i <= end; i++) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (CacheMgr.getInstance().getChaFile(bookId, i) == null) {
                BkMixAToc.MixToc.Chapters chapter = queue.list.get(i - 1);
                try {
                    ChaReader read = api.getChapterRead(chapter.link).toBlocking().single();
                    CacheMgr.getInstance().saveChaFile(bookId, i, read.chapter);
                } catch (RuntimeException e) {
                    ErrorLogger.logError(e.toString());
                    post(new DownMsg(bookId, text(R.string.down_fail_retry), true));
                    return;
                }
            }
            post(new DownPro(bookId, text(R.string.cache_progress, i - queue.start + 1, total), false));
        }
        post(new DownMsg(bookId, text(R.string.cache_complete), true));
    }

    private static String text(int id, Object... args) {
        return BKApplication.appContext.getString(id, args);
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
