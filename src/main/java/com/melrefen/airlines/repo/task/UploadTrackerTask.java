/*
 * Runnable that calls TrackerHelper.uploadIfEnabled on every run except the first, keeping a
 * per-instance run counter.
 */
package com.melrefen.airlines.repo.task;

import com.melrefen.airlines.tracker.TrackerHelper;

public class UploadTrackerTask implements Runnable {

    private static final String TAG = "UploadTrackerTask";
    private int count = 0 ;
    @Override
    public void run() {
        // The lock is the class object, so runs of all instances are serialized, even though each
        // instance keeps its own count.
        synchronized (UploadTrackerTask.class) {
            new StringBuilder().append("==>>>>" + TAG + "....==>>>start count = ").append(count);
            // the first run skips the upload; the counter wraps to stay bounded
            if (count == 1000) {
                count = 1;
            }
            if (count > 0) {
                TrackerHelper.uploadIfEnabled();
            }
            count++;
        }
    }
}
