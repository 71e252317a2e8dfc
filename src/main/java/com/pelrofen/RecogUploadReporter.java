/*
 * Wraps a recognition listener in the same way as RecogUploadListener. A success triggers a timed
 * upload event through UploadManager before the wrapped listener is called, and errors are
 * forwarded unchanged.
 */
package com.pelrofen;

import android.os.SystemClock;

import com.pelrofen.intsigsdklib.vpumorecardpic.key.IRecogStatusListener;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;

import java.util.Map;

public final class RecogUploadReporter implements IRecogStatusListener {
    public final IRecogStatusListener listener;
    public final long startTimeMs;
    public final String recogId;
    public final Map params;

    public RecogUploadReporter(IRecogStatusListener listener, long startTimeMs, String recogId, Map params) {
        this.listener = listener;
        this.startTimeMs = startTimeMs;
        this.recogId = recogId;
        this.params = params;
    }

    @Override
    public final void onRecognizeError(int errorCode) {
        listener.onRecognizeError(errorCode);
    }

    @Override
    public final void onRecognizeSuccess(String data, String envelope) {
        // Elapsed time uses the monotonic clock, clamped at zero, so the reported cost is never
        // negative.
        long costTime = Math.max(0L, SystemClock.elapsedRealtime() - startTimeMs);
        try {
            UploadManager manager = UploadManagerHolder.uploadManager;
            PendingEvent event = null;
            try {
                // Preparation and queuing are guarded separately. If preparation fails, event
                // stays null and nothing is queued.
                Map snapshot = UploadManager.snapshotParams(params);
                event = manager.createEvent(recogId, costTime, snapshot);
            } catch (RuntimeException e) {
                LogUtils.e("UploadManager async event preparation failed");
            }
            if (event != null) {
                manager.enqueue(event);
            }
        } catch (RuntimeException e) {
            LogUtils.e("recognize upload enqueue failed");
        }
        // Forwarding happens after all upload steps, so a failure in reporting never hides the
        // success result from the wrapped listener.
        listener.onRecognizeSuccess(data, envelope);
    }
}
