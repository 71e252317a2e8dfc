/*
 * Repo that uploads a toast's title and content for an openId, and can cancel.
 */
package com.melrefen.airlines.repo.analytics;

import com.melrefen.airlines.data.common.Repo;

public interface UploadToastRepo extends Repo {
    void uploadToast(String openId, String toastTitle, String toastContent);

    void cancel();
}
