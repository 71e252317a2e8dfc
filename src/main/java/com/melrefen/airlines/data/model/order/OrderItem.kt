/*
 * Order entry: order number plus whether the order is old and whether it is free.
 */
package com.melrefen.airlines.data.model.order

data class OrderItem(
        val orderNo: String,
        val old: Boolean,
        val free: Boolean
)
