/*
 * Extends Repo with one payment-detail query whose inputs are carried by a QueryTBpayDetailRequest
 * object.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.QueryTBpayDetailRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0006QueryTBPayDetailRepo extends Repo {
    void queryToBePayDetail(QueryTBpayDetailRequest queryTBpayDetailRequest);
}
