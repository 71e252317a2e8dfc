/*
 * Asks the repository, on the IO dispatcher, for the flights of a further trip in a multi-trip
 * search. The request, the trip index and the chosen cabin class are passed through unchanged to
 * fetchMultiNextFlights.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context

import com.melrefen.airlines.api.model.flight.MultiTripNextRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.UseCase

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.withContext

class FetchMultiNextFlightCase @Inject constructor(
        @ApplicationContext private val context: Context,
        private val repo: FlightRepo,
        private val dispatcherProvider: CoroutinesDispatcherProvider) : UseCase<FetchMultiNextFlightCase.Params>() {
    /**
     * The call is wrapped in a block-bodied execute with no return type, so the caller gets Unit
     * and any value from fetchMultiNextFlights is dropped.
     */
    override suspend fun execute(params: Params) {
        withContext(dispatcherProvider.io()){
            repo.fetchMultiNextFlights(
                    request = params.request,
                    tripIndex = params.tripIndex,
                    selectedCabinClass = params.selectedCabinClass
            )
        }
    }

    /**
     * tripIndex is not range-checked here, and selectedCabinClass is required, so callers must
     * supply both.
     */
    data class Params(val request: MultiTripNextRequest, val tripIndex: Int, val selectedCabinClass: CabinClass)
}
