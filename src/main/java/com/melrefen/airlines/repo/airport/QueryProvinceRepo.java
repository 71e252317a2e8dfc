/*
 * Repo that queries provinces, with an isLoadCache flag, and can cancel.
 */
package com.melrefen.airlines.repo.airport;

import com.melrefen.airlines.data.common.Repo;

public interface QueryProvinceRepo extends Repo {
    void queryProvince(boolean isLoadCache);

    void cancel();
}
