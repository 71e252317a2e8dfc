/*
 * Trip list response: a data source plus scheduled and unscheduled passenger groups.
 */
package com.melrefen.airlines.api.model.trips

class TripListData {
    var dataSource: String? = null
    var passengers: Passenger? = null
    var passengersNonscheduled: Passenger? = null
}
