/*
 * Runs repeating background jobs on a pool of ten scheduler threads, each job filed under a string
 * tag. schedule and scheduleNow first cancel the job already filed under that tag, then start a
 * fixed-delay job and store its future under the tag. cancelTask and cancelAll cancel those
 * futures. destroy cancels everything, shuts the pool down and clears the singleton, so the next
 * getInstance call builds a fresh manager.
 */
package com.zalnolia.hnairlib.rotation_task;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RotationTaskManager {
    public ScheduledThreadPoolExecutor executor;
    public Map tasks;
    public static volatile RotationTaskManager instance;

    public RotationTaskManager() {
        tasks = new ConcurrentHashMap();
        executor = new ScheduledThreadPoolExecutor(10);
        // Cancelled futures leave the work queue at once instead of waiting there until their
        // delay runs out.
        executor.setRemoveOnCancelPolicy(true);
    }

    public static RotationTaskManager getInstance() {
        if (instance == null) {
            synchronized (RotationTaskManager.class) {
                if (instance == null) {
                    instance = new RotationTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * delay and interval are in seconds, and the interval is counted from the end of one run to
     * the start of the next, so a slow run pushes later runs back.
     */
    public void schedule(Runnable command, long delay, long interval, String tag) {
        if (executor != null && !executor.isShutdown()) {
            cancelTaskByTag(tag);
            ScheduledFuture scheduledFuture =
                    (ScheduledFuture) executor.scheduleWithFixedDelay(command, delay, interval, TimeUnit.SECONDS);
            tasks.put(tag, scheduledFuture);
        }
    }

    /**
     * Same as schedule with a zero delay, so the first run starts as soon as a pool thread is
     * free.
     */
    public void scheduleNow(Runnable command, long interval, String tag) {
        if (executor != null && !executor.isShutdown()) {
            cancelTaskByTag(tag);
            ScheduledFuture scheduledFuture =
                    (ScheduledFuture) executor.scheduleWithFixedDelay(command, 0, interval, TimeUnit.SECONDS);
            tasks.put(tag, scheduledFuture);
        }
    }

    public void destroy() {
        cancelAll(true);
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            // After this, schedule and scheduleNow on this object do nothing; getInstance makes a
            // new manager once instance is cleared below.
            executor = null;
        }
        tasks.clear();
        instance = null;
    }

    public void cancelAll(boolean mayInterruptIfRunning) {
        Iterator iterator = tasks.values().iterator();
        while (iterator.hasNext()) {
            ScheduledFuture scheduledFuture = ((ScheduledFuture) iterator.next());
            if (scheduledFuture != null && !scheduledFuture.isCancelled())
                scheduledFuture.cancel(mayInterruptIfRunning);
        }
        if (executor != null && !executor.isShutdown()) {
            // purge removes the just-cancelled futures from the pool's queue.
            executor.purge();
        }
    }

    /**
     * Finds the job by tag, cancels it with interruption allowed if it is still live, and removes
     * the tag; an unknown tag changes nothing.
     */
    public void cancelTask(Runnable command, String tag) {
        if (tasks.containsKey(tag)) {
            ScheduledFuture scheduledFuture = (ScheduledFuture) tasks.get(tag);
            if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
                scheduledFuture.cancel(true);
            }
            tasks.remove(tag);
        }
    }

    public void cancelTaskByTag(String tag) {
        cancelTask(null, tag);
    }

}
