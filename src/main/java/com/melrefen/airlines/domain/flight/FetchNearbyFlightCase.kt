/*
 * Loads nearby-flight itineraries for a QueryFlightRequest by passing it to
 * FlightRepo.fetchRemoteFlight on the IO dispatcher taken from CoroutinesDispatcherProvider.
 * doWork is the ResultUseCase hook that does the work, and the injected application context is not
 * read anywhere here.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.api.model.flight.NearAirItinerary
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * 获取 临近航班
 */
class FetchNearbyFlightCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val flightRepo: FlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<QueryFlightRequest, List<NearAirItinerary>>() {
    override suspend fun doWork(params: QueryFlightRequest): List<NearAirItinerary> =
        withContext(dispatcherProvider.io()) {
            // The repository call runs inside withContext, so the caller's thread is not blocked,
            // and the list or any thrown exception comes straight back to the caller.
            return@withContext flightRepo.fetchRemoteFlight(params)
        }
}
