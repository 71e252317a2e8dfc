/*
 * Pairs a pay-info order with a mutable, optional remaining-time text.
 */
package com.melrefen.airlines.model.pay

import com.melrefen.airlines.api.model.order.QueryTBPayInfo

class PayNotice @JvmOverloads constructor(@JvmField val pendingOrder: QueryTBPayInfo, var remainTime: String? = null)
