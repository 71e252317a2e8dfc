/*
 * Mutable data holder pairing a host's hash code with an event string.
 */
package com.melrefen.airlines.h5

data class H5UiEvent(
    var hostHashCode: Int,
    var event: String
) {
    companion object
}
