/*
 * Runs a TB pay query through the API from ApiInjector, cancelling first and then passing the
 * call, with the caller's source, to the base repo.
 */
package com.melrefen.airlines.repo.order

import com.melrefen.airlines.api.ApiInjector
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.api.model.order.TBPayRequest
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.zalnolia.hnairlib.data_repo.server_api.Source

class HP0001QueryTBPayHttpRepo :
    BaseRxRetrofitHttpRepo<QueryTBPayInfo>(), HP0001QueryTBPayRepo {
    override fun queryToBePay(refresh: Boolean, source: Source) {
        cancel(false)
        prepareAndStart(
            ApiInjector.tbPayApi().queryTBPay(
                TBPayRequest().apply {
                    // Only refresh is set; other request fields keep their defaults.
                    this.refresh = refresh
                },
                source
            )
        )
    }
}
