/*
 * Requests upgrade cabin detail for one ticket segment. getUpgradeCabinDetail builds a
 * QueryUpgradeCabinDetailRequest from the ticket number and segment index, wraps it in an
 * ApiRequest and passes the service observable to the inherited prepareAndStart, which yields
 * QueryUpgradeCabinDetailInfo.
 */
package com.melrefen.airlines.repo.trips

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.QueryUpgradeCabinDetailRequest
import com.melrefen.airlines.repo.response.QueryUpgradeCabinDetailInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class GU0005UpgradeCabinDetailHttpRepo : BaseRxRetrofitHttpRepo<QueryUpgradeCabinDetailInfo>() {
    fun getUpgradeCabinDetail(ticketNo: String, segIndex: String) {
        // cancel(false) is called before each new request is built, in the same order as every
        // BaseRxRetrofitHttpRepo subclass shown here.
        cancel(false)
        val observable =
            AppInjector.hnaApiService.upgradeCabinDetail(
                ApiRequest(
                    QueryUpgradeCabinDetailRequest()
                        .apply {
                            this.ticketNo = ticketNo
                            this.segIndex = segIndex
                        }
                )
            )
        prepareAndStart(observable)
    }
}
