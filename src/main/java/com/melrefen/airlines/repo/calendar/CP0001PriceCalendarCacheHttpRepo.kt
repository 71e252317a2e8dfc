/*
 * Fetches price calendar data for point, one-way and round-trip searches through the request
 * lifecycle of BaseRxRetrofitCacheHttpRepo. Every request method first calls cancel(false) and
 * then hands a new Rx observable to prepareAndStart, and that order is kept in each of them. The
 * one-way path can use either of two API services. Responses from the second service are rebuilt
 * into the same ApiResponse<PriceCalendarInfo> shape the first one returns. The cache hooks store
 * nothing and return nothing.
 */
package com.melrefen.airlines.repo.calendar

import com.melrefen.airlines.api.model.flight.PriceCalendarInfo
import com.melrefen.airlines.api.model.flight.PriceCalendarRequest
import com.melrefen.airlines.api.model.flight.fixCode
import com.melrefen.airlines.data.mappers.calendar.PriceCalendarRequestMapper
import com.melrefen.airlines.data.mappers.calendar.PriceCalendarResultMapper
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitCacheHttpRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

/**
 * 价格日历请求（积分、单程、往返），不做缓存
 */
class CP0001PriceCalendarCacheHttpRepo :
        BaseRxRetrofitCacheHttpRepo<PriceCalendarInfo>(), CP0001PriceCalendarRepo {

    /**
     * These mappers are used only on the airFareTrends path. One turns the request into that
     * service's format, and the other turns its data back into PriceCalendarInfo.
     */
    private val calendarRequestMapper = PriceCalendarRequestMapper()
    private val calendarResultMapper = PriceCalendarResultMapper()


    override fun getCalendarPoint(
            origin: String,
            destination: String,
            cabinClass: CabinClass
    ) {
        cancel(false)
        prepareAndStart(
                AppInjector.hnaApiService.calendarPoint(
                        ApiRequest(PriceCalendarRequest(origin, destination, cabinClass.code).fixCode())
                )
        )
    }

    override fun getPriceCalendar(
            useHna: Boolean,
            origin: String,
            destination: String,
            cabinClass: CabinClass,
            backDate: String?
    ) {
        cancel(false)
        // useHna picks the service. backDate is sent, as goDate, only on the airFareTrends branch
        // and is ignored when useHna is true.
        val observable = if (useHna) AppInjector.hnaApiService.calendarPrice(
                ApiRequest(PriceCalendarRequest(origin, destination, cabinClass.code).fixCode())
        ) else AppInjector.eyeApiService.airFareTrends(
                PriceCalendarRequest(origin, destination, cabinClass.code, goDate = backDate).fixCode()
                        .let(calendarRequestMapper::map)
        ).map { response ->
            response.data?.let {
                // A null errorCode becomes "0000", while the message and success flag pass through
                // unchanged.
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
        }.map { it ?: ApiResponse(errorCode = "0000") }
        // When a response has no data, the first map yields null and the second replaces it with
        // ApiResponse(errorCode = "0000"), so prepareAndStart never receives a null item from this
        // branch.
        prepareAndStart(observable)
    }

    override fun getRoundTripPriceCalendar(
            origin: String,
            destination: String,
            cabinClass: CabinClass,
            backDate: String
    ) {
        cancel(false)
        prepareAndStart(
                AppInjector.hnaApiService.calendarBackPrice(
                        ApiRequest(
                                PriceCalendarRequest(
                                        origin,
                                        destination,
                                        cabinClass.code,
                                        backDate
                                ).fixCode()
                        )
                )
        )
    }

    override fun putCache(response: ApiResponse<PriceCalendarInfo>) {
    }

    /**
     * This always returns null, so no earlier response is ever offered from cache, and putCache
     * above keeps nothing either.
     */
    override fun getCache(): ApiResponse<PriceCalendarInfo>? {
        return null
    }

}
