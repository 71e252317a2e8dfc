package com.melrefen.airlines.data.model.trips

/**
 * Weather at a trip's departure: the city (or airport) it is for, and what the flight-weather page
 * shows of it.
 */
data class DepartureWeather(
    val city: String?,
    val weather: String? = null,
    val temperature: String? = null,
)
