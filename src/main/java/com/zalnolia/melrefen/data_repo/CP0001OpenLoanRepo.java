/*
 * Extends Repo with a single loan-opening call whose boolean tells whether it is a refresh; the
 * signature matches the openLoan declared in OpenLoanRepo.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface CP0001OpenLoanRepo extends Repo {
    void openLoan(boolean isRefresh);
}
