/*
 * Wraps a recognition listener. On success it measures the time since startTimeMs and queues an
 * upload event with the shared UploadManager before passing the result on; errors pass straight
 * through.
 */
package com.pelrofen;

import android.os.SystemClock;

import com.pelrofen.intsigsdklib.vpumorecardpic.key.IRecogStatusListener;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;

import java.util.Map;

public final class RecogUploadListener implements IRecogStatusListener {
    public final IRecogStatusListener listener;
    public final long startTimeMs;
    public final String recogId;
    public final Map params;

    public RecogUploadListener(IRecogStatusListener listener, long startTimeMs, String recogId, Map params) {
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
        // elapsedRealtime is monotonic, and clamping at zero keeps the cost non-negative even if
        // startTimeMs came from a later reading.
        long costTime = Math.max(0L, SystemClock.elapsedRealtime() - startTimeMs);
        try {
            UploadManager manager = UploadManagerHolder.uploadManager;
            PendingEvent event = null;
            try {
                // The params are snapshotted before the event is built. A failure here only skips
                // this upload; the wrapped listener is still notified.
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
        // Called after all upload work, outside both catches, so the wrapped listener receives the
        // result whether or not queuing succeeded.
        listener.onRecognizeSuccess(data, envelope);
    }
}
