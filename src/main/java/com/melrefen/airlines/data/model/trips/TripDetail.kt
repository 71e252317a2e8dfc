package com.melrefen.airlines.data.model.trips

import androidx.room.Embedded
import androidx.room.Relation

/**
 * One passenger's row of a trip (trip_of_passenger) together with the trip it belongs to
 * (trip_list, matched by trip_id), as TripOfPassengerDao.observeTripOfPassengers reads them.
 */
data class TripDetail(
    @Embedded
    val tripOfPassenger: TripOfPassenger?,
    @Relation(parentColumn = "trip_id", entityColumn = "id")
    val tripItem: TripItem?,
)
