/*
 * Repo contract with one void call that requests a serial number from an UnionMobilePayRequest.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.UnionMobilePayRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface UnionMobilePayRepo extends Repo{

    public void getSerialNumber(UnionMobilePayRequest request);

}
