/*
 * Holds a single required, non-null order number.
 */
package com.melrefen.airlines.api.model.order

data class OrderParam(
    val orderNo: String,
)
