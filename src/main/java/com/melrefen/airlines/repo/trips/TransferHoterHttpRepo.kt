/*
 * Implements TransferHoterRepo by checking a passenger. checkByPassenger calls cancel(false),
 * wraps the caller's CheckByPassengerRequest in an ApiRequest for the checkByPassenger endpoint,
 * and hands the observable to prepareAndStart, with CheckByPassengerInfo as the base repo's result
 * type.
 */
package com.melrefen.airlines.repo.trips

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.CheckByPassengerRequest
import com.melrefen.airlines.repo.response.CheckByPassengerInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class TransferHoterHttpRepo: BaseRxRetrofitHttpRepo<CheckByPassengerInfo>(),TransferHoterRepo{
    override fun checkByPassenger(request: CheckByPassengerRequest) {
        cancel(false)
        val observable =
            AppInjector.hnaApiService
                    .checkByPassenger(
                            ApiRequest(request)
                    )

        prepareAndStart(observable)
    }

}
