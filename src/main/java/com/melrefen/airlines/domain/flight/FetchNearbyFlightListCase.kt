/*
 * Loads the nearby-flight search result for a QueryFlightRequest through
 * FlightRepo.fetchAirEyeFlight on the IO dispatcher, returning a FlightSearchResult rather than a
 * plain itinerary list. doWork is the ResultUseCase hook, and the injected context is never used.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * 获取 临近航班
 */
class FetchNearbyFlightListCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val flightRepo: FlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<QueryFlightRequest, FlightSearchResult>() {
    override suspend fun doWork(params: QueryFlightRequest): FlightSearchResult =
        withContext(dispatcherProvider.io()) {
            // withContext switches to the IO dispatcher for the repository call and hands back its
            // result, or rethrows its exception, to the suspended caller.
            return@withContext flightRepo.fetchAirEyeFlight(params)
        }
}
