/*
 * Wraps the passenger list; JvmField exposes passengers to Java as a public field with no getter.
 */
package com.melrefen.airlines.api.model.passenger

import kotlin.jvm.JvmField

data class PassengerResult(
    @JvmField
    val passengers: List<PassengerApiModel>? = null
)
