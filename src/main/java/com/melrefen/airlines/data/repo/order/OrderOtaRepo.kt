/*
 * Keeps up to 32 recent ticket-number lookups in an LRU cache in front of OrderOtaDataSource, so
 * repeat lookups skip the network.
 */
package com.melrefen.airlines.data.repo.order

import androidx.collection.LruCache
import com.melrefen.airlines.data.model.order.OrderItem
import javax.inject.Singleton
import javax.inject.Inject

@Singleton
class OrderOtaRepo @Inject constructor(private val dataSource: OrderOtaDataSource) {
    private val cache: LruCache<String, List<OrderItem>> by lazy {
        LruCache(32)
    }

    suspend fun findOrdersByTicketNo(ticketNo: String): List<OrderItem> {
        // A fetch that throws never reaches put and is not cached, but an empty result is cached
        // and counts as a hit.
        return cache[ticketNo] ?: let {
            val orderItems = dataSource.findOrderByTicketNo(ticketNo)
            cache.put(ticketNo, orderItems)
            orderItems
        }
    }
}
