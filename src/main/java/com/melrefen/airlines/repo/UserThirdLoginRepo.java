/*
 * Repo contract for third-party login with open id, access token and type strings.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface UserThirdLoginRepo extends Repo{
    void userThirdLogin(String openId, String access_token,
                        String type);
}
