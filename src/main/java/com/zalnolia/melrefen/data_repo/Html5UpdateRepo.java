/*
 * Extends Repo with one argument-free version query that returns void.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface Html5UpdateRepo extends Repo {
    void getNewVersion();
}
