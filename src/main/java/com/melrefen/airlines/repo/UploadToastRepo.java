/*
 * Repo contract uploading a toast record with start, end dates and uuid.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface UploadToastRepo extends Repo {
    void uploadToast(String startDate, String endDate, String uuid);
}
