/*
 * Exposes two family account calls on HnaApiService, both through handleResult: estimateBalance
 * turns the observable into a Flow of Result with asFlow, while queryFamilyAccount returns the Rx
 * observable directly.
 */
package com.melrefen.airlines.repo.family

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.EstimateFamilyBalanceRequest
import com.melrefen.airlines.repo.response.family.EstimateFamilyBalance
import com.melrefen.airlines.repo.response.family.FamilyAccount
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import kotlinx.coroutines.flow.Flow
import rx.Observable
import javax.inject.Inject

class FamilyAccountRepo @Inject constructor(private val hnaApiService: HnaApiService) {

    /**
     * This no-arg constructor lets code outside injection build the repo with the AppInjector
     * service; both constructors fill the same field.
     */
    constructor():this(AppInjector.hnaApiService)

    fun estimateBalance(request: EstimateFamilyBalanceRequest): Flow<Result<ApiResponse<EstimateFamilyBalance>>> {
        return handleResult(hnaApiService.estimateFamilyBalance(ApiRequestWrap.data(request))).asFlow()
    }

    fun queryFamilyAccount(): Observable<ApiResponse<FamilyAccount>> {
        // The account query takes no parameters, so it sends ApiRequestWrap.emptyData() as the
        // body.
        return handleResult(hnaApiService.queryFamilyAccount(ApiRequestWrap.emptyData()))
    }
}
