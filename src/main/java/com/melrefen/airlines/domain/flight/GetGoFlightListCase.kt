/*
 * Searches outbound flight lists with FlightRepo.searchGoFlightListWithOta on the IO dispatcher,
 * as a ResultUseCase whose Params wraps the QueryFlightRequest.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * @Description: 搜索去程航班列表request
 */
class GetGoFlightListCase @Inject constructor(
    private val flightRepo: FlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<GetGoFlightListCase.Params, FlightSearchResult?>() {
    override suspend fun doWork(params: Params): FlightSearchResult? {
        return withContext(dispatcherProvider.io()) {
            // Any exception from the repository is caught here, and getOrNull turns it into null,
            // so callers receive null instead of a thrown error when the search fails.
            kotlin.runCatching {
                flightRepo.searchGoFlightListWithOta(params.request)
            }.getOrNull()
        }
    }

    data class Params(var request: QueryFlightRequest)
}
