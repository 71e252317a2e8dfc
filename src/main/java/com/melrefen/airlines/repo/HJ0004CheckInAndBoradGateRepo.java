/*
 * Repo contract with one void call that queries check-in and boarding details from a
 * CheckInBoardRequest.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.CheckInBoardRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

/**
 * 已出行：航班信息增值服务。
 */
public interface HJ0004CheckInAndBoradGateRepo extends Repo {

    void queryCheckInAndBoard(CheckInBoardRequest request);

}
