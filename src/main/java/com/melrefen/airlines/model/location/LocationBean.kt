/*
 * Holds a place's coordinates and city, with province and district optional.
 */
package com.melrefen.airlines.model.location

data class LocationBean(
    val latitude: Double,
    val longitude: Double,
    val city: String,
    val province: String? = null,
    val district: String? = null
)
