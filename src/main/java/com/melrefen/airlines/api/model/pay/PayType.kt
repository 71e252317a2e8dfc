/*
 * Holds a change flag, a hash string and an optional list of pay type items.
 */
package com.melrefen.airlines.api.model.pay

data class PayType(
    val isChange: Boolean = false,
    val hash: String? = null,
    val list: List<PayTypeItem>? = null
)
