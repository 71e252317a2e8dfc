/*
 * Repo contract with one void call taking a negative-operation flag.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OpenLoanRepo extends Repo {
    void openLoan(boolean isNegativeOperation);
}
