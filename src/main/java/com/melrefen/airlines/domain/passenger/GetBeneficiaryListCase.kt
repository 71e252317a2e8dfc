/*
 * Fetches the beneficiary passenger list on the IO dispatcher, passing the isAlwaysBeneficiary
 * flag straight to the repository and discarding any null entries it returns.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.repo.passenger.PassengerRepo
import kotlinx.coroutines.withContext
import javax.inject.Inject

class GetBeneficiaryListCase @Inject constructor(
    private val repo: PassengerRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<GetBeneficiaryListCase.Params, List<Passenger>>()  {
    data class Params(
        val isAlwaysBeneficiary: Boolean
    )
    override suspend fun doWork(params: Params): List<Passenger> = withContext(dispatcherProvider.io) {
        /**
         * filterNotNull keeps the element type non-nullable; an empty repository list yields an
         * empty result.
         */
        repo.beneficiaryList(params.isAlwaysBeneficiary).filterNotNull()
    }
}
