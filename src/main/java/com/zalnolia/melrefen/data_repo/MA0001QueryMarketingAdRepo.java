/*
 * Extends Repo with one argument-free marketing ad query that returns void.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface MA0001QueryMarketingAdRepo extends Repo {
    void queryMarketingAd();
}
