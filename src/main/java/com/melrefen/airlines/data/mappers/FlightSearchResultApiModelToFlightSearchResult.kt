/*
 * Builds a flight search result from the search response plus a caller-supplied triple of trip
 * type, an Int and cabin class. Each itinerary goes through the injected itinerary mapper. Each
 * mapped itinerary is then stamped with the response's shopping key as both its own and its origin
 * key. Member-day and zj configs are converted when present, and the refund tip is copied as is.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.flight.FlightSearchResultApiModel
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import javax.inject.Inject

class FlightSearchResultApiModelToFlightSearchResult @Inject constructor(
    private val itineraryMapper: OJAirItineraryToAirItineraryMapper
) : Mapper<
    Pair<FlightSearchResultApiModel, Triple<TripType, Int, CabinClass>>,
    FlightSearchResult
    > {
    override suspend fun map(value: Pair<FlightSearchResultApiModel, Triple<TripType, Int, CabinClass>>): FlightSearchResult {
        val apiModel = value.first

        // airItineraries must be non-null, or !! throws NullPointerException. Outbound itineraries
        // also get isInternational, but the go itineraries keep whatever the itinerary mapper set.
        // For goAirItinerary, the whole list is mapped and only the first is kept, giving null
        // when the list is null or empty.
        return FlightSearchResult(
            shoppingKey = apiModel.shoppingKey,
            isInternational = apiModel.isInternal,
            airItineraries = value.first.airItineraries!!.map { itinerary ->
                itineraryMapper.map(Triple(itinerary, value.second, apiModel.isInternal)).copy(
                    shoppingKey = apiModel.shoppingKey,
                    originShoppingKey = apiModel.shoppingKey,
                    isInternational = apiModel.isInternal,
                )
            },
            goAirItinerary = apiModel.goAirItineraries?.map { itinerary ->
                itineraryMapper.map(Triple(itinerary, value.second, apiModel.isInternal)).copy(
                    shoppingKey = apiModel.shoppingKey,
                    originShoppingKey = apiModel.shoppingKey,
                )
            }?.firstOrNull(),
            memberDayConfig = apiModel.memberDayConfig?.toMemberDayConfig(),
            zjConfig = apiModel.zjConfig?.toZjConfig(),
            vipRefundTip = apiModel.vipRefundTip,
        )
    }
}
