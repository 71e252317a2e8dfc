/*
 * Starts the verifyMileExchangePrice check through the base repo; the class fulfils the
 * OD0005VerifyPriceRepo contract.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.OD0005VerifyPriceRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.JifenVerifyPriceRequest
import com.melrefen.airlines.repo.response.JifenVerifyPriceInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

/**
 * 验证积分兑换金额
 */
class QO0002VerifyPriceHttpRepo : BaseRxRetrofitHttpRepo<JifenVerifyPriceInfo>(), OD0005VerifyPriceRepo {

    /**
     * All three values may be null and go into JifenVerifyPriceRequest in the order id, cfpNo,
     * offerId; cancel(false) is called before the request starts.
     */
    override fun verifyPrice(id: String?, cfpNo: String?, offerId: String?) {
        cancel(false)
        prepareAndStart(AppComponent.apiService().verifyMileExchangePrice(ApiRequest(JifenVerifyPriceRequest(id, cfpNo, offerId))))
    }
}
