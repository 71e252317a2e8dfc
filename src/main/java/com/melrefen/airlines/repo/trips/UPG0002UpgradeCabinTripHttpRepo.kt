/*
 * Requests upgrade cabin trips for a traveller. getUpgradeCabinTrip copies the ID number, mobile
 * number, entry and segment index into a QueryUpgradeCabinTripRequest and wraps it in an
 * ApiRequest. It then runs the upgradeCabinTripDetail observable through the inherited
 * cancel(false) and prepareAndStart.
 */
package com.melrefen.airlines.repo.trips

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.QueryUpgradeCabinTripRequest
import com.melrefen.airlines.repo.response.QueryUpgradeCabinTripInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class UPG0002UpgradeCabinTripHttpRepo : BaseRxRetrofitHttpRepo<QueryUpgradeCabinTripInfo>() {
    fun getUpgradeCabinTrip(
        idNo: String,
        mobileNo: String,
        entry: String,
        segIndex: String
    ) {
        cancel(false)
        val observable =
            AppInjector.hnaApiService.upgradeCabinTripDetail(
                ApiRequest(
                    QueryUpgradeCabinTripRequest()
                        .apply {
                            // All four arguments are copied exactly as given; none is checked for
                            // blank values here.
                            this.idNo = idNo
                            this.mobileNo = mobileNo
                            this.entry = entry
                            this.segIndex = segIndex
                        }
                )
            )
        prepareAndStart(observable)
    }
}
