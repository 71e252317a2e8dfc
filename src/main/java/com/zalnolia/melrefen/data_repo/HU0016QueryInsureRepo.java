/*
 * Extends Repo with one argument-free insurance query that returns void.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HU0016QueryInsureRepo extends Repo {
    void queryInsure();
}
