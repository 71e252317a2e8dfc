/*
 * Extends Repo with one argument-free query for saved contacts that returns void.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0001QueryFavorContactRepo extends Repo {
    void queryFavorContact();
}
