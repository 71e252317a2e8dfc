package com.melrefen.airlines.api.model.flight

/**
 * Implementers must answer both checks; the interface itself carries no data.
 */
interface FlightRequest {
    fun isOrgCity(): Boolean

    fun isDstCity(): Boolean
}
