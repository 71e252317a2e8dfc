/*
 * Repo contract with one void call that submits a CheckByPassengerRequest for a by-passenger
 * check.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.CheckByPassengerRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface TransferHoterRepo extends Repo{
    void checkByPassenger(CheckByPassengerRequest request);
}
