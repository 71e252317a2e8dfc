/*
 * Requests one-way and round-trip price calendars, starting each request through the
 * BaseRxRetrofitCacheHttpRepo machinery instead of returning an Observable. getCache always
 * returns null and putCache has no body.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.CP0001PriceCalendarRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.melrefen.airlines.repo.request.PriceCalendarRequest
import com.melrefen.airlines.repo.response.PriceCalendarInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

class CP0001PriceCalendarCacheHttpRepo : BaseRxRetrofitCacheHttpRepo<PriceCalendarInfo>(),
    CP0001PriceCalendarRepo {
    /**
     * Returning null means there is never a stored response to offer in place of a request.
     */
    override fun getCache(): ApiResponse<PriceCalendarInfo>? {
        return null
    }

    override fun putCache(cache: ApiResponse<PriceCalendarInfo>?) {

    }

    override fun getPriceCalendar(departCode: String, destCode: String, selectedDate: String) {
        // The base is asked to cancel with cancel(false) each time before the new calendar request
        // is started.
        cancel(false)
        prepareAndStart(
            AppComponent.apiService()
                .calendarPrice(ApiRequest(PriceCalendarRequest(departCode, destCode, selectedDate)))
        )
    }

    override fun getRoundTripPriceCalendar(
        departCode: String,
        destCode: String,
        selectedDate: String,
        goDate: String
    ) {
        cancel(false)
        // goDate is set on the request with also before wrapping, so calendarBackPrice receives
        // departCode, destCode, selectedDate and goDate together.
        prepareAndStart(
            AppComponent.apiService().calendarBackPrice(ApiRequest(PriceCalendarRequest(departCode, destCode, selectedDate)
                .also { it.goDate = goDate }))
        )
    }
}
