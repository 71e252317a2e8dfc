/*
 * Extends Repo with one argument-free query that returns nothing.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface GetSliderRepo extends Repo {
    void queryBookAd();
}
