/*
 * Repo contract querying province and country lists, each with a necessity flag.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface QueryListRepo extends Repo {

    void queryProvince(boolean isNecessary);

    void queryCountry(boolean isNecessary);
}
