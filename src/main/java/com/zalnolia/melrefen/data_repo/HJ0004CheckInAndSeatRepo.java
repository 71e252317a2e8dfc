/*
 * Extends Repo with one check-in seat query whose inputs are carried by a CheckInSeatRequest
 * object.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.CheckInSeatRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HJ0004CheckInAndSeatRepo extends Repo {
    void queryCheckInSeat(CheckInSeatRequest checkInSeatRequest);
}
