/*
 * Runs the fast flight query through FlightRepo on the IO dispatcher as a UseCase taking Params.
 * The request, the fromUser flag and the optional source are handed to the repository, and execute
 * itself returns nothing.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.withContext
import retrofit2.http.Tag

class FetchFastFlightCase constructor(
    private val context: Context,
    private val repo: FlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<FetchFastFlightCase.Params>() {

    override suspend fun execute(params: Params) {
        withContext(dispatcherProvider.io()) {
            // The call runs on the IO dispatcher; fromUser and the nullable source are forwarded
            // exactly as given in Params.
            repo.fetchFastFlights(params.request, params.fromUser, params.source)
        }
    }

    data class Params(
        val request: QueryFlightRequest,
        val fromUser: Boolean,
        val isFast: Boolean,
        @Tag val source: Source?,
    )
}
