/*
 * Loads the family passenger list from FamilyPassengerRepo on the IO dispatcher; it takes no
 * parameters and returns the repository's list as is, with no null filtering.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.repo.family.FamilyPassengerRepo
import kotlinx.coroutines.withContext
import javax.inject.Inject

class GetFamilyPassengerCase @Inject constructor(
    private val repo: FamilyPassengerRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<Unit, List<Passenger>>() {
    /**
     * withContext moves the repository call off the caller's dispatcher.
     */
    override suspend fun doWork(params: Unit): List<Passenger> =
        withContext(dispatcherProvider.io) {
            repo.passengerList()
        }
}
