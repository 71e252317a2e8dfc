/*
 * Requests upgradeCabinTripDetail for one passenger by filling a QueryUpgradeCabinTripRequest and
 * starting the call through BaseRxRetrofitHttpRepo.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.QueryUpgradeCabinTripRequest
import com.melrefen.airlines.repo.response.QueryUpgradeCabinTripInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class UPG0002UpgradeCabinTripHttpRepo :
    BaseRxRetrofitHttpRepo<QueryUpgradeCabinTripInfo>() {
    /**
     * The parameters are renamed on the way: passengerId becomes idNo, phoneNumber becomes
     * mobileNo, source becomes entry and segmentNumber becomes segIndex. All of them are Strings,
     * the segment index included.
     */
    fun getUpgradeCabinTrip(
        passengerId: String,
        phoneNumber: String,
        source: String,
        segmentNumber: String
    ) {
        cancel(false)
        val post = AppComponent.apiService().upgradeCabinTripDetail(
            ApiRequest(QueryUpgradeCabinTripRequest().also {
                it.idNo = passengerId
                it.mobileNo = phoneNumber
                it.entry = source
                it.segIndex = segmentNumber
            })
        )
        prepareAndStart(post)
    }
}
