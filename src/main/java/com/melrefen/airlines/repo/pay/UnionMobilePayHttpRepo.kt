/*
 * Fetches the UnionPay serial number through the Rx base repository typed on UnionMobilePayInfo,
 * implementing UnionMobilePayRepo; each call runs cancel(false) and then passes the
 * ApiRequest-wrapped request to prepareAndStart.
 */
package com.melrefen.airlines.repo.pay

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.UnionMobilePayRequest
import com.melrefen.airlines.repo.response.UnionMobilePayInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class UnionMobilePayHttpRepo : BaseRxRetrofitHttpRepo<UnionMobilePayInfo>(), UnionMobilePayRepo {
    override fun getSerialNumber(request: UnionMobilePayRequest) {
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.unionPay(ApiRequest(request)))
    }
}
