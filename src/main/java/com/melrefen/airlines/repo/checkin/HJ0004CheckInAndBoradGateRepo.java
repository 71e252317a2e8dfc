/*
 * Declares a check-in and boarding query taking a CheckInBoardRequest, plus cancel.
 */
package com.melrefen.airlines.repo.checkin;

import com.melrefen.airlines.repo.request.CheckInBoardRequest;

public interface HJ0004CheckInAndBoradGateRepo {
    void queryCheckInAndBoard(CheckInBoardRequest request);

    void cancel();
}
