/*
 * Detects the ffl special zone by exact string match, for a raw value or search params.
 */
@file:JvmName("SpecialZoneKt")

package com.melrefen.airlines.data.model.flight

const val SPECIAL_ZONE_FFL = "ffl"

fun isFflSpecialZone(specialZone: String?): Boolean {
    // Null or differently cased input returns false.
    return SPECIAL_ZONE_FFL == specialZone
}

fun SearchFlightParams.isPlusSpecialZoneMode(): Boolean {
    return isFflSpecialZone(specialZone)
}
