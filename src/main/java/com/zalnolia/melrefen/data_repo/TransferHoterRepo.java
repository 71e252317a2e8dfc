/*
 * Runs a by-passenger check from a CheckByPassengerRequest; the call itself returns no value.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.CheckByPassengerRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface TransferHoterRepo extends Repo {
    void checkByPassenger(CheckByPassengerRequest request);
}
