/*
 * Posts a UnionMobilePayRequest to the unionPay endpoint through BaseRxRetrofitHttpRepo. Because
 * getSerialNumber returns nothing, the result comes out of the base class.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.UnionMobilePayRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.UnionMobilePayRequest
import com.melrefen.airlines.repo.response.UnionMobilePayInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.Observable

class UnionMobilePayHttpRepo : BaseRxRetrofitHttpRepo<UnionMobilePayInfo>(),
    UnionMobilePayRepo {
    override fun getSerialNumber(unionPayRequest: UnionMobilePayRequest) {
        cancel(false)
        val apiService = AppComponent.apiService()
        // The explicit type ties the service reply to UnionMobilePayInfo, the type parameter that
        // the base class was given.
        val post: Observable<ApiResponse<UnionMobilePayInfo>> =
            apiService.unionPay(ApiRequest(unionPayRequest))
        prepareAndStart(post)
    }
}
