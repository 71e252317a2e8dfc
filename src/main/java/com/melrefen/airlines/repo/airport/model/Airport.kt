/*
 * Holds one airport's names, codes, weights and flags as a plain Kotlin class with the same fields
 * as AirportResponse but no Gson names.
 */
package com.melrefen.airlines.repo.airport.model

const val AIRPORT_SEPARATOR = "|"

/**
 * Only city, code, countryCode, displayName and inter must be passed; the other ten fields default
 * to null.
 */
data class Airport(
    val airportShortcut: String? = null,
    val airportWeight: String? = null,
    val city: String,
    val cityEn: String? = null,
    val cityWeight: String? = null,
    val code: String,
    val countryCode: String,
    val displayName: String,
    val headLetter: String? = null,
    val hot: String? = null,
    val inter: Boolean,
    val name: String? = null,
    val nameEn: String? = null,
    val pinyin: String? = null,
    val shortcut: String? = null
)
