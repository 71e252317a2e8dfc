/*
 * Starts an Alipay request through the Rx base repository typed on AlipayInfo, calling
 * cancel(false) and then prepareAndStart with the ApiRequest-wrapped request each time.
 */
package com.melrefen.airlines.repo.pay

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.AlipayRequest
import com.melrefen.airlines.repo.response.AlipayInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class ZF0001AlipayRepo : BaseRxRetrofitHttpRepo<AlipayInfo>() {
    fun alipay(request: AlipayRequest) {
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.alipay(ApiRequest(request)))
    }
}
