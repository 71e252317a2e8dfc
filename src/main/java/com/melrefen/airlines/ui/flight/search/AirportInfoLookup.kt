/*
 * Turns the location's city into an airport selection by asking the delegate's airport repository
 * for the first airport whose city name contains it.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.model.location.LocationBean

import kotlinx.coroutines.CoroutineScope

/**
 * 机场信息获取器
 * 用于查找并转换机场信息
 */
internal class AirportInfoLookup(
    private val delegate: DefaultEditSearchFlightViewModelDelegate,
    private val locationBean: LocationBean
) {

    suspend operator fun invoke(scope: CoroutineScope): SelectAirportInfo? {
        val airport = delegate.airportRepo.firstByContainCityName(locationBean.city)
        // When no airport matches, callers get null instead of a selection.
        return if (airport != null) {
            SelectAirportInfo.fromAirport(airport)
        } else {
            null
        }
    }
}
