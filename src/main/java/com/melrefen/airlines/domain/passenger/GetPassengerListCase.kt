/*
 * Loads the passenger list for a given PassengerSource from PassengerRepo, switching to the IO
 * dispatcher for the call and returning the repository's list without further filtering.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.repo.passenger.PassengerRepo
import kotlinx.coroutines.withContext
import javax.inject.Inject

class GetPassengerListCase @Inject constructor(
    private val repo: PassengerRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<GetPassengerListCase.Params, List<Passenger>>() {
    /**
     * The source is the only input; this use case adds no caching or validation and forwards it
     * directly.
     */
    data class Params(
        val passengerSource: PassengerSource
    )

    override suspend fun doWork(params: Params): List<Passenger> =
        withContext(dispatcherProvider.io) {
            repo.passengerList(params.passengerSource)
        }
}
