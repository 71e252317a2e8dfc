/*
 * Receives the outcome of a maintenance query: one method for the returned info and one for the
 * error.
 */
package com.melrefen.airlines.domain.version;

import com.melrefen.airlines.repo.response.MaintenanceInfo;
import com.zalnolia.hnairlib.mvp_vm.view.MvpView;

public interface MaintenanceView extends MvpView {
    void onMaintenanceSucceed(MaintenanceInfo info);

    void onMaintenanceFailed(Throwable throwable);
}
