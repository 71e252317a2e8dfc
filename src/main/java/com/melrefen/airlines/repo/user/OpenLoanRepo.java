/*
 * Repo contract with an openLoan call taking an on/off flag and a cancel call.
 */
package com.melrefen.airlines.repo.user;

import com.melrefen.airlines.data.common.Repo;

public interface OpenLoanRepo extends Repo {
    void openLoan(boolean isOpen);

    void cancel();
}
