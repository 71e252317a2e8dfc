/*
 * Declares a repo that queries system maintenance information and can cancel that query.
 */
package com.melrefen.airlines.repo.version;

import com.melrefen.airlines.data.common.Repo;

/**
 * 查询系统维护信息
 */
public interface MaintenanceRepo extends Repo {
    /**
     * 查询系统维护信息
     */
    void queryMaintenance();

    void cancel();
}
