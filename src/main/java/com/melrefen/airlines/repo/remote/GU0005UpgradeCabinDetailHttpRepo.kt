/*
 * Loads cabin-upgrade details for one ticket segment. The ticket number and segment index are
 * copied into a new QueryUpgradeCabinDetailRequest and wrapped in ApiRequest. After cancel(false),
 * the upgradeCabinDetail call is started through the base class's prepareAndStart.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.QueryUpgradeCabinDetailRequest
import com.melrefen.airlines.repo.response.QueryUpgradeCabinDetailInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class GU0005UpgradeCabinDetailHttpRepo : BaseRxRetrofitHttpRepo<QueryUpgradeCabinDetailInfo>() {

    fun getUpgradeCabinDetail(ticketNo: String, segIndex: String) {
        cancel(false)
        prepareAndStart(AppComponent.hnaApiService().upgradeCabinDetail(ApiRequest(QueryUpgradeCabinDetailRequest().apply {
            this.ticketNo = ticketNo
            this.segIndex = segIndex
        })))
    }
}
