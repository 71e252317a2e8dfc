/*
 * Routes a payment to the injected strategy whose type matches, passing the params and callback
 * through unchanged.
 */
package com.melrefen.airlines.ui.order.pay

import com.melrefen.airlines.base.Result
import javax.inject.Inject

class PaymentProcessor @Inject constructor(private val strategies: Set<@JvmSuppressWildcards PaymentStrategy>) {

    /**
     * associateBy keeps the last strategy seen for a duplicated type.
     */
    private val strategyByType = strategies.associateBy { it.type }

    /**
     * An unmapped type, such as NOT_SUPPORT, throws IllegalArgumentException without calling
     * function.
     */
    suspend fun process(type: PaymentType, params: PaymentParams, function: (Result<*>) -> Unit) =
        strategyByType[type]?.process(params, function)
            ?: throw IllegalArgumentException("Unsupported payment type: $type")
}
