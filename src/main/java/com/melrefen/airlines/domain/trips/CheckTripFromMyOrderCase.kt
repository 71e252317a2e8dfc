/*
 * Finds the order tied to a trip's passenger. It fetches the passenger record by the trip's
 * openId, then searches orders by that passenger's ticket number. It returns the first match, or
 * null as soon as any step comes up empty.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.order.OrderItem
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.order.OrderOtaRepo
import com.melrefen.airlines.data.repo.trips.TripPassengerStore
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

/**
 * 检查行程是否在我的订单中出现，返回按票号查到的第一个订单
 */
class CheckTripFromMyOrderCase @Inject constructor(
    private val orderOtaRepo: OrderOtaRepo,
    private val tripPassengerStore: TripPassengerStore,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ResultUseCase<TripIds, OrderItem?>() {
    override suspend fun doWork(ids: TripIds): OrderItem? = withContext(dispatcherProvider.io()) {
        // The passenger is found through deleteByTripId using ids.openId. If no record comes back,
        // the result is null.
        val passengerItem = tripPassengerStore.deleteByTripId(ids.openId) ?: return@withContext null
        // A passenger without a ticket number cannot be matched to any order, so the result is
        // null.
        val ticketNo = passengerItem.ticketNo ?: return@withContext null
        // If several orders share the ticket number, only the first in the returned list is used.
        // An empty list gives null.
        orderOtaRepo.findOrdersByTicketNo(ticketNo).firstOrNull()
    }
}
