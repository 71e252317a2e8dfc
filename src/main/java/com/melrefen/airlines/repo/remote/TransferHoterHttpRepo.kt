/*
 * Implements TransferHoterRepo by posting a checkByPassenger request through
 * BaseRxRetrofitHttpRepo. The method returns nothing, so the CheckByPassengerInfo result comes out
 * of the base class.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.TransferHoterRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.CheckByPassengerRequest
import com.melrefen.airlines.repo.response.CheckByPassengerInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class TransferHoterHttpRepo : BaseRxRetrofitHttpRepo<CheckByPassengerInfo>(), TransferHoterRepo {
    override fun checkByPassenger(checkByPassengerRequest: CheckByPassengerRequest) {
        // cancel(false) comes before prepareAndStart, the same order that every base-class repo in
        // this package follows.
        cancel(false)
        prepareAndStart(
            AppComponent.apiService()
                .checkByPassenger(ApiRequest(checkByPassengerRequest))
        )
    }
}
