package com.zalnolia.hnairlib.schedule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs background tasks under a name, so a caller can cancel every task it started under that name.
 * Delays and periods are in seconds.
 */
public final class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, r -> {
        Thread thread = new Thread(r, "TaskScheduler");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, List<Future<?>>> tasks = new HashMap<>();

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /** Runs the task once, now. */
    public void execute(Runnable task, String name) {
        track(name, executor.submit(task));
    }

    /** Runs the task once after delaySeconds. */
    public void schedule(Runnable task, long delaySeconds, String name) {
        track(name, executor.schedule(task, delaySeconds, TimeUnit.SECONDS));
    }

    /** Runs the task after initialDelaySeconds, then every periodSeconds until cancelled. */
    public void scheduleAtFixedRate(Runnable task, long initialDelaySeconds, long periodSeconds, String name) {
        track(name, executor.scheduleAtFixedRate(task, initialDelaySeconds, periodSeconds, TimeUnit.SECONDS));
    }

    /** Cancels every task started under this name. */
    public void cancel(String name) {
        List<Future<?>> futures;
        synchronized (tasks) {
            futures = tasks.remove(name);
        }
        if (futures != null) {
            for (Future<?> future : futures) {
                future.cancel(false);
            }
        }
    }

    private void track(String name, Future<?> future) {
        synchronized (tasks) {
            List<Future<?>> futures = tasks.get(name);
            if (futures == null) {
                futures = new ArrayList<>();
                tasks.put(name, futures);
            }
            // Finished one-shot tasks are dropped so the list does not grow without end.
            futures.removeIf(Future::isDone);
            futures.add(future);
        }
    }
}
