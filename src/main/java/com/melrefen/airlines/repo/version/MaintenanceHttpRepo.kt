/*
 * Requests maintenance information: each queryMaintenance call first calls the base class's
 * cancel(false), then passes the hnaApiService stopNotice call to prepareAndStart.
 */
package com.melrefen.airlines.repo.version

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.response.MaintenanceInfo

class MaintenanceHttpRepo : BaseRxRetrofitHttpRepo<MaintenanceInfo>(), MaintenanceRepo {
    override fun queryMaintenance() {
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.stopNotice())
    }
}
