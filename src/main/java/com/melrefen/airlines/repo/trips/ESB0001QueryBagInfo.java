/*
 * Contract for starting a bag-allowance query from a BagsRequest, with cancel to abandon it.
 */
package com.melrefen.airlines.repo.trips;

import com.melrefen.airlines.repo.request.BagsRequest;

public interface ESB0001QueryBagInfo {
    /**
     * 查询行李额
     */
    void queryBagsInfo(BagsRequest request);

    /**
     * 取消
     */
    void cancel();
}
