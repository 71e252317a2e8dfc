/*
 * Calls the exchange refund-change endpoint in two ways, each wrapping a RefundChangeRequest in
 * ApiRequest: queryEndorseInfo cancels the earlier call and has the base class run the Rx
 * observable, while refundChange converts the same call via handleResult and asFlow into a Flow of
 * Result for the caller to collect.
 */
package com.melrefen.airlines.repo.flight

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.RefundChangeRequest
import com.melrefen.airlines.repo.response.flightexchange.EndorseInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import rx.android.schedulers.AndroidSchedulers

class MileChangeRepo @Inject constructor(
    private val hnaApiService: HnaApiService
) :BaseRxRetrofitHttpRepo<EndorseInfo>(){
    /**
     * Lets callers build the repo without injection, using the AppInjector service.
     */
    constructor() : this(AppInjector.hnaApiService)

    fun queryEndorseInfo(refundChangeRequest: RefundChangeRequest){
        cancel(false)
        // observeOn moves emissions to the Android main thread; refundChange adds no such switch.
        prepareAndStart(
            hnaApiService.exchangeRefundChange(ApiRequest(refundChangeRequest))
                .observeOn(AndroidSchedulers.mainThread()))
    }

    fun refundChange (refundChangeRequest: RefundChangeRequest): Flow<Result<ApiResponse<EndorseInfo>>>{
        return hnaApiService.exchangeRefundChange(ApiRequest(refundChangeRequest))
            .handleResult()
            .asFlow()
    }
}
