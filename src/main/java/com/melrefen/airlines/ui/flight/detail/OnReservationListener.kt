package com.melrefen.airlines.ui.flight.detail

/**
 * Declares no members, so implementing it adds no callbacks.
 */
interface OnReservationListener {
}
