/*
 * Repo contract logging in with id, password and a necessity flag.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface UR0002UserLoginRepo extends Repo {
    void userLogin(String loginId, String pwd, boolean isNecessary);
}
