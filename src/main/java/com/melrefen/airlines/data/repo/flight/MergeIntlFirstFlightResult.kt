/*
 * Combines two search results for the same request into one Result. It reports Loading while
 * either side is pending and merges the itineraries when both succeed. Otherwise it falls back to
 * whichever side succeeded.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.isOneWay

internal fun mergeIntlFirstFlightResult(
    request: QueryFlightRequest,
    eyeFull: Result<FlightSearchResult>,
    ojFlow: Result<FlightSearchResult>
): Result<FlightSearchResult> {
    "mergeIntlFirstFlight\uff0c eyeFull:${eyeFull.javaClass.simpleName}, ojFlow:${ojFlow.javaClass.simpleName}".xLog()

    // Any pending side blocks the outcome: eyeFull Success with ojFlow Loading still yields
    // Loading.
    if (eyeFull is Result.Loading || ojFlow is Result.Loading) {
        return Result.Loading
    }
    // When both fail, eyeFull's error is reported and ojFlow's is dropped.
    if (eyeFull is Result.Error && ojFlow is Result.Error) {
        return eyeFull
    }
    if (eyeFull is Result.Success && ojFlow is Result.Success) {

        val flights = bTimingCount("mergeIntl") {
            mergeFlightsBySource(
                ojFlow.data.airItineraries,
                eyeFull.data.airItineraries,
                isOneWay(TripTypeMapper.fromCode(request.tripType))
            )
        }
        // ojFlow's result supplies every field except the merged itineraries and the two eye
        // fields, which come from eyeFull.
        return Result.Success(
            ojFlow.data.copy(
                airItineraries = flights,
                eyeMemberDayConfig = eyeFull.data.eyeMemberDayConfig,
                eyeVipRefundTip = eyeFull.data.eyeVipRefundTip,
            )
        )
    }
    // A single success wins over the other side's error: eyeFull Error with ojFlow Success returns
    // ojFlow unchanged.
    if (eyeFull is Result.Success) {
        return eyeFull
    }
    if (ojFlow is Result.Success) {
        return ojFlow
    }
    return Result.Loading
}
