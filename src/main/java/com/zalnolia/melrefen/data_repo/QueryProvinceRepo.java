/*
 * Requests the province list, with a flag allowing cached data; returns nothing.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface QueryProvinceRepo extends Repo {
    void queryProvince(boolean useCache);
}
