/*
 * Adds ticket rules to an itinerary through FlightRepo as a ResultUseCase, running the lookup on
 * the IO dispatcher. When the lookup fails, the itinerary from Params is returned instead.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class FetchFlightRulesCase @Inject constructor(
    private val repo: FlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<FetchFlightRulesCase.Params, AirItinerary>() {
    override suspend fun doWork(params: Params): AirItinerary {
        return withContext(dispatcherProvider.io()) {
            try {
                repo.fetchOtaTicketRules(params.itinerary)
            } catch (ignore: Throwable) {
                params.itinerary
            }
        }
    }

    data class Params(
        val itinerary: AirItinerary
    )
}
