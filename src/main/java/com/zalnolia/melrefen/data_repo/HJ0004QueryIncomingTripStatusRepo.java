/*
 * Extends Repo with one trip-status query whose inputs are carried by an IncomingTripStatusRequest
 * object.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.IncomingTripStatusRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HJ0004QueryIncomingTripStatusRepo extends Repo {
    void queryIncomingTripStatus(IncomingTripStatusRequest incomingTripStatus);
}
