/*
 * Extends Repo with one check-in and boarding query whose inputs are carried by a
 * CheckInBoardRequest.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.CheckInBoardRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HJ0004CheckInAndBoradGateRepo extends Repo {
    void queryCheckInAndBoard(CheckInBoardRequest checkInBoardRequest);
}
