/*
 * Shares one lazily created thread pool and a main-thread Handler for dispatching work. Background
 * tasks go to the pool, or to a fresh thread on request. UI work runs inline when the caller is
 * already on the main thread; otherwise it is posted to the main looper. getExecutor creates the
 * pool once under the class lock and returns the same instance afterwards.
 */
package com.minovex.almig.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工具,管理各种线程
 *
 */
public class ThreadPoolUtils {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * CPU count minus one, clamped to 2..4: 8 CPUs gives 4, 2 CPUs gives 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * For example, 8 CPUs gives 17.
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;
    public static Looper MAIN_LOOPER = Looper.getMainLooper();
    public static Handler MAIN_HANDLER = new Handler(MAIN_LOOPER);

    private static ExecutorService executor = null;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Numbers pool threads from 1 so each gets a distinct name.
        private final AtomicInteger counter = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadUtil #" + counter.getAndIncrement());
        }
    };

    /**
     * 判断当前线程是都为主线程
     *
     * @return true 主线程 false 非主线程
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 获取线程池
     */
    @SuppressLint("NewApi")
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // Threads beyond the core size start only after the 128-slot queue fills. Once the
            // queue is full and MAX_POOL_SIZE threads are busy, execute throws
            // RejectedExecutionException under the default handler. Idle extra threads end after
            // 30 seconds.
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(128),
                    threadFactory);
        }
        return executor;
    }

    /**
     * 移除handler的线程任务
     */
    public static void removeCallbacks(Runnable runnable) {
        // Only cancels runnables posted through MAIN_HANDLER that have not started yet.
        MAIN_HANDLER.removeCallbacks(runnable);
    }

    /**
     * 在线程池中执行线程
     */
    @SuppressLint("NewApi")
    public static void executeInPool(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    /**
     * 在线程池或新线程中执行线程
     *
     * @param newThread true 创建新线程 false 线程池
     */
    public static void execute(Runnable runnable, boolean newThread) {
        if (newThread) {
            // Bypasses the pool, so this thread gets no factory name and is not bounded by the
            // queue.
            new Thread(runnable).start();
        } else {
            executeInPool(runnable);
        }
    }

    /**
     * 在主线程中运行runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this call returns; from other threads it
        // runs later.
        if (Thread.currentThread() == MAIN_LOOPER.getThread()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * 在主线程中延迟运行runnable
     */
    public static void runOnMainThreadDelayed(Runnable runnable, long delay) {
        // Always posts, even with zero delay from the main thread, unlike runOnMainThread.
        MAIN_HANDLER.postDelayed(runnable, delay);
    }

}
