/*
 * Extension shortcut that delegates to the one-argument PassengerQueryPolicy.resolve.
 */
package com.melrefen.airlines.data.model.flight

fun SearchFlightParams.passengerQueryProfile(): PassengerQueryProfile {
    return PassengerQueryPolicy.resolve(this)
}
