/*
 * A Throwable that carries only a message string.
 */
package com.melrefen.airlines.ui.order.pay

class PaymentException(message: String) : Throwable(message)
