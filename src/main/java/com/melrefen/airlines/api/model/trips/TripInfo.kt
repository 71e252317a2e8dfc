/*
 * Groups a trip's flight segments with a nullable flag that defaults to false.
 */
package com.melrefen.airlines.api.model.trips

class TripInfo {
    var flightInfos: List<TripItem>? = null
    var lc: Boolean? = false
}
