/*
 * Repo contract with a single void call that loads configuration for the given account name.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface ConfigLoadRepo extends Repo {

    void configLoad(final String accountName);
}
