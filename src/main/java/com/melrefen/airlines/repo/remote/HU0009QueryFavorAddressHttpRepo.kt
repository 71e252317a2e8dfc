/*
 * Starts a favored-address list query by calling cancel(false) and then handing the argument-free
 * addressList call to prepareAndStart of BaseRxRetrofitHttpRepo.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.response.QueryFavorAddressInfo

class HU0009QueryFavorAddressHttpRepo : BaseRxRetrofitHttpRepo<QueryFavorAddressInfo>() {
    fun queryFavorAddress() {
        cancel(false)
        prepareAndStart(AppComponent.hnaApiService().addressList())
    }
}
