/*
 * Builds the title for the mile flight detail screen, which has an origin name, a destination name
 * and a connecting label. buildTitle picks the outbound or return builder from manger.tripType2.
 * Both builders read manger.getFlightData(). When preferItinerary is set and an itinerary exists,
 * they take the place names of the itinerary's first and last nodes. Otherwise they look up
 * airport names from the search codes through airportRepo. Only the return builder swaps the
 * search origin and destination.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.isRoundTripBack
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.model.flight.AirItinerary
import com.melrefen.airlines.ui.flight.detail.FlightTitle
import com.melrefen.airlines.ui.flight.detailmile.FlightDataManger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MileFlightTitleCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val airportRepo: AirportRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {

    fun buildToTitle(
        manger: FlightDataManger,
        preferItinerary: Boolean
    ): FlightTitle {
        val airItinerary = manger.getFlightData()?.flightItem?.airItinerary
        // The itinerary path runs only when both conditions hold. Otherwise the title comes from
        // searchParams, even if an itinerary is present.
        return if (preferItinerary && airItinerary != null) {
            val (org, dst) = getItineraryEndpointNames(airItinerary)
            FlightTitle(
                org,
                dst,
                context.getString(R.string.ticket_book__query_result__tv_middle_title_to_text)
            )
        } else {
            // getFlightData() must be non-null on this path, or the !! throws a
            // NullPointerException.
            val (org, dst) = resolveAirportNames(
                manger.getFlightData()!!.searchParams
            )
            FlightTitle(
                org,
                dst,
                context.getString(R.string.ticket_book__query_result__tv_middle_title_to_text)
            )
        }
    }

    fun buildBackTitle(
        manger: FlightDataManger,
        preferItinerary: Boolean
    ): FlightTitle {
        val airItinerary = manger.getFlightData()?.flightItem?.airItinerary
        return if (preferItinerary && airItinerary != null) {
            val (org, dst) = getItineraryEndpointNames(airItinerary)
            FlightTitle(
                org,
                dst,
                context.getString(R.string.ticket_book__query_result__tv_middle_title_back_text)
            )
        } else {
            val (org, dst) = resolveAirportNames(
                manger.getFlightData()!!.searchParams
            )
            // The order is swapped so a search from A to B gives a return title of B then A. The
            // itinerary branch above keeps the node order as given.
            FlightTitle(
                dst,
                org,
                context.getString(R.string.ticket_book__query_result__tv_middle_title_back_text)
            )
        }
    }

    fun buildTitle(manger: FlightDataManger, preferItinerary: Boolean = false): FlightTitle {
        val tripType = manger.tripType2
        // The outbound check runs first. A trip type that is neither outbound nor return also gets
        // the outbound title.
        return when {
            tripType.isOneWayOrRoundTripGo() -> buildToTitle(manger, preferItinerary)
            tripType.isRoundTripBack() -> buildBackTitle(manger, preferItinerary)
            else -> buildToTitle(manger, preferItinerary)
        }
    }

    /**
     * Each code is mapped to its display name on its own. When the repo returns null for a code,
     * the raw code is used instead, so an unknown origin still shows its code.
     */
    fun resolveAirportNames(params: SearchFlightParams): Pair<String, String> {
        val orgAp = airportRepo.getAirportByCode(params.orgCode)
        val dstAp = airportRepo.getAirportByCode(params.dstCode)
        val org = orgAp?.displayName ?: params.orgCode
        val dst = dstAp?.displayName ?: params.dstCode
        return Pair(org, dst)
    }

    /**
     * Takes the first node of the first segment and the last node of the last segment. Despite its
     * name, lastOrg is the final destination's place. first() and last() throw
     * NoSuchElementException if flightSegs or a segment's flightNodes is empty.
     */
    fun getItineraryEndpointNames(
        itinerary: AirItinerary
    ): Pair<String, String> {

        val firstFlightSeg = itinerary.flightSegs.first()
        val firstFlightNode = firstFlightSeg.flightNodes.first()
        val firstOrg = firstFlightNode.place.displayName

        val lastFlightSeg = itinerary.flightSegs.last()
        val lastFlightNode = lastFlightSeg.flightNodes.last()
        val lastOrg = lastFlightNode.place.displayName

        return Pair(firstOrg, lastOrg)
    }
}
