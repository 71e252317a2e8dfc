/*
 * Runs upload passes on the manager until no rerun is requested. Before each pass it empties the
 * reused attempt state if the manager's stateVersion has moved, then calls runUploadLoop. A
 * RuntimeException is logged and control still reaches the exit check.
 */
package com.pelrofen;

import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;

public final class UploadWorker implements Runnable {
    public final UploadManager uploadManager;

    public UploadWorker(UploadManager uploadManager) {
        this.uploadManager = uploadManager;
    }

    @Override
    public final void run() {
        UploadManager manager = uploadManager;
        BatchState attemptState = manager.attemptState;
        while (true) {
            try {
                long storageVersion = manager.stateVersion;
                // A version change means the cached pending entries may no longer match storage,
                // so they are dropped.
                if (attemptState.version != storageVersion) {
                    attemptState.pending.clear();
                    attemptState.version = storageVersion;
                }
                manager.runUploadLoop(attemptState);
            } catch (RuntimeException e) {
                LogUtils.e("UploadManager worker failed");
            }
            // compareAndSet uses up one rerun request; with none pending, uploads disabled or
            // isReady false, uploading is cleared under the lock and the loop ends.
            synchronized (manager.lock) {
                if (!manager.rerunPending.compareAndSet(true, false)
                        || !manager.enabled || !manager.isReady()) {
                    manager.uploading.set(false);
                    break;
                }
            }
        }
    }
}
