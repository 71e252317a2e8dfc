/*
 * Builds a low-fare ticket request for a departure code over a date window that starts now, sends
 * it through the injector's eye API service and returns an Rx stream of mapped responses. The
 * window length in days comes from a SpecWeekEnum held in the memory cache under "key_time_range",
 * with FOUR_WEEK used when nothing is cached.
 */
package com.melrefen.airlines.repo.hotsale

import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo
import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketRequest
import com.melrefen.airlines.cache.CacheManager
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.data.mappers.calendar.SpecialPriceTicketRequestMapper
import com.melrefen.airlines.data.mappers.calendar.SpecialPriceTicketResultMapper
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.hotsale.SpecWeekEnum
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.DateUtil
import java.util.concurrent.TimeUnit
import rx.Observable

/**
 * hotsale-special-ticket
 */
class HP0007SpecialTicketRepo {
    private val specialPriceTicketRequestMapper = SpecialPriceTicketRequestMapper()
    private val specialPriceTicketResultMapper = SpecialPriceTicketResultMapper()
    fun getSpecialTicket(
        isCity: Boolean,
        code: String?,
        source: Source?
    ): Observable<ApiResponse<QuerySpecialPriceTicketInfo>> {
        // With a null code, dep is null and isDepCity is false.
        val dep = code?.let { Airport.extractCode(it) }
        val isDepCity = code != null && Airport.startsWithCitySuffix(code)
        val body = QuerySpecialPriceTicketRequest(dep, TrackerUtils.buildUserInfo(), isDepCity)
        val startTime = System.currentTimeMillis()
        body.fromDate =
            DateUtil.formatCompactDateMillis(startTime)
        // The nullable cast throws ClassCastException if the cache holds a value of another type
        // under this key.
        val nativeRange =
            CacheManager.getInstance().getMemoryCache("key_time_range") as SpecWeekEnum?
        if (nativeRange != null) {
            // The enum value counts days, so a value of 14 puts toDate at startTime plus 14 ×
            // 86,400,000 ms, formatted as a compact date.
            body.toDate =
                DateUtil.formatCompactDateMillis(startTime + nativeRange.value * TimeUnit.DAYS.toMillis(
                    1
                ))
        } else {
            body.toDate = DateUtil.formatCompactDateMillis(
                startTime + SpecWeekEnum.FOUR_WEEK.value * TimeUnit.DAYS.toMillis(
                    1
                )
            )
        }
        return AppInjector.eyeApiService.lowFareTicket(
            specialPriceTicketRequestMapper.map(body),
            source
        ).handleResult()
            .map {
                // A response without data maps to null rather than to a response object. Otherwise
                // a missing errorCode becomes "0000" and the data is converted by the result
                // mapper.
                it.data?.let { s ->
                    ApiResponse(
                        isSuccess = it.isSuccess,
                        errorCode = it.errorCode ?: "0000",
                        errorMessage = it.errorMessage,
                        data = specialPriceTicketResultMapper.map(s)
                    )
                }
            }


    }
}
