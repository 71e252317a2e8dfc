/*
 * Runs a scheduled flush: under the manager lock it clears the flush handle and sets nextFlushTime
 * to Long.MAX_VALUE, then calls triggerUpload after releasing the lock.
 */
package com.pelrofen;

public final class FlushTask implements Runnable {
    public final UploadManager uploadManager;

    public FlushTask(UploadManager uploadManager) {
        this.uploadManager = uploadManager;
    }

    @Override
    public final void run() {
        UploadManager manager = uploadManager;
        synchronized (manager.lock) {
            manager.flushFuture = null;
            manager.nextFlushTime = Long.MAX_VALUE;
        }
        manager.triggerUpload();
    }
}
