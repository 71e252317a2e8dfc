/*
 * Declares a Repo that can run queryBookAd() and later cancel().
 */
package com.melrefen.airlines.repo.activities;

import com.melrefen.airlines.data.common.Repo;

public interface GetSliderRepo extends Repo {
    void queryBookAd();

    void cancel();
}
