/*
 * Holds one stop of a flight: the required place, an optional plane, and optional text or flag
 * details, all fixed at construction.
 */
package com.melrefen.airlines.api.model.flight

class FlightNode(
    val id: Int = 0,
    val place: Place,
    val plane: Plane? = null,
    val type: String? = null,
    val isWideAirPort: Boolean = false,
    val acrossDay: String? = null,
    val durationText: String? = null,
    val lcType: String? = null,
    val unionType:String?=null,
    val unionCheckIn: Boolean?=null,
    val unionCheckInDetail:String?=null
)
