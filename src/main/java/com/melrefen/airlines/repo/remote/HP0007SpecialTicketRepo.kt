/*
 * Builds a low-price flight query that runs from now to a configured number of days ahead and is
 * tagged with the key and Tracker2's session id. The lowPriceFlight call is made with the given
 * source and returned through ApiObservables.handle.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.ApiObservables
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.request.QuerySpecialPriceTicketRequest
import com.melrefen.airlines.repo.response.QuerySpecialPriceTicketInfo
import com.melrefen.airlines.tracker.Tracker2
import com.zalnolia.melrefen.config.ConfigCache
import com.zalnolia.melrefen.business.home.special_ticket.SpecWeekEnum
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.utils.DateUtils
import rx.Observable

class HP0007SpecialTicketRepo {
    fun getSpecialTicket(
        key: String, source: Source
    ): Observable<ApiResponse<QuerySpecialPriceTicketInfo>> {
        val request = QuerySpecialPriceTicketRequest(
            key, Tracker2.sessionId()
        )
        // Both dates are derived from this single timestamp.
        val l = System.currentTimeMillis()
        request.fromDate = DateUtils.formatDate(l)
        val o = ConfigCache.getInstance()["key_time_range"]
        if (o != null) {
            // The cached entry must be a SpecWeekEnum, or the cast throws. The value becomes a
            // Long before multiplying, so a value of 25 yields 2,160,000,000 ms without Int
            // overflow. With no cached entry, FOUR_WEEK's value is used.
            request.toDate =
                DateUtils.formatDate(l + (o as SpecWeekEnum).value.toLong() * 24 * 3600 * 1000)
        } else {
            request.toDate =
                DateUtils.formatDate(l + SpecWeekEnum.FOUR_WEEK.value.toLong() * 24 * 3600 * 1000)
        }
        return ApiObservables.handle(
            AppComponent.hnaApiService().lowPriceFlight(
                ApiRequestWrap.data(
                    request
                ), source
            )
        )
    }
}
