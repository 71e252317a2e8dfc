/*
 * Requests a serial number for a UnionMobilePayRequest; the call itself returns no value.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.UnionMobilePayRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface UnionMobilePayRepo extends Repo {
    void getSerialNumber(UnionMobilePayRequest request);
}
