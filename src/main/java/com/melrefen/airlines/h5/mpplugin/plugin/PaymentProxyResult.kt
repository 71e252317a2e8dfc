/*
 * Holds a payment attempt id with an optional message defaulting to empty.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

data class PaymentProxyResult(
  val paymentAttemptId: String,
  val message: String = ""
)
