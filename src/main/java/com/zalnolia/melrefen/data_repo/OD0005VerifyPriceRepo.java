/*
 * Extends Repo with one price check keyed by cabin code, flight number and start date strings.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0005VerifyPriceRepo extends Repo {
    void verifyPrice(String cabinCode, String flightNo, String startDate);

}
