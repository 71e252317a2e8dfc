/*
 * Holds one row of the meal popup: a flight number and its meal text, both nullable.
 */
package com.melrefen.airlines.ui.flight.detail

class FlightMealEntity {
    var meals: String? = null
    var flightNo: String? = null
}
