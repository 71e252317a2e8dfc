/*
 * Declares a repository with one query method taking no input and returning nothing.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface StartAdRepo extends Repo {

    void queryStartAd();

}
