/*
 * Repo contract with one no-argument void call querying maintenance status.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface MaintenanceRepo extends Repo {

    void queryMaintenance();
}
