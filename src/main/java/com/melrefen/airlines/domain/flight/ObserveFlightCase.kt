/*
 * Streams sorted and filtered flight search results for a request from flightRepo's local data. A
 * null filter falls back to FilterOption.DEFAULT. Null emissions from the repo are dropped, so
 * collectors only receive non-null FlightSearchResult values.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.ObserveUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject

class ObserveFlightCase @Inject constructor(private val flightRepo: FlightRepo) :
    ObserveUseCase<ObserveFlightCase.Params, FlightSearchResult>() {

    override fun createObservable(params: Params): Flow<FlightSearchResult> {
        return flightRepo.queryLocalSortedFlights(
            params.request,
            params.sort,
            params.filterOption ?: FilterOption.DEFAULT
        ).filterNotNull()
    }

    /**
     * request is typed Any and is passed to the repo unchanged.
     */
    data class Params(
        val request: Any,
        val sort: SortOption,
        val filterOption: FilterOption?
    )

}
