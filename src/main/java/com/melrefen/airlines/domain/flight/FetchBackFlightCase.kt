/*
 * Runs the return-flight query through FlightRepo as a UseCase whose Params wrap a
 * QueryBackFlightRequest. execute returns nothing itself; whatever fetchFlightBack produces stays
 * with the repository.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.api.model.flight.QueryBackFlightRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.UseCase
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class FetchBackFlightCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repo: FlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<FetchBackFlightCase.Params>() {

    override suspend fun execute(params: Params) {
        // Moves the repository call onto the IO dispatcher, and execute suspends until
        // fetchFlightBack finishes.
        withContext(dispatcherProvider.io()) {
            repo.fetchFlightBack(params.request)
        }
    }

    data class Params(
        val request: QueryBackFlightRequest
    )
}
