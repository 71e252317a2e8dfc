/*
 * Asks the order repository, as a ResultUseCase, whether a meal has been paid for on one order
 * number, and answers with a Boolean.
 */
package com.melrefen.airlines.domain.order

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.order.OrderRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class CheckPaidMealCase @Inject constructor(
    private val orderRepo: OrderRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) :
    ResultUseCase<CheckPaidMealCase.Params, Boolean>() {

    data class Params(val orderNo: String)

    override suspend fun doWork(params: Params): Boolean =
        withContext(dispatcherProvider.io()) {
            orderRepo.queryPaidMeal(params.orderNo)
        }
}
