/*
 * Contract each payment method implements, with results delivered through a callback.
 */
package com.melrefen.airlines.ui.order.pay

import com.melrefen.airlines.base.Result

interface PaymentStrategy {

    suspend fun process(params: PaymentParams, function: (Result<*>) -> Unit)

    val type: PaymentType
}
