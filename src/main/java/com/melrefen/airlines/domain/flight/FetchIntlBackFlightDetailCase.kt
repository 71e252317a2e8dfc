/*
 * Loads return-flight results for a query on the IO dispatcher and keeps only the itinerary whose
 * itineraryKey equals the one in the request. doWork wraps that itinerary, together with the go
 * itinerary reported by the repository, in a Result.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context

import com.melrefen.airlines.api.model.flight.QueryBackFlightRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.ResultUseCase

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.withContext

class FetchIntlBackFlightDetailCase @Inject constructor(
        @ApplicationContext private val context: Context,
        private val repo: FlightRepo,
        private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<FetchIntlBackFlightDetailCase.Params, FetchIntlBackFlightDetailCase.Result>() {
    override suspend fun doWork(params: Params) = withContext(dispatcherProvider.io()) {
        val queryResult = repo.fetchFlightBack(params.request)
        // first throws NoSuchElementException when no entry in airItineraries carries the
        // requested itineraryKey, so the key must appear in the fetched results. When several
        // entries match, the earliest one is used. goAirItinerary is passed through unchanged and
        // may be null.
        Result(
                airItinerary = queryResult.airItineraries.first { it.itineraryKey == params.request.itineraryKey },
                goAirItinerary = queryResult.goAirItinerary
        )
    }

    data class Params(val request: QueryBackFlightRequest)
    /**
     * goAirItinerary is nullable because the repository result may carry none, while airItinerary
     * is always present once doWork returns.
     */
    data class Result(val airItinerary: AirItinerary, val goAirItinerary: AirItinerary?)
}
