/*
 * Wraps an airport and its selection type into AirportParam and logs the result under the
 * FloorSaleAirportCase tag.
 */
package com.melrefen.airlines.domain.home

import android.util.Log
import com.melrefen.airlines.data.model.airport.SelectAirportInfo

fun SelectAirportInfo.createAirportParam(type: AirportType): AirportParam {
    return AirportParam(
        airport = this,
        type = type
    ).also {
        Log.d("FloorSaleAirportCase", "airportType:$it")
    }
}
