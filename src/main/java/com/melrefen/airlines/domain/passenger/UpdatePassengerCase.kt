/*
 * Saves an edited passenger and their ID cards through the repository on the IO dispatcher, then
 * returns the saved passenger. The result source picks the repository call. One value goes to the
 * family update, which also takes the product code. Every other value, null included, goes to the
 * general update.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.api.model.passenger.EditPassengerIdCard
import com.melrefen.airlines.api.model.passenger.EditPassengerParam
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.repo.passenger.PassengerRepo
import kotlinx.coroutines.withContext
import javax.inject.Inject

class UpdatePassengerCase @Inject constructor(
    private val passengerRepo: PassengerRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<UpdatePassengerCase.Params, Passenger>() {
    /**
     * In both branches, a null repository result becomes an IllegalStateException, so this method
     * returns a Passenger or throws, never null.
     */
    override suspend fun doWork(params: Params): Passenger {
        return withContext(dispatcherProvider.io()) {
            if (params.resultPassengerSource == PassengerSource.PLUS666_FAMILY) {
                return@withContext passengerRepo.updatePlusFamilyPassenger(
                    params.passenger,
                    params.passengerCard,
                    params.productCode
                ) ?: throw IllegalStateException("no passenger in the update response")
            } else {
                return@withContext passengerRepo.update(
                    params.passenger,
                    params.passengerCard,
                    params.resultPassengerSource
                ) ?: throw IllegalStateException("no passenger in the update response")
            }
        }
    }

    /**
     * productCode is read only in the family branch; a null resultPassengerSource takes the
     * general branch.
     */
    data class Params(
        val passenger: EditPassengerParam,
        val passengerCard: List<EditPassengerIdCard>,
        val resultPassengerSource: PassengerSource?,
        val productCode: String?
    )
}
