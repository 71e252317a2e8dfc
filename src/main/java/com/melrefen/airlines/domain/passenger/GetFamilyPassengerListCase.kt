/*
 * Loads family passengers for a product on the IO dispatcher through PassengerRepo, forwarding the
 * productCode unchanged and dropping null entries from the result.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.repo.passenger.PassengerRepo
import kotlinx.coroutines.withContext
import javax.inject.Inject

class GetFamilyPassengerListCase @Inject constructor(
    private val repo: PassengerRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<GetFamilyPassengerListCase.Params, List<Passenger>>() {
    /**
     * productCode is nullable and reaches the repository without a default value or any check.
     */
    data class Params(val productCode: String?)

    override suspend fun doWork(params: Params): List<Passenger> =
        withContext(dispatcherProvider.io) {
            repo.familyPassengerList(params.productCode).filterNotNull()
        }
}
