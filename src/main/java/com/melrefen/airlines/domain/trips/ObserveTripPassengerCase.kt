/*
 * Streams the passengers stored for a trip and re-filters each emitted list to keep only those
 * whose parentTicketNo is null or blank.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripPassenger
import com.melrefen.airlines.data.repo.trips.TripPassengerStore
import com.melrefen.airlines.domain.ObserveUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * <pre>
 *     desc   : 获取订单上的乘机人
 * </pre>
 */
class ObserveTripPassengerCase(
    private val tripPassengerStore: TripPassengerStore
) : ObserveUseCase<TripIds, List<TripPassenger>>() {

    override fun createObservable(params: TripIds): Flow<List<TripPassenger>> {
        // Any passenger with a non-blank parentTicketNo is dropped; for example, a list of three
        // where one has it yields two.
        return tripPassengerStore.observePassengersByTripIds(params).map { passengers ->
            passengers.filter { it.parentTicketNo.isNullOrBlank() }
        }
    }

}
