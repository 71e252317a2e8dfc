/*
 * Starts an Alipay payment request through the base class. cancel(false) runs first, then
 * prepareAndStart with the request inside an ApiRequest envelope.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.AlipayRequest
import com.melrefen.airlines.repo.response.AlipayInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class ZF0001AlipayRepo : BaseRxRetrofitHttpRepo<AlipayInfo>() {

    /**
     * The AlipayInfo result is not returned here and is available only through the base class.
     */
    fun alipay(alipayRequest: AlipayRequest) {
        cancel(false)
        prepareAndStart(
            AppComponent.apiService().alipay(ApiRequest(alipayRequest))
        )
    }
}
