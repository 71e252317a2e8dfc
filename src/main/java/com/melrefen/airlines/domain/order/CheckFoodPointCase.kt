/*
 * Checks whether an order's food point is bookable and only then queries its reservation, with
 * both calls made in sequence on the IO dispatcher.
 */
package com.melrefen.airlines.domain.order

import com.melrefen.airlines.api.model.order.FoodPointBookStatusResponse
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.order.CheckFoodPointRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class CheckFoodPointCase @Inject constructor(
    private val checkFoodPointRepo: CheckFoodPointRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) :
    ResultUseCase<Params, FoodPointBookStatusResponse?>() {
    override suspend fun doWork(params: Params): FoodPointBookStatusResponse? {
        return withContext(dispatcherProvider.io()) {
            // A null apiSource defaults to ApiSource.OJ, and both calls use that same default.
            val response = checkFoodPointRepo.checkFoodPoint(params.orderNo, params.apiSource ?: ApiSource.OJ)
            // The reservation status is only queried when the order is bookable
            if (response?.bookable != true) {
                // Returned both for a null response and when bookable is false or null, so callers
                // cannot tell these cases apart.
                null
            } else {
                checkFoodPointRepo.queryReservation(params.orderNo, params.apiSource ?: ApiSource.OJ)
            }
        }
    }
}
