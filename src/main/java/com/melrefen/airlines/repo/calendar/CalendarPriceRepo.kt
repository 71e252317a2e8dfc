/*
 * Offers the calendar requests as coroutine Flows. Each method builds a PriceCalendarRequest,
 * normalises it with fixCode(), calls an injected service, runs the result through handleResult()
 * and converts it with asFlow(). Services and mappers come in through the injected constructor
 * rather than AppInjector. Calls are independent, and nothing is cancelled or cached between them.
 */
package com.melrefen.airlines.repo.calendar

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.model.flight.PriceCalendarInfo
import com.melrefen.airlines.api.model.flight.PriceCalendarRequest
import com.melrefen.airlines.api.model.flight.fixCode
import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.data.mappers.calendar.PriceCalendarRequestMapper
import com.melrefen.airlines.data.mappers.calendar.PriceCalendarResultMapper
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.repo.common.HnaApiService
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 *  日历价格
**/
class CalendarPriceRepo @Inject constructor(
        private val hnaApiService: HnaApiService,
        private val eyeApiService: EyeApiService,
        private val calendarRequestMapper: PriceCalendarRequestMapper,
        private val calendarResultMapper: PriceCalendarResultMapper
) {

    fun calendarBackPrice(
            origin: String,
            destination: String,
            cabinClass: CabinClass, backDate: String
    ): Flow<com.melrefen.airlines.base.Result<ApiResponse<PriceCalendarInfo>>> {
        // The return date travels inside the request here, and the result type is non-null, unlike
        // calendarPrice.
        return hnaApiService.calendarBackPrice(
                ApiRequest(PriceCalendarRequest(origin, destination, cabinClass.code, backDate).fixCode())
        ).handleResult().asFlow()
    }


    /***
     * 日历机票
     */
    fun calendarPrice(
            useHna: Boolean,
            origin: String,
            destination: String,
            cabinClass: CabinClass, backDate: String? = null
    ): Flow<com.melrefen.airlines.base.Result<ApiResponse<PriceCalendarInfo>?>> {
        // The airFareTrends branch maps a response without data to null and adds no fallback,
        // which is why this method's Result can hold a null ApiResponse. For example, data == null
        // with errorCode "E1" yields null and the error code is lost.
        return if (!useHna) {
            eyeApiService.airFareTrends(
                    PriceCalendarRequest(origin, destination, cabinClass.code, goDate = backDate).fixCode()
                            .let(calendarRequestMapper::map)
            ).handleResult().map { response ->
                response.data?.let {
                    // This is the same rebuild as the Rx repo: a null errorCode becomes "0000" and
                    // the data goes through calendarResultMapper.
                    val errorCode = response.errorCode ?: "0000"
                    val errorMessage = response.errorMessage
                    val isSuccess = response.isSuccess
                    val data = calendarResultMapper.map(it)
                    ApiResponse(
                            isSuccess = isSuccess,
                            errorCode = errorCode,
                            errorMessage = errorMessage,
                            data = data
                    )
                }
            }.asFlow()
        } else {
            // backDate is not sent on this branch, so it only has an effect when useHna is false.
            hnaApiService.calendarPrice(
                    ApiRequest(PriceCalendarRequest(origin, destination, cabinClass.code).fixCode())
            ).handleResult().asFlow()
        }
    }

    /***
     * 里程机票
     */
    fun mile(
            origin: String,
            destination: String,
            cabinClass: CabinClass
    ): Flow<com.melrefen.airlines.base.Result<ApiResponse<PriceCalendarInfo>>> {
        // This uses calendarPoint with origin, destination and cabin code only; no date is sent.
        return hnaApiService.calendarPoint(
                ApiRequest(PriceCalendarRequest(origin, destination, cabinClass.code).fixCode())
        ).handleResult().asFlow()
    }
}
