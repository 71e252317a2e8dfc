/*
 * Contract for starting an incoming-trip status query from an IncomingTripStatusRequest, paired
 * with cancel to abandon it.
 */
package com.melrefen.airlines.repo.trips;

import com.melrefen.airlines.repo.request.IncomingTripStatusRequest;

public interface HJ0004QueryIncomingTripStatusRepo {
    /**
     * 查询状态
     */
    void queryIncomingTripStatus(IncomingTripStatusRequest request);

    /**
     * 取消
     */
    void cancel();
}
