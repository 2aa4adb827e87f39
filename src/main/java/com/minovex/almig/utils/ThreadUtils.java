/*
 * Runs work on a given Handler's thread and blocks the caller until it finishes or a timeout
 * expires, using a caller-supplied CountDownLatch as the completion signal. Also runs work
 * asynchronously through AsyncTask with a cancel handle. Main-thread dispatch runs inline when the
 * caller is already on the main thread.
 */
package com.minovex.almig.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    /**
     * timeout is in seconds; after it the caller continues even if the runnable has not finished.
     */
    public static void runOnHandlerWithTimeout(Handler handler, CountDownLatch latch, long timeout, Runnable runnable) {
        runOnHandler(handler, latch, true, timeout, runnable);
    }

    public static void runOnHandlerAndWait(Handler handler, CountDownLatch latch, Runnable runnable) {
        runOnHandler(handler, latch, false, 0, runnable);
    }

    /**
     * This counts the latch down once per call. A latch created with count 1 therefore fits one
     * call, while a higher count keeps await blocked after this runnable.
     */
    private static void runOnHandler(Handler handler, final CountDownLatch latch, boolean withTimeout, long timeout, final Runnable runnable) {
        long currentThreadId = currentThreadId();
        long handlerThreadId = handler.getLooper().getThread().getId();
        // Posting to the handler's own thread and then awaiting would block that thread forever.
        // So the runnable runs here directly.
        if (currentThreadId == handlerThreadId) {
            runnable.run();
            latch.countDown();
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    // finally releases the waiting caller even when the runnable throws.
                    latch.countDown();
                }
            }
        });
        try {
            if (withTimeout) {
                latch.await(timeout, TimeUnit.SECONDS);
            } else {
                latch.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // can still see it.
            Thread.currentThread().interrupt();
        }
    }

    public static long currentThreadId() {
        return Thread.currentThread().getId();
    }

    public static long mainThreadId() {
        return Looper.getMainLooper().getThread().getId();
    }

    /**
     * Wraps an AsyncTask so callers can cancel it through Cancelable; cancel(true) also interrupts
     * the task's thread if it is running.
     */
    public static class TaskHandle implements Cancelable {
        private AsyncTask task;

        @Override
        public void cancel() {
            if (task != null) {
                task.cancel(true);
            }
        }

        private TaskHandle(AsyncTask task) {
            this.task = task;
        }
    }


    public static TaskHandle executeAsync(final Runnable runnable) {
        // A null runnable gives a null handle, so callers must check before calling cancel.
        if (runnable == null) {
            return null;
        }

        AsyncTask task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                runnable.run();
                return null;
            }
        }.execute();
        return new TaskHandle(task);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (currentThreadId() == mainThreadId()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayDuration) {
        // Only a zero or negative delay on the main thread runs inline. A positive delay, or a
        // call from another thread, goes through a new main-looper Handler.
        if (delayDuration <= 0 && currentThreadId() == mainThreadId()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(runnable, delayDuration);
        }
    }
}
