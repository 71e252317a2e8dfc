/*
 * Builds a low-fare ticket request from a departure code and an optional destination code, sends
 * it through the injected eye API service and returns the mapped reply as a Flow of Result. The
 * date window starts now and ends after the number of days given by a SpecWeekEnum in the memory
 * cache under "key_time_range", or after FOUR_WEEK when that entry is missing. The request and
 * result mappers are injected rather than created here.
 */
package com.melrefen.airlines.repo.hotsale

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo
import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.cache.CacheManager
import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.data.mappers.calendar.SpecialPriceTicketRequestMapper
import com.melrefen.airlines.data.mappers.calendar.SpecialPriceTicketResultMapper
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.hotsale.SpecWeekEnum
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.DateUtil
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * hotsale-special-flight
 */
class SpecialFlightRepo @Inject constructor(
    private val eyeApiService: EyeApiService,
    private val specialPriceTicketRequestMapper: SpecialPriceTicketRequestMapper,
    private val specialPriceTicketResultMapper: SpecialPriceTicketResultMapper
) {
    fun saleFlight(
        isCity: Boolean,
        code: String?,
        source: Source?,
        destCode: String? = null
    ): Flow<Result<ApiResponse<QuerySpecialPriceTicketInfo>>> {
        // With a null code, dep is null and isDepCity is false.
        val dep = code?.let { Airport.extractCode(it) }
        val isDepCity = code != null && Airport.startsWithCitySuffix(code)
        val body = QuerySpecialPriceTicketRequest(dep, TrackerUtils.buildUserInfo(), isDepCity)
        // Destination fields stay unset for a null or empty destCode, so the request then carries
        // only the departure side.
        if (!destCode.isNullOrEmpty()) {
            body.dstCode = Airport.extractCode(destCode)
            body.isDstCity = Airport.startsWithCitySuffix(destCode)
        }
        val startTime = System.currentTimeMillis()
        body.fromDate =
            DateUtil.formatCompactDateMillis(startTime + 0 * TimeUnit.DAYS.toMillis(1))//从当天开始
        // The safe cast yields null for a missing entry or one of another type, and both cases
        // fall back to four weeks.
        val nativeRange =
            CacheManager.getInstance().getMemoryCache("key_time_range") as? SpecWeekEnum
        if (nativeRange != null) {
            // For an enum value of 14 days, toDate is startTime plus 14 × 86,400,000 ms.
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

        return eyeApiService.lowFareTicket(
            specialPriceTicketRequestMapper.map(body),
            source
        )
            .handleResult()
            .map {
                // Without data the result is an ApiResponse carrying only errorCode "0000" and no
                // data, so collectors always receive a response object. With data, a missing
                // errorCode also defaults to "0000".
                val data = it.data ?: return@map  ApiResponse<QuerySpecialPriceTicketInfo>(errorCode = "0000")
                ApiResponse(
                    isSuccess = it.isSuccess,
                    errorCode = it.errorCode ?: "0000",
                    errorMessage = it.errorMessage,
                    data = specialPriceTicketResultMapper.map(data)
                )
            }.asFlow()
    }
}
