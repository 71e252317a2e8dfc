/*
 * Implements HP0001QueryTBPayRepo by starting an orderPending call through BaseRxRetrofitHttpRepo
 * after cancel(false).
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.HP0001QueryTBPayRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.TBPayRequest
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.Source

class HP0001QueryTBPayHttpRepo : BaseRxRetrofitHttpRepo<QueryTBPayInfo>(), HP0001QueryTBPayRepo {
    override fun queryToBePay(refresh: Boolean, source: Source) {
        cancel(false)
        prepareAndStart(
            AppComponent.hnaApiService().orderPending(
                ApiRequest(
                    TBPayRequest().apply {
                        // Only the refresh flag is set on the TBPayRequest. The source goes to
                        // orderPending as a separate argument next to the wrapped request.
                        this.refresh = refresh
                    }), source
            )
        )
    }
}
