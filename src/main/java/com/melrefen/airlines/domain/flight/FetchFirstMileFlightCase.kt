/*
 * Receives a MileFlightRepo through constructor injection and declares no other members.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.repo.flight.MileFlightRepo
import javax.inject.Inject

class FetchFirstMileFlightCase @Inject constructor(
    private val mileFlightRepo: MileFlightRepo
) {

}
