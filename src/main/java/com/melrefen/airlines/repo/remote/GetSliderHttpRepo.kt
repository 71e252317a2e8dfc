/*
 * Implements GetSliderRepo: queryBookAd calls cancel(false), then passes the argument-free
 * queryBookSlider call to prepareAndStart of BaseRxRetrofitHttpRepo.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.GetSliderRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.response.QueryBookSliderInfo

class GetSliderHttpRepo : BaseRxRetrofitHttpRepo<QueryBookSliderInfo>(), GetSliderRepo {
    override fun queryBookAd() {
        cancel(false)
        prepareAndStart(AppComponent.hnaApiService().queryBookSlider())
    }
}
