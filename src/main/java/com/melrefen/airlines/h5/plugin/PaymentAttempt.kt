/*
 * Holds one payment request: its id, channel, the H5 callback to answer, and type details.
 */
package com.melrefen.airlines.h5.plugin

import org.apache.cordova.CallbackContext

internal data class PaymentAttempt(
    val id: String,
    val payChannel: PayChannel,
    val callback: CallbackContext,
    val payType: Int,
    val paymentChannel: String?
)
