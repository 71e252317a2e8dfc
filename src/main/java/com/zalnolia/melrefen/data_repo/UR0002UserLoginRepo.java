/*
 * Logs a user in with phone number and password, plus a remember-me flag; returns no value.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;


public interface UR0002UserLoginRepo extends Repo{
    void userLogin(String cellphone, String password, boolean rememberMe);
}
