/*
 * Extends Repo with one detail lookup keyed by a flight number string and a date string.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface GU0005UpgradeCabinDetailRepo extends Repo {
    void getUpgradeCabinDetail(String flightNo, String date);
}
