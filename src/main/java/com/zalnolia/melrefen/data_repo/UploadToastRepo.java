/*
 * Uploads a toast's type, title and message as plain strings; returns nothing.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface UploadToastRepo extends Repo {
    void uploadToast(String type, String title, String message);
}
