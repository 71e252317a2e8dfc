/*
 * Extends Repo with one argument-free ad query that returns nothing.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HomeAdRepo extends Repo {
    void queryHomeAd();
}
