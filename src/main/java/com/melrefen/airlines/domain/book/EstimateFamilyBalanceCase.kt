/*
 * Asks the family account repository for a balance estimate at a given exchange point. Subscribers
 * receive only the inner data of each successful response.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.family.FamilyAccountRepo
import com.melrefen.airlines.repo.request.EstimateFamilyBalanceRequest
import com.melrefen.airlines.repo.response.family.EstimateFamilyBalance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class EstimateFamilyBalanceCase @Inject constructor(
    private val repo: FamilyAccountRepo
) {
    data class Params(
        val point: String,
    )

    fun estimate(params: Params): Flow<Result<EstimateFamilyBalance?>> {
        val request = EstimateFamilyBalanceRequest()
            .apply {
                exchangePoint = params.point
            }
        return repo
            .estimateBalance(request)
            .map {
                // Success is rewrapped around the nested data, which may be null. Error and
                // Loading pass through unchanged and in their original order.
                when (it) {
                    is Result.Success -> Result.Success(it.data.data)
                    is Result.Error -> it
                    Result.Loading -> Result.Loading
                }
            }
    }
}
