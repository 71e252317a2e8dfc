/*
 * Returns the order repository's Boolean paid-baggage result for one order number, with the query
 * run on the IO dispatcher.
 */
package com.melrefen.airlines.domain.order

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.repo.order.OrderRepo
import com.melrefen.airlines.domain.ResultUseCase
import kotlinx.coroutines.withContext
import javax.inject.Inject

class CheckPaidBaggageCase @Inject constructor(
    private val orderRepo: OrderRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) :
    ResultUseCase<CheckPaidBaggageCase.Params, Boolean>() {
    override suspend fun doWork(params: Params): Boolean {
        return withContext(dispatcherProvider.io()) {
            orderRepo.queryPaidBaggage(params.orderNo)
        }
    }

    /**
     * Because this is a data class, two Params with the same orderNo are equal and have the same
     * hashCode.
     */
    data class Params(val orderNo: String)
}
