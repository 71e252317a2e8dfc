/*
 * Sends a multi-trip flight request to the repository's fetchMultiFlights on the IO dispatcher and
 * waits for it to finish.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context

import com.melrefen.airlines.api.model.flight.MultiTripRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.UseCase

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.withContext

class FetchMultiFlightCase @Inject constructor(
        @ApplicationContext private val context: Context,
        private val repo: FlightRepo,
        private val dispatcherProvider: CoroutinesDispatcherProvider
) :UseCase<FetchMultiFlightCase.Params>() {
    /**
     * execute has a block body with no declared return type, so it returns Unit and anything
     * fetchMultiFlights returns is discarded here.
     */
    override suspend fun execute(params: Params) {
        withContext(dispatcherProvider.io()){
            repo.fetchMultiFlights(params.request)
        }
    }

    data class Params(val request: MultiTripRequest)
}
