/*
 * Declares a repository with one method, userLogout, taking no input and returning nothing.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

/**
 * @描述类的用途 登出
 */

public interface UR0002UserLogoutRepo extends Repo {

    void userLogout();

}
