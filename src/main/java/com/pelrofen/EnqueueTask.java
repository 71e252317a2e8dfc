/*
 * Persists one upload event away from the caller's thread and logs the outcome only when saving
 * does not succeed: EVICTED when saveEvent returns false, PERSISTENCE_FAILURE when it throws.
 */
package com.pelrofen;

import com.pelrofen.intsigsdklib.vpumorecardpic.upload.UploadStatus;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;

public final class EnqueueTask implements Runnable {
    public final UploadManager manager;
    public final UploadEvent event;
    public final long epoch;

    public EnqueueTask(UploadManager manager, UploadEvent event, long epoch) {
        this.manager = manager;
        this.event = event;
        this.epoch = epoch;
    }

    @Override
    public final void run() {
        try {
            // The epoch passed in is the one captured when the task was built, not a current
            // value.
            if (!UploadManager.saveEvent(manager, event, epoch)) {
                // Both branches pass the same fixed arguments and the retry count as text; only
                // the status and reason differ.
                UploadManager.logResult(UploadStatus.EVICTED, event.ocr_eventId, -1,
                        Integer.MIN_VALUE, String.valueOf(event.ocr_retryCount), 0L,
                        "PENDING_ENQUEUE_CANCELLED");
            }
        } catch (RuntimeException ignored) {
            // Catching RuntimeException keeps a persistence failure from escaping run.
            LogUtils.e("UploadManager async enqueue failed");
            UploadManager.logResult(
                    UploadStatus.PERSISTENCE_FAILURE,
                    event.ocr_eventId,
                    -1,
                    Integer.MIN_VALUE,
                    String.valueOf(event.ocr_retryCount),
                    0L,
                    "ASYNC_EVENT_PERSIST_FAILED"
            );
        }
    }
}
