/*
 * Queries maintenance status by starting the stopNotice call itself through the
 * BaseRxRetrofitHttpRepo base, instead of returning an Observable.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.MaintenanceRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.response.MaintenanceInfo

/**
 * 系统维护
 */
class MaintenanceHttpRepo : BaseRxRetrofitHttpRepo<MaintenanceInfo>(), MaintenanceRepo {
    override fun queryMaintenance() {
        // cancel(false) runs before each new start, so every query passes through the base class's
        // cancel step first.
        cancel(false)
        prepareAndStart(AppComponent.apiService().stopNotice())
    }
}
