/*
 * Assembles a SearchFlightState from the chosen search type, trip type, airports, dates and
 * passenger. One outbound segment is always built. Round trips add a return segment that swaps
 * origin and destination, and each non-null date is passed through the delegate's short date
 * formatter.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.domain.calendar.DateInfo

/**
 * 搜索航班状态构建器
 * 构建搜索参数状态
 */
internal class SearchFlightStateBuilder(
    private val delegate: DefaultEditSearchFlightViewModelDelegate
) {

    suspend operator fun invoke(
        searchType: SearchType,
        tripType: TripType,
        orgAirport: SelectAirportInfo?,
        dstAirport: SelectAirportInfo?,
        departDate: DateInfo,
        returnDate: DateInfo?,
        passenger: Passenger
    ): SearchFlightState {
        // Missing airports become empty codes and names rather than nulls, so a segment can be
        // built before both airports are chosen.
        val segments = buildList {
            this += SearchFlightSegmentState(
                orgCode = orgAirport?.airportCode.orEmpty(),
                orgName = orgAirport?.displayName.orEmpty(),
                dstCode = dstAirport?.airportCode.orEmpty(),
                dstName = dstAirport?.displayName.orEmpty(),
                depLocalDate = delegate.formatDateShort(departDate)
            )
            // For origin A and destination B, a round trip yields segments A to B and then B to A.
            // A null return date leaves the second segment's date null.
            if (tripType.isAnyRoundTrip()) {
                this += SearchFlightSegmentState(
                    orgCode = dstAirport?.airportCode.orEmpty(),
                    orgName = dstAirport?.displayName.orEmpty(),
                    dstCode = orgAirport?.airportCode.orEmpty(),
                    dstName = orgAirport?.displayName.orEmpty(),
                    depLocalDate = returnDate?.let { delegate.formatDateShort(it) }
                )
            }
        }

        return SearchFlightState(
            tripType = tripType,
            segments = segments,
            searchType = searchType,
            passenger = passenger
        )
    }
}
