/*
 * Contract for two read-only flags, isOrgCity and isDstCity, that each implementer must supply.
 */
package com.melrefen.airlines.api.model.flight

interface FlightRequest {
    val isOrgCity: Boolean

    val isDstCity: Boolean
}
