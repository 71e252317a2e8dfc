/*
 * Holds an order number together with an optional API source.
 */
package com.melrefen.airlines.domain.order

import com.melrefen.airlines.data.model.ApiSource

data class Params(
    val orderNo: String,
    val apiSource: ApiSource?,
)
