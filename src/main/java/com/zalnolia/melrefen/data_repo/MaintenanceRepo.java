/*
 * Extends Repo with one argument-free maintenance query that returns void.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface MaintenanceRepo extends Repo {
    void queryMaintenance();
}
