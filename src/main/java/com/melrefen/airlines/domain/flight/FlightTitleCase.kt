/*
 * Builds the origin, destination and middle label for a flight header, choosing the form from the
 * trip type that FlightDataManger reports. When isBig is set and a flight is selected, the names
 * come from that itinerary's first and last nodes. Otherwise they come from airport codes looked
 * up through AirportRepo, falling back to the extracted code. Return legs swap the searched origin
 * and destination. Multi-city legs use the current segment and show the one-based trip number as
 * the label.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.isRoundTripBack
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SearchFlightSegment
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.ui.flight.detail.FlightTitle
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class FlightTitleCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val airportRepo: AirportRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {
    /**
     * The index goes straight into segments, so it must lie within searchParams.segments or the
     * list access throws.
     */
    private fun getSegment(
        manger: FlightDataManger,
        index: Int
    ): SearchFlightSegment = manger.searchParams.segments[index]

    fun buildTitle(
        manger: FlightDataManger,
        isBig: Boolean = false,
    ): FlightTitle {
        val type = manger.getTripType()
        // The checks run in order, so a type that matches several predicates takes the first
        // branch. An unmatched type gets the outbound title without isBig, which means the names
        // always come from the search.
        return when {
            type.isOneWayOrRoundTripGo() -> buildOutboundTitle(manger, isBig)
            type.isRoundTripBack() -> buildReturnTitle(manger, isBig)
            type.isMultiTrip() -> buildMultiCityTitle(manger, isBig)
            else -> buildOutboundTitle(manger)
        }
    }

    fun buildOutboundTitle(
        manger: FlightDataManger,
        isBig: Boolean = false,
    ): FlightTitle {
        // This is null when no flight is selected yet, which forces the search-based names even
        // for a big title.
        val itinerary = manger.getFlightData().getSelectedFlight()?.airItinerary
        return if (isBig && itinerary != null) {
            val (origin, dest) = getFirstLastNames(itinerary)
            FlightTitle(
                origin,
                dest,
                context.getString(R.string.ticket_book__query_result__tv_middle_title_to_text)
            )
        } else {
            val (origin, dest) = getAirportNamePair(manger.searchParams)
            FlightTitle(
                origin,
                dest,
                context.getString(R.string.ticket_book__query_result__tv_middle_title_to_text)
            )
        }
    }


    private fun buildReturnTitle(
        manger: FlightDataManger,
        isBig: Boolean,
    ): FlightTitle {
        val itinerary = manger.getFlightData().getSelectedFlight()?.airItinerary
        return if (isBig && itinerary != null) {
            val (origin, dest) = getFirstLastNames(itinerary)
            FlightTitle(
                origin,
                dest,
                context.getString(R.string.ticket_book__query_result__tv_middle_title_back_text)
            )
        } else {
            // The search codes describe the outbound direction, so the title below swaps them to
            // show the return leg. The itinerary branch above keeps node order unchanged.
            val (origin, dest) = getAirportNamePair(manger.searchParams)
            FlightTitle(
                dest,
                origin,
                context.getString(R.string.ticket_book__query_result__tv_middle_title_back_text)
            )
        }
    }


    private fun buildMultiCityTitle(
        manger: FlightDataManger,
        isBig: Boolean,
    ): FlightTitle {
        val itinerary = manger.getFlightData().getSelectedFlight()?.airItinerary
        // The label is the zero-based trip index plus one, so index 0 shows "1".
        if (isBig && itinerary != null) {
            val (origin, dest) = getFirstLastNames(itinerary)
            return FlightTitle(
                origin,
                dest,
                (manger.getFlightData().getTripIndex() + 1).toString()
            )
        } else {
            // This uses the current trip's segment codes rather than the overall search origin and
            // destination used by the other title kinds.
            val segment = getSegment(manger, manger.getFlightData().getTripIndex())
            val outDep = airportRepo.getAirportByCode(segment.orgCode)?.displayName
                ?: Airport.extractCode(segment.orgCode)
            val outArr = airportRepo.getAirportByCode(segment.dstCode)?.displayName
                ?: Airport.extractCode(segment.dstCode)
            return FlightTitle(
                outDep,
                outArr,
                (manger.getFlightData().getTripIndex() + 1).toString()
            )
        }

    }


    /**
     * first() and last() throw when the itinerary has no flight nodes. A single-node itinerary
     * yields the same place name on both sides.
     */
    private fun getFirstLastNames(itinerary: AirItinerary): Pair<String, String> {
        val origin = itinerary.flightNodes.first().place.name
        val dest = itinerary.flightNodes.last().place.name
        return Pair(origin, dest)
    }

    /**
     * Each side prefers the repository display name and extracts the bare code only when the
     * lookup returns null.
     */
    private fun getAirportNamePair(params: SearchFlightParams): Pair<String, String> {
        val origin = airportRepo.getAirportByCode(params.orgCode)?.displayName
            ?: Airport.extractCode(params.orgCode)
        val dest = airportRepo.getAirportByCode(params.dstCode)?.displayName
            ?: Airport.extractCode(params.dstCode)
        return Pair(origin, dest)
    }
}
