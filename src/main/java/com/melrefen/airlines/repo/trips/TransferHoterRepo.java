/*
 * Contract for a hotel lookup on a transfer trip, driven by a CheckByPassengerRequest, with cancel
 * to abandon that lookup.
 */
package com.melrefen.airlines.repo.trips;

import com.melrefen.airlines.repo.request.CheckByPassengerRequest;

public interface TransferHoterRepo {
    /**
     * 中转联程查询酒店
     */
    void checkByPassenger(CheckByPassengerRequest checkByPassengerRequest);

    /**
     * 取消查询酒店接口
     */
    void cancel();
}
