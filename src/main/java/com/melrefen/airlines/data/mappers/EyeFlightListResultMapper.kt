/*
 * Turns a flight search API response plus trip parameters into a FlightSearchResult. map first
 * checks the response through extractSearchResult. mapFlightGroups then builds one FlightGroup per
 * origin/destination that has itineraries, and asyncMapFlightList converts each group's
 * itineraries concurrently on the default dispatcher. All groups' itineraries are flattened into
 * one list, which also decides isInternational. An absent result and a search that yields no
 * itineraries both end in an ApiThrowable with the same code and the same no-ticket message from
 * resources.
 */
package com.melrefen.airlines.data.mappers

import android.app.Application
import com.melrefen.airlines.api.eye.model.flight.AirItinerarie
import com.melrefen.airlines.api.eye.model.flight.OriginDestination
import com.melrefen.airlines.api.eye.model.flight.SearchFlightResult
import com.melrefen.airlines.data.R
import com.melrefen.airlines.data.mappers.eye.buildPricePoints
import com.melrefen.airlines.data.mappers.eye.toAirItinerary
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FlightGroup
import com.melrefen.airlines.data.model.flight.FlightPriceType
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.threeten.bp.Instant

@Singleton
class EyeFlightListResultMapper @Inject constructor(
    val application: Application,
    val airportRepo: AirportRepo,
    val memberDayConfigMapper: EyeMemberDayConfigMapper,
) : Mapper<Pair<ApiResponse<SearchFlightResult>, Triple<TripType, Int, CabinClass>>, FlightSearchResult> {

    // A missing result or an empty (but present) list of origin/destinations counts as "no flights".
    private fun extractSearchResult(response: ApiResponse<SearchFlightResult>): SearchFlightResult =
        response.data
            .takeIf { it != null && (it.originDestinations?.isNotEmpty() ?: true) }
            ?: throw ApiThrowable(
                response,
                "INNER_OJ_FLIGHT_EMPTY",
                application.getString(R.string.ticket_book__query_result__not_ticket_note_text)
            )

    override suspend fun map(input: Pair<ApiResponse<SearchFlightResult>, Triple<TripType, Int, CabinClass>>): FlightSearchResult {
        val (response, requestParams) = input
        val data = extractSearchResult(response)

        // The server time from the response, not the device clock, is the reference instant passed
        // down to price-point building.
        val systime = Instant.ofEpochMilli(response.systime)
        val originDestinations = data.originDestinations.orEmpty()
        val flightGroups = mapFlightGroups(data, systime, requestParams, originDestinations)
        val airItineraries = mutableListOf<AirItinerary>()
        // Flattening goes group by group, so itineraries keep group order and then each group's
        // input order.
        flightGroups.forEach { flightGroup -> airItineraries.addAll(flightGroup.airItineraries) }

        // This is reached when originDestinations was null, since extractSearchResult lets that
        // through and orEmpty makes it empty, or when every entry lacked itineraries.
        if (airItineraries.isEmpty()) throw ApiThrowable(
            input.first,
            "INNER_OJ_FLIGHT_EMPTY",
            application.getString(R.string.ticket_book__query_result__not_ticket_note_text)
        )

        // Missing ids become empty strings, and the member-day config is mapped only when present.
        return FlightSearchResult(
            shoppingKey = data.id.orEmpty(),
            shoppingResponseId = data.shoppingResponseId.orEmpty(),
            isInternational = airItineraries.any { it.isInternational },
            airItineraries = airItineraries,
            flightGroups = flightGroups,
            vipRefundTip = data.vipRefundTip,
            eyeMemberDayConfig = data.memberDayConfig?.let { memberDayConfigMapper.map(it) },
        )
    }

    private suspend fun mapFlightGroups(
        data: SearchFlightResult,
        now: Instant,
        requestParams: Triple<TripType, Int, CabinClass>,
        originDestinations: List<OriginDestination>,
    ): List<FlightGroup> {
        // Groups are built one after another; only the itineraries inside one group run in
        // parallel. Entries with null or empty itineraries are dropped, and asyncMapFlightList
        // returns one result per input, so every kept group has a non-empty flightList.
        return originDestinations
            .filter { !it.airItineraries.isNullOrEmpty() }
            .map { originDestination ->
                val airItineraries = originDestination.airItineraries.orEmpty()
                val flightList = asyncMapFlightList(airItineraries, data, now, requestParams)
                FlightGroup(
                    orgCode = originDestination.orgCode.orEmpty(),
                    orgName = originDestination.orgName.orEmpty(),
                    dstCode = originDestination.dstCode.orEmpty(),
                    dstName = originDestination.dstName.orEmpty(),
                    orgDate = flightList
                        .first().flightNodes.first().place.localDate!!,
                    lowestPrice = originDestination.lowestPrice.orEmpty(),
                    airItineraries = flightList,
                )
            }
    }

    /**
     * Starts one async conversion per itinerary and awaits them in list order, so the output order
     * matches the input. coroutineScope waits for all of them, and if one fails it cancels the
     * rest and rethrows.
     */
    private suspend fun asyncMapFlightList(
        fromFlightList: List<AirItinerarie>,
        fromResult: SearchFlightResult,
        today: Instant,
        requestParams: Triple<TripType, Int, CabinClass>,
    ): List<AirItinerary> = coroutineScope {
        fromFlightList.map { fromFlight ->
            async(Dispatchers.Default) {
                // Prices are built as NORMAL from the itinerary's own price list, which is empty
                // if null. The trip type and the Int request parameter are passed through.
                toAirItinerary(
                    fromResult,
                    fromFlight,
                    buildPricePoints(
                        FlightPriceType.NORMAL,
                        fromResult,
                        fromFlight,
                        fromFlight.airItineraryPrices.orEmpty(),
                        today,
                        airportRepo,
                        true
                    ),
                    airportRepo,
                    true,
                    requestParams.first,
                    requestParams.second
                )
            }
        }.map { it.await() }
    }
}
