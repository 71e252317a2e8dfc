package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.domain.ObserveUseCase
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * For the flight list: each flight's activities, the one worth most first (an amount that is
 * not a number counts as zero). Flights without activities are left out of the map.
 */
class ObserveFlightMaxAvailableActivityCase @Inject constructor(
    private val flightRepo: FlightRepo
) : ObserveUseCase<ObserveFlightMaxAvailableActivityCase.Params, Map<String, List<AvailableActivity>>>() {

    data class Params(val key: String)

    override fun createObservable(params: Params): Flow<Map<String, List<AvailableActivity>>> =
        flightRepo.queryLocalByFilterKey(params.key).map { byFlight ->
            byFlight.filterValues { it.isNotEmpty() }
                .mapValues { (_, activities) -> activities.sortedByDescending { it.amountValue() } }
        }

    private fun AvailableActivity.amountValue(): BigDecimal =
        amount?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
}
