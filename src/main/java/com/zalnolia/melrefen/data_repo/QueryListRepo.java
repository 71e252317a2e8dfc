/*
 * Groups the country and province queries, with the same signatures as QueryCountryRepo and
 * QueryProvinceRepo.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;


public interface QueryListRepo extends Repo {
    void queryCountry(boolean useCache);
    void queryProvince(boolean useCache);
}
