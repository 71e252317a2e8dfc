/*
 * Calls TrackerHelper.uploadIfEnabled on each run except the first, holding a class-wide lock so
 * that runs from every instance are serialized.
 */
package com.zalnolia.melrefen.data_repo.task;

import com.melrefen.airlines.tracker.TrackerHelper;

public class UploadTrackerTask implements Runnable {
    private static final String TAG = UploadTrackerTask.class.getSimpleName();
    private int count = 0;

    @Override
    public void run() {
        synchronized (UploadTrackerTask.class) {
            Object[] os = {TAG, "==>>>>UploadTrackerTask....==>>>start count = " + count};
            // Resetting to 1 rather than 0 keeps count from overflowing and still lets every later
            // run upload.
            if (count == 1000) {
                count = 1;
            }
            if (count > 0) {// the first run does not upload
                TrackerHelper.uploadIfEnabled();
            }
            count++;
        }
    }
}
