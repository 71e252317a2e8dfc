/*
 * Exposes the repository's view-ready mile flight results as a flow, doing no work beyond mapping
 * Params onto MileFlightRepo.observeForView.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.model.flight.FlightResult
import com.melrefen.airlines.repo.flight.MileFlightRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveMileFlightCase @Inject constructor(
    private val repo: MileFlightRepo,
) : ObserveUseCase<ObserveMileFlightCase.Params, FlightResult>() {

    /**
     * key reaches the repository as orgCode, and a null filterOption is forwarded unchanged.
     */
    data class Params(
        val key: String,
        val sort: SortOption,
        val filterOption: FilterOption?,
    )

    override fun createObservable(params: Params): Flow<FlightResult> {
        return repo.observeForView(
            orgCode = params.key,
            sortOption = params.sort,
            filterOption = params.filterOption,
        )
    }
}
