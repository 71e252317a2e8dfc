/*
 * Repo contract querying provinces, with a flag controlling display.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface QueryProvinceRepo extends Repo{
    void queryProvince(boolean needDisplay);
}
