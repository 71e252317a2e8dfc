package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.repo.flight.MileFlightRepo

/**
 * Holds a MileFlightRepo given at construction and has no members.
 */
class FetchFirstMileBackFlightCase constructor(
    private val mileFlightRepo: MileFlightRepo
) {

}
