/*
 * Starts the address list request: queryFavorAddress calls the inherited cancel(false), then hands
 * hnaApiService.addressList() to prepareAndStart, with results typed as QueryFavorAddressInfo.
 */
package com.melrefen.airlines.repo.contact

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.response.QueryFavorAddressInfo

class HU0009QueryFavorAddressHttpRepo : BaseRxRetrofitHttpRepo<QueryFavorAddressInfo>() {

    fun queryFavorAddress() {
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.addressList())
    }
}
