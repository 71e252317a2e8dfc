/*
 * Checks the mile-exchange price for a route and date. It builds a JifenVerifyPriceRequest from
 * the three strings in their given order.
 */
package com.melrefen.airlines.repo.book

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.JifenVerifyPriceRequest
import com.melrefen.airlines.repo.response.JifenVerifyPriceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class QO0002VerifyPriceHttpRepo :
    BaseRxRetrofitHttpRepo<JifenVerifyPriceInfo>(),
    OD0005VerifyPriceRepo {

    override fun verifyPrice(cityCodeFrom: String, cityCodeTo: String, fltDate: String) {
        // The base repo's cancel(false) runs first; the verifyMileExchangePrice Observable is then
        // started by prepareAndStart, and nothing is returned to the caller.
        cancel(false)

        val observable = AppInjector.hnaApiService.verifyMileExchangePrice(ApiRequest(JifenVerifyPriceRequest(cityCodeFrom, cityCodeTo, fltDate)))
        prepareAndStart(observable)
    }

}
