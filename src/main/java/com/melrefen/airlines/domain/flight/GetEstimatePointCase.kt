/*
 * Estimates points for the selected flight on the IO dispatcher. doWork reads the trip from the
 * given FlightDataManger and throws IllegalStateException when points should not be queried.
 * Otherwise it gathers booking info, builds a request with FlightUtils and returns what
 * MorePriceRepo.estimatePoints gives.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.utils.FlightExchangeUtils
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.repo.flight.MorePriceRepo
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.ui.flight.result.BookTicketInfo
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import kotlinx.coroutines.withContext
import javax.inject.Inject

class GetEstimatePointCase @Inject constructor(
    private val morePriceRepo: MorePriceRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<GetEstimatePointCase.Params, FlightListGuessPointInfo>() {
    override suspend fun doWork(params: Params) = withContext(dispatcherProvider.io) {
        // Inside run, getFlightData, isFlagFourEnabled and the booking-info members are read from
        // the manager.
        params.flightDataManger.run {
            val flightInfo = getFlightData().requireSelectedFlight()
            val pricePoints = params.pricePoints
            // Any of three cases stops here: no price points, FlightUtils refusing the request, or
            // an OTA itinerary.
            if (pricePoints.isEmpty() || !FlightUtils.isRequestAllowed(
                    flightInfo.tripType,
                    flightInfo.isInternation,
                    isFlagFourEnabled
                ) || flightInfo.airItinerary.ota
            ) {
                throw IllegalStateException("不需要查询积分")
            }

            // 预定信息参数
            val bookTicketInfos = ArrayList<BookTicketInfo>().apply {
                // Multi-trip uses every segment's booking info. Other trips use only the current
                // state, so the list is empty when that state is null.
                if (FlightExchangeUtils.isMultiTrip(flightInfo.tripType)) {
                    // 多段
                    addAll(allBookTicketInfos)
                } else {
                    // 其他行程
                    bookTicketInfoState?.let { add(it) }
                }
            }

            // A null request from the builder is rejected with the same exception.
            val guessPointRequest = FlightUtils.buildGuessPointRequest(
                flightInfo.tripType,
                flightInfo.isInternation,
                bookTicketInfos,
                flightInfo.airItinerary,
                pricePoints,
                isFlagFourEnabled
            ) ?: throw IllegalStateException("不需要查询积分")

            // As the last expression of run and withContext, this response is the result.
            morePriceRepo.estimatePoints(guessPointRequest)
        }
    }

    data class Params(
        val flightDataManger: FlightDataManger,
        val pricePoints: List<PricePoint>,
    )
}
