// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.util.TaskRunner), which is not in the tree and no registry serves: runs posted work on one
// background thread.
package com.albetor.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static void post(Runnable task) {
        EXECUTOR.execute(task);
    }
}
