/*
 * Extends Repo with a single openLoan call taking a refresh flag, the same signature declared in
 * CP0001OpenLoanRepo.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OpenLoanRepo extends Repo {
    void openLoan(boolean isRefresh);
}
