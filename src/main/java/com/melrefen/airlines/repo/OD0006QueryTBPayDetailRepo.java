/*
 * Repo contract with one void call that queries pending-payment detail from a
 * QueryTBpayDetailRequest.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.QueryTBpayDetailRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0006QueryTBPayDetailRepo extends Repo {

    void queryToBePayDetail(QueryTBpayDetailRequest request);
}
