/*
 * Repo contract verifying price from two cabin rules and a special type.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0005VerifyPriceRepo extends Repo{

    void verifyPrice(String cabinRule1, String cabinRule2, String specialType);

}
