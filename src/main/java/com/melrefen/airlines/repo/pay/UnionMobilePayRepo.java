/*
 * Repo contract for requesting a serial number from a UnionMobilePayRequest and for cancelling.
 */
package com.melrefen.airlines.repo.pay;

import com.melrefen.airlines.data.common.Repo;
import com.melrefen.airlines.repo.request.UnionMobilePayRequest;

/**
 * @description: 银联支付接口仓库
 */
public interface UnionMobilePayRepo extends Repo {

    void getSerialNumber(UnionMobilePayRequest request);

    void cancel();

}
