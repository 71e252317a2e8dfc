/*
 * Runs the slider query through the shared API service, cancelling the base repo's current work
 * before handing it the new request stream.
 */
package com.melrefen.airlines.repo.activities

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.response.QueryBookSliderInfo

class GetSliderHttpRepo : BaseRxRetrofitHttpRepo<QueryBookSliderInfo>(), GetSliderRepo {
    override fun queryBookAd() {
        cancel(false)
        prepareAndStart(
            AppInjector.hnaApiService.queryBookSlider()
        )
    }
}
