/*
 * Logs in through a third party using its id, type and token; returns nothing.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface UserThirdLoginRepo extends Repo{
    void userThirdLogin(String thirdId, String thirdType, String token);
}
