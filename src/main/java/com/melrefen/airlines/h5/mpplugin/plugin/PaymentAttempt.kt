/*
 * Ties one payment attempt's id and channel to the Cordova callback awaiting its result.
 */
package com.melrefen.airlines.h5.mpplugin.plugin

import org.apache.cordova.CallbackContext

internal data class PaymentAttempt(
    val id: String,
    val payChannel: PayChannel,
    val callback: CallbackContext
)
