package com.melrefen.airlines.business.booking.flight.detail

import com.melrefen.airlines.repo.response.optimize.Reserve

/** Told when the user reserves a fare shown in the flight detail (reserve is null for a plain booking). */
interface ReserveCallback {
    fun onReserve(reserve: Reserve?)
}
