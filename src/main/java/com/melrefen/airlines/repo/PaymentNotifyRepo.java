/*
 * Repo contract sending a notify call with check-in, sale channel and booking flags.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface PaymentNotifyRepo extends Repo {
    void notify(boolean hasCheckIn, String saleChannel, boolean hasBook);
}
