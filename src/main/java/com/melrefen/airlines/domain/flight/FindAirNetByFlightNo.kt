/*
 * Returns the first AirNet whose flightNo equals the target, or null.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.api.model.flight.AirNet

fun List<AirNet>.findByFlightNo(targetFlightNo: String): AirNet? {
    return firstOrNull { it.flightNo == targetFlightNo }
}
