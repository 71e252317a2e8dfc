package com.zalnolia.hnairlib.util;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Main-thread check and a shared pool for background work.
 */
public final class ThreadUtil {

    private static volatile ThreadUtil instance;

    private final ExecutorService executor;

    private ThreadUtil() {
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static ThreadUtil getInstance() {
        if (instance == null) {
            synchronized (ThreadUtil.class) {
                if (instance == null) {
                    instance = new ThreadUtil();
                }
            }
        }
        return instance;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runnables given after {@link #shutdown()} are dropped. */
    public void execute(Runnable runnable) {
        if (runnable != null && !executor.isShutdown()) {
            executor.execute(runnable);
        }
    }

    public void shutdown() {
        executor.shutdown();
    }
}
