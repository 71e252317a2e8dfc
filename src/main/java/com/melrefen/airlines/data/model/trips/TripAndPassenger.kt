/*
 * Loads a trip row together with every passenger, passenger-trip and flight row whose trip_id
 * matches its id, then picks out the passenger holding the trip's ticket.
 */
package com.melrefen.airlines.data.model.trips

import androidx.room.Embedded
import androidx.room.Relation
import java.io.Serializable

data class TripAndPassenger(
    @Embedded
    val tripItem: TripItem,
    @Relation(parentColumn = "id", entityColumn = "trip_id")
    val passengers: List<TripPassenger>,
    @Relation(parentColumn = "id", entityColumn = "trip_id")
    val tripsOfPassenger: List<TripOfPassenger> = listOf(),
    @Relation(parentColumn = "id", entityColumn = "trip_id")
    val replaceFlights: List<ReplaceFlight> = listOf(),
) : Serializable {
    /**
     * Throws NoSuchElementException if no passenger has the trip's ticketNo.
     */
    val passenger
        get() = passengers.first { it.ticketNo == tripItem.ticketNo }

    /**
     * Null when no entry matches that passenger.
     */
    val tripOfPassenger
        get() = tripsOfPassenger.firstOrNull { it.passengerId == passenger.id }
}
