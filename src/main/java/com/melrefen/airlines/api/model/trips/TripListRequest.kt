/*
 * Request payload carrying one refresh flag for the trip list.
 */
package com.melrefen.airlines.api.model.trips

data class TripListRequest constructor(val refresh: Boolean)
