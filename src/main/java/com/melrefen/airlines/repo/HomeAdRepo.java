/*
 * Repo contract with one void call, taking no arguments, that queries home ads.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HomeAdRepo extends Repo{
    void queryHomeAd();
}
