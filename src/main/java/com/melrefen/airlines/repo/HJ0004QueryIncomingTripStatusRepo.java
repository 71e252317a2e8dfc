/*
 * Repo contract with one void call that queries incoming trip status from an
 * IncomingTripStatusRequest.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.IncomingTripStatusRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HJ0004QueryIncomingTripStatusRepo extends Repo{
    void queryIncomingTripStatus(IncomingTripStatusRequest request);
}
