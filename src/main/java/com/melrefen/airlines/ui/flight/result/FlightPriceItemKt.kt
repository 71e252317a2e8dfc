/*
 * Extensions on FlightPriceItem: toPriceString returns groupCode as text, and hasReserve tests
 * reserve for null.
 */
package com.melrefen.airlines.ui.flight.result

fun FlightPriceItem.toPriceString(): String {
    return this.groupCode.toString()
}

val FlightPriceItem.hasReserve get() = reserve != null
