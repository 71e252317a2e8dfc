/*
 * Passes a flight query to the repository's fetchFlight on the IO dispatcher. It forwards the
 * request, whether the user started the query, and an optional source unchanged, and returns
 * whatever the repository returns.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.UseCase
import com.zalnolia.hnairlib.data_repo.server_api.Source

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.withContext

import retrofit2.http.Tag

class FetchGoFlightCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repo: FlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : UseCase<FetchGoFlightCase.Params>() {
    /**
     * withContext moves the repository call onto the IO dispatcher and suspends the caller until
     * it finishes, so the value from fetchFlight becomes the result of execute.
     */
    override suspend fun execute(params: Params) = withContext(dispatcherProvider.io()) {
        repo.fetchFlight(request = params.request, fromUser = params.fromUser, source = params.source)
    }

    /**
     * fromUser defaults to true and source to null, so a caller that supplies only a request is
     * treated as user-started with no source.
     */
    data class Params constructor(val request: QueryFlightRequest, val fromUser: Boolean = true, @Tag val source: Source? = null)
}
