/*
 * Repo contract with one no-argument void call fetching a new version.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface Html5UpdateRepo extends Repo {
    void getNewVersion();
}
